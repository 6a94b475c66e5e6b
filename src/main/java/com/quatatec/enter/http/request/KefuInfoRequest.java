/*
 * Requests customer service details: the app id twice (as gameId and appId), the SDK version, a
 * timestamp and "android" as device type.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des 获取客服信息请求参数类
 */
public class KefuInfoRequest extends BaseRequestModel {

    public String version; //SDK版本
    public String type; //类型
    public String sessionId; //会话ID
    public String appName; //游戏名称
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳
    public String deviceType; //设备类型
    public String gameId; //游戏唯一标识

    public KefuInfoRequest(Context context) {


        gameId = XNConstant.sAppId;
        version = XNSDK.getInstance().getSDKVersion();
        // Left as empty strings, not null, so toMap still lists these keys.
        sessionId = "";
        appName = "";
        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";
        type = "";
        deviceType = "android";
    }
}
