/*
 * Builds the body for one page of order records: the caller's page number and start date, the user
 * and session ids read through DeviceUtil, the app id, and the current time in milliseconds as a
 * string.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class OrderRecordRequest extends BaseRequestModel{
    public String userId;
    public String sessionId;
    public String pageNum;
    public String pageSize;
    public String startDate;
    public String appId;
    public String timeStamp;

    public OrderRecordRequest(Context context, String pageNum, String startDate){
        this.userId= DeviceUtil.getUserId(context);
        this.sessionId=DeviceUtil.getSessionId(context);
        this.pageNum =pageNum;
        // Page size is fixed here, so every request asks for ten records per page whatever pageNum
        // is.
        this.pageSize="10";
        this.startDate =startDate;
        this.appId= XNConstant.sAppId;
        this.timeStamp= new Date().getTime()+"";
    }
}
