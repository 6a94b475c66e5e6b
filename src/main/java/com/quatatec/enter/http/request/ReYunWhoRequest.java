/*
 * Builds a request keyed by reYunAppKey that names a user in who and attaches a caller-supplied
 * string map as context.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.TreeMap;

public class ReYunWhoRequest extends BaseRequestModel{
    public String appid;
    public String who;
    public TreeMap<String,String> context;
    public ReYunWhoRequest(Context context, String who, TreeMap<String,String> contextMap){
        this.appid= XNConstant.reYunAppKey;
        // An empty who falls back to the user id stored by DeviceUtil.
        if(MyUtil.isEmpty(who))
            this.who= DeviceUtil.getUserId(context);
        else
            this.who=who;
        // The this prefix is required because the bare name context means the Android Context
        // parameter, not the map field.
        this.context =contextMap;
    }
}
