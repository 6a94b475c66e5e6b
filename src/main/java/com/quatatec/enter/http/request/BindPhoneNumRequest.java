/*
 * Holds the parameters for binding a phone number to the current user: the SMS code, stored user
 * and session ids, app id and timestamp.
 */
package com.quatatec.enter.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class BindPhoneNumRequest extends BaseRequestModel {


    public String userId;      //用户唯一标识
    public String phoneNum;     //手机号码
    public String code; // 验证码

    public String sessionId;     //会话ID
    public String msgcodeBizKey;
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳


    public BindPhoneNumRequest(Context context, String phoneNum, String code, String msgcodeBizKey) {

        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";

        this.phoneNum = phoneNum;
        userId = DeviceUtil.getUserId(context);
        this.code = code;
        sessionId = DeviceUtil.getSessionId(context);
        // An empty or null key leaves the field null, so toMap omits it rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(msgcodeBizKey)) {

            this.msgcodeBizKey = msgcodeBizKey;
        }
    }
}
