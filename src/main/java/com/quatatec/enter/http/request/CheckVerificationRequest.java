/*
 * Carries an SMS code check: the phone number, code, check type and business key, plus the app id
 * and the current time in milliseconds.
 */
package com.quatatec.enter.http.request;

import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des 校验验证码请求参数类
 */
public class CheckVerificationRequest extends BaseRequestModel {

    public String userName;//手机号码
    public String code;//验证码
    public String checkType;//校验类型
    public String msgcodeBizKey;
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳
    public String phoneNum;//手机号码

    public CheckVerificationRequest(String phoneNum, String code, String checkType, String msgcodeBizKey) {

        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";

        // The phone number parameter is sent under the userName key.
        this.userName = phoneNum;
        this.code = code;
        this.checkType = checkType;
        this.msgcodeBizKey = msgcodeBizKey;

    }
}
