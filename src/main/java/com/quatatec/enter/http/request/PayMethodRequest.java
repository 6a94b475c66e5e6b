/*
 * Builds the body for fetching payment methods, carrying only the user and session ids from
 * DeviceUtil, the app id and a millisecond timestamp taken when the object is created.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class PayMethodRequest extends BaseRequestModel{
    public String userId;
    public String sessionId;
    public String appId;
    public String timeStamp;

    public PayMethodRequest(Context context){
        this.userId= DeviceUtil.getUserId(context);
        this.sessionId=DeviceUtil.getSessionId(context);
        this.appId= XNConstant.sAppId;
        this.timeStamp=new Date().getTime()+"";
    }
}
