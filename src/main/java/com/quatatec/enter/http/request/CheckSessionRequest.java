/*
 * Sends the stored user and session ids with the app id, app name and current timestamp so the
 * session can be checked; all values are read once at construction.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des SessionID是否有效请求参数类
 */
public class CheckSessionRequest extends BaseRequestModel {

    public String userId; //用户唯一标识
    public String sessionId; //会话ID
    public String appId; //游戏唯一标识
    public String appName;
    public String timeStamp;

    public CheckSessionRequest(Context context) {

        userId = DeviceUtil.getUserId(context);
        sessionId = DeviceUtil.getSessionId(context);
        appId = XNConstant.sAppId;
        appName = XNConstant.sAppName;
        timeStamp = new Date().getTime() + "";
    }
}
