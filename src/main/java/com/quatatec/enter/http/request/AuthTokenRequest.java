/*
 * Gathers the identity-check parameters: SDK version, app id and name, the stored session and user
 * ids, and the current epoch milliseconds as a decimal string, all read once at construction.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des 用户身份验证参数类
 */
public class AuthTokenRequest extends BaseRequestModel {


    public String version; //SDK版本
    public String sessionId; //会话ID
    public String appName;     //游戏名称
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳
    public String userId; //用户唯一标识

    public AuthTokenRequest(Context context) {

        version = XNSDK.getInstance().getSDKVersion();
        sessionId = DeviceUtil.getSessionId(context);
        appId = XNConstant.sAppId;
        appName = XNConstant.sAppName;
        timeStamp = new Date().getTime() + "";
        userId = DeviceUtil.getUserId(context);

    }

}
