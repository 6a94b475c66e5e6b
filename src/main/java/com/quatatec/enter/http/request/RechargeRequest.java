/*
 * Builds a recharge order for a single product. The pay channel, product code, name and price,
 * gift fee and remark come from the caller, while the user, session, app and version values come
 * from DeviceUtil and XNConstant.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class RechargeRequest extends BaseRequestModel{
    public String payChannel;
    public String userName;
    public String appId;
    public String appName;
    public String userId;
    public String sessionId;
    public String version;
    public String giftFee;
    public String remark;
    public String userForm;
    public String prodName;
    public String prodCode;
    public String prodNum;
    public String prodPrice;
    public String payFee;
    public String phoneNum;
    public String timeStamp;

    public RechargeRequest(Context context, String paymentMethods, String giftFee, String remark, String productName, String productCode, String productPrice){
        // The paymentMethods argument is stored as payChannel.
        this.payChannel =paymentMethods;
        this.userName= DeviceUtil.getUserName(context);
        this.appId= XNConstant.sAppId;
        this.appName= XNConstant.sAppName;
        this.userId=DeviceUtil.getUserId(context);
        this.sessionId=DeviceUtil.getSessionId(context);
        this.version=XNConstant.sGameVersion;
        this.giftFee =giftFee;
        this.remark =remark;
        this.userForm="Android";
        this.prodName =productName;
        this.prodCode =productCode;
        // Quantity is fixed at one, so payFee can copy productPrice below: a price of "6" gives a
        // prodPrice of "6" and a payFee of "6".
        this.prodNum ="1";
        this.prodPrice =productPrice;
        this.payFee=productPrice;
        this.timeStamp=new Date().getTime()+"";
    }
}
