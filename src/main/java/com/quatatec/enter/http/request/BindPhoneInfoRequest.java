/*
 * Carries a phone-number lookup with the app id and current time; the phone is sent under the
 * userName key.
 */
package com.quatatec.enter.http.request;

import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class BindPhoneInfoRequest extends BaseRequestModel {

    public String userName; //手机号
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳

    public BindPhoneInfoRequest(String phone) {

        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";
        this.userName = phone;
    }

}
