/*
 * Builds the body for looking up one order's state from the given orderId, the user and session
 * ids kept by DeviceUtil, the app id, and a timestamp.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class OrderStateRequest extends BaseRequestModel{
    public String userId;
    public String sessionId;
    public String orderId;
    public String appId;
    public String timeStamp;

    public OrderStateRequest(Context context, String orderId){
        this.orderId=orderId;
        this.userId= DeviceUtil.getUserId(context);
        this.sessionId=DeviceUtil.getSessionId(context);
        this.appId= XNConstant.sAppId;
        // Milliseconds since the epoch, turned into a decimal string by concatenating with "".
        this.timeStamp=new Date().getTime()+"";
    }
}
