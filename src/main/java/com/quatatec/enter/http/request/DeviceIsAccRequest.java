/*
 * Asks whether this device already has a guest account, sending the device id from
 * MyUtil.getUniqueId, the app id and the current timestamp.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @Description：设备有游客账号接口
 */

public class DeviceIsAccRequest extends BaseRequestModel {

    public String deviceNo; //设备号
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳

    public DeviceIsAccRequest(Context context) {

        deviceNo = MyUtil.getUniqueId(context);
        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";
    }
}
