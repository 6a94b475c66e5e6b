/*
 * Builds the registration body from a user name and password plus device facts: a unique id from
 * MyUtil, the Build.MODEL string, fixed deviceType and loginType codes, app constants and a
 * timestamp. mulatorFlag depends on a light-sensor check.
 */
package com.quatatec.enter.http.request;

import android.content.Context;
import android.os.Build;

import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class RegisterRequest extends BaseRequestModel {
    public String deviceNo;
    public String userName;
    public String password;
    public String deviceType;
    public String loginType;
    public String gameVersion;
    public String deviceInfo;
    public String registerSource;
    public String appId;
    public String appName;
    public String timeStamp;
    public String mulatorFlag;

    public RegisterRequest(Context context, String userName, String password){
        this.deviceType="1";
        this.loginType="2";
        this.gameVersion= XNConstant.sGameVersion;
        this.deviceInfo= Build.MODEL;
        this.deviceNo= MyUtil.getUniqueId(context);
        this.userName = userName;
        // The field holds what MD5Utils.encode32 returns for the password, not the argument as
        // given.
        this.password= MD5Utils.encode32(password);
        this.registerSource=XNConstant.sRegisterSource;
        this.appId=XNConstant.sAppId;
        this.appName=XNConstant.sAppName;
        this.timeStamp=new Date().getTime()+"";
        // mulatorFlag is "mulator" when MyUtil.notHasLightSensorManager reports true and the empty
        // string otherwise, never null.
        if(MyUtil.notHasLightSensorManager(context)){
            this.mulatorFlag="mulator";
        }else{
            this.mulatorFlag="";
        }
    }
}
