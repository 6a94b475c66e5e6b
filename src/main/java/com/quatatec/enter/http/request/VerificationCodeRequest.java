/*
 * Builds a verification-code request from the phone number, user name and bizKey the caller gives,
 * plus the app id and a timestamp. It needs no Context because nothing is read from DeviceUtil.
 */
package com.quatatec.enter.http.request;

import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class VerificationCodeRequest extends BaseRequestModel{
    public String phoneNum;
    public String userName;
    public String appId;
    public String timeStamp;
    public String msgcodeBizKey;

    public VerificationCodeRequest(String phoneNum, String userName, String bizKey){
        this.phoneNum=phoneNum;
        this.userName =userName;
        this.appId= XNConstant.sAppId;
        this.timeStamp=new Date().getTime()+"";
        this.msgcodeBizKey =bizKey;
    }
}
