/*
 * Builds a payment request from the chosen pay channel, a fixed "Android" userForm, user identity
 * from DeviceUtil, app and version constants from XNConstant, and bizData converted from
 * PayParams.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.bean.XNConstant;

import java.util.TreeMap;

public class PayRequest extends BaseRequestModel{
    public String payChannel;
    public String userForm;
    public String userName;
    public String appId;
    public String appName;
    public String userId;
    public String sessionId;
    public String version;
    public TreeMap<String,String> bizData;

    public PayRequest(Context context, String payChannel, PayParams payParams){
        this.payChannel =payChannel;
        this.userForm="Android";
        this.userName= DeviceUtil.getUserName(context);
        this.appId= XNConstant.sAppId;
        this.appName= XNConstant.sAppName;
        this.userId=DeviceUtil.getUserId(context);
        this.sessionId=DeviceUtil.getSessionId(context);
        this.version=XNConstant.sGameVersion;
        // bizData stays null when payParams is null or when toMap throws, since the exception is
        // caught and the object is still built.
        try {
            if (payParams != null)
                this.bizData = payParams.toMap();
        }catch (Exception e){


        }
    }
}
