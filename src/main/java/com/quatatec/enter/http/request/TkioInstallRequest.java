/*
 * Pairs reYunAppKey with a caller-supplied string map. Only the map reference is stored, so later
 * changes to that map show in this request.
 */
package com.quatatec.enter.http.request;

import com.quatatec.enter.bean.XNConstant;

import java.util.TreeMap;

public class TkioInstallRequest extends BaseRequestModel{
    public String appid;
    public TreeMap<String,String> context;
    public TkioInstallRequest(TreeMap<String,String> contextMap){
        this.appid= XNConstant.reYunAppKey;
        this.context =contextMap;
    }
}
