/*
 * Copies the game's InitParam into XNConstant static fields, checks that appId, appKey and appName
 * are present, and stores the result in a static flag. It then reports that result to the init
 * listener. The fields are copied before the check, so even a rejected param leaves its values in
 * XNConstant.
 */
package com.quatatec.enter.Utils;

import android.app.Activity;

import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.InitParam;
import com.quatatec.enter.bean.XNConstant;
import com.quatatec.enter.im.IXNSDKInitListener;

/**
 * 把游戏传入的 InitParam 存进 XNConstant，并向 IXNSDKInitListener 报告初始化结果
 */
public class InitParamHelper {
    private static boolean valid;

    public static void init(Activity activity, InitParam param) {
        String error = null;
        if (param == null) {
            error = "初始化参数为空";
        } else {
            XNConstant.sAppId = param.appId;
            XNConstant.sAppName = param.appName;
            XNConstant.sAppKey = param.appKey;
            XNConstant.sGameVersion = param.gmVersion;
            XNConstant.reYunAppKey = param.reYunAppKey;
            XNConstant.sScreenOrientation = param.screenOrientation;
            XNConstant.agentAppId = param.agentAppId;
            // Stores agentAppId as text; this is the same text MyUtil.getChannel returns.
            XNConstant.sRegisterSource = String.valueOf(param.agentAppId);
            // Fields are checked in this order, so only the first missing one is reported; a blank
            // value counts as missing.
            if (MyUtil.isEmpty(param.appId)) {
                error = "appId不能为空";
            } else if (MyUtil.isEmpty(param.appKey)) {
                error = "appKey不能为空";
            } else if (MyUtil.isEmpty(param.appName)) {
                error = "appName不能为空";
            }
        }
        // valid is overwritten on every call, so a later init with bad parameters makes isValid
        // false again.
        valid = error == null;
        IXNSDKInitListener listener = XNSDK.getInstance().getIXNSDKInitListener();
        // With no listener registered, the result is kept only in valid.
        if (listener != null) {
            if (valid) {
                listener.onInitSuccess();
            } else {
                listener.onInitFail(error);
            }
        }
    }

    /**
     * init 收到的参数是否齐全（appId、appKey、appName）
     */
    public static boolean isValid() {
        return valid;
    }
}
