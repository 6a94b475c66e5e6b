/*
 * Builds the real-name verification parameters: the caller's name and ID card number, plus the app
 * id, the stored user and session ids, and the current epoch milliseconds as a string.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class AuthRealNameRequest extends BaseRequestModel {

    public String userId; //用户唯一标识
    public String sessionId; //会话ID
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳
    public String idCardNo; //身份证
    public String realName; //真实姓名


    public AuthRealNameRequest(Context context, String realName, String idcard) {

        userId = DeviceUtil.getUserId(context);
        sessionId = DeviceUtil.getSessionId(context);
        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";
        idCardNo = idcard;
        this.realName = realName;
    }
}
