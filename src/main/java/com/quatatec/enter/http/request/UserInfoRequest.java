/*
 * Builds the user-info query from the user and session ids kept by DeviceUtil, the app id and name
 * from XNConstant, and a millisecond timestamp converted to a string.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class UserInfoRequest extends BaseRequestModel{
    public String userId;
    public String sessionId;
    public String appId;
    public String appName;
    public String timeStamp;

    public UserInfoRequest(Context context){
        this.userId= DeviceUtil.getUserId(context);
        this.sessionId=DeviceUtil.getSessionId(context);
        this.appId= XNConstant.sAppId;
        this.appName=XNConstant.sAppName;
        this.timeStamp=new Date().getTime()+"";
    }
}
