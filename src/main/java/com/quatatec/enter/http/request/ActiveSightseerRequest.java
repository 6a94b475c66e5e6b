/*
 * Collects the parameters for activating a guest account: the app id, the device's stored user and
 * session ids, the current time in milliseconds as text, and the caller's user name, password,
 * code and activation type.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des 游客激活请求参数类
 */
public class ActiveSightseerRequest extends BaseRequestModel {

    public String userId; //用户唯一标识
    public String sessionId; //会话ID
    public String timeStamp; //格林尼治时间戳
    public String appId; //游戏唯一标识

    public String userName; // 账号
    public String password; // 密码
    public String code; // 验证码
    public String activeType;

    public ActiveSightseerRequest(Context context, String userName, String password,
                                  String code, String activeType) {

        appId = XNConstant.sAppId;
        userId = DeviceUtil.getUserId(context);
        sessionId = DeviceUtil.getSessionId(context);
        timeStamp = new Date().getTime() + "";

        this.userName = userName;
        // Only the encode32 result of the password is kept, never the raw text.
        this.password = MD5Utils.encode32(password);
        this.code = code;
        this.activeType = activeType;
    }

}
