/*
 * Assembles a password change request from the change type, user name, verification code and new
 * password, plus the stored user and session ids, app id and timestamp.
 */
package com.quatatec.enter.http.request;

import android.content.Context;

import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

/**
 * @des 修改密码请求参数类
 */
public class ChangePassWordRequest extends BaseRequestModel {


    public String userId;      //用户唯一标识
    public String newPass;     //新密码
    public String oldPass;     //旧密码
    public String userName;     //用户名
    public String changePassType;     //修改方式
    public String code; // 验证码


    public String sessionId;     //会话ID
    public String msgcodeBizKey;
    public String appId; //游戏唯一标识
    public String timeStamp; //格林尼治时间戳


    public ChangePassWordRequest(Context context, String changePassType, String name, String code,
                                 String newPsd, String msgcodeBizKey) {

        appId = XNConstant.sAppId;
        timeStamp = new Date().getTime() + "";
        userId = DeviceUtil.getUserId(context);
        // Only the encode32 result of the new password is stored.
        newPass = MD5Utils.encode32(newPsd);
        this.userName = name;
        this.changePassType = changePassType;
        this.code = code;
        sessionId = DeviceUtil.getSessionId(context);
        // Assigned as given, so a null key is simply left out by toMap.
        this.msgcodeBizKey = msgcodeBizKey;

    }
}
