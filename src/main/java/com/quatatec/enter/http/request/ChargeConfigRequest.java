/*
 * Requests the payment page configuration for the current user, always asking for the first page
 * of six entries.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des 支付页面参数类
 */
public class ChargeConfigRequest extends BaseRequestModel {


    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳

    public String userId; //用户唯一标识
    public String sessionId; //会话ID
    public String pageNum;  //页码
    public String pageSize;  //每页的数量


    public ChargeConfigRequest(Context context) {

        // Stored as strings, so toMap includes them as "1" and "6".
        pageNum = "1";
        pageSize = "6";
        appId = XNConstant.sAppId;

        userId = DeviceUtil.getUserId(context);
        sessionId = DeviceUtil.getSessionId(context);
        timeStamp = new Date().getTime() + "";

    }
}
