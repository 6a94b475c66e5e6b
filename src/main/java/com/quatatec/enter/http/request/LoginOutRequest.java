/*
 * Reports a logout for the current device: the user id under the uuid key, plus the stored session
 * id, device model, game version, app id and timestamp.
 */
package com.quatatec.enter.http.request;

import android.content.Context;
import android.os.Build;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des 用户退出离线请求参数类
 */
public class LoginOutRequest extends BaseRequestModel {

    public String uuid; //用户唯一标识
    public String sessionId; //会话ID
    public String deviceInfo; //设备型号
    public String gameVersion; //游戏版本号
    public String appId;     //游戏唯一标识
    public String timeStamp; //格林尼治时间戳

    public LoginOutRequest(Context context) {

        deviceInfo = Build.MODEL;
        gameVersion = XNConstant.sGameVersion;
        appId = XNConstant.sAppId;
        uuid = DeviceUtil.getUserId(context);
        sessionId = DeviceUtil.getSessionId(context);
        timeStamp = new Date().getTime() + "";
    }
}
