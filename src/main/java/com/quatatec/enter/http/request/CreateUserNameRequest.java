/*
 * Requests a generated user name for this device, identified by MyUtil.getUniqueId, along with the
 * app id and the current epoch milliseconds.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class CreateUserNameRequest extends BaseRequestModel {

    public String deviceNo; // 设备唯一标识
    public String appId; //游戏唯一标识
    public String timeStamp; // 格林尼治时间戳

    public CreateUserNameRequest(Context context) {

        deviceNo = MyUtil.getUniqueId(context);
        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";
    }
}
