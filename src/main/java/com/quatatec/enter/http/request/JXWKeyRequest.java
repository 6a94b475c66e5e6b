/*
 * Sends only the app id and the current time in milliseconds as a decimal string.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class JXWKeyRequest extends BaseRequestModel {

    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳

    public JXWKeyRequest(Context context) {

        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";

    }
}
