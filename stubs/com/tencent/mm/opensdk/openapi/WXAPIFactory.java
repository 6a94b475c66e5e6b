// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which talks to the WeChat app: only the
// members the SDK calls. There is no WeChat app here, so the API sends nothing.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req req) {
                // 没有微信客户端，请求发不出去
                return false;
            }
        };
    }
}
