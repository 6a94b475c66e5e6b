// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the API handle, only the member the SDK calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public interface IWXAPI {

    boolean sendReq(WXLaunchMiniProgram.Req req);
}
