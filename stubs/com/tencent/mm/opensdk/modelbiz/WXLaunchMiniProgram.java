// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the mini-program launch request, only the
// members the SDK sets.
package com.tencent.mm.opensdk.modelbiz;

public class WXLaunchMiniProgram {

    public static class Req {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;

        public String userName;
        public int miniprogramType = MINIPROGRAM_TYPE_RELEASE;
    }
}
