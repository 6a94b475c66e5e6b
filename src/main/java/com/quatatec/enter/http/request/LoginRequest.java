/*
 * Builds login or registration parameters for either a guest or an account login, depending on
 * loginType. Device, version, channel and app fields come from MyUtil, Build and XNConstant. The
 * password is stored only as encode32 output.
 */
package com.quatatec.enter.http.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;

public class LoginRequest extends BaseRequestModel {

    public String deviceNo; // 设备唯一标识
    public String deviceType = "1"; // 手机类型
    public String deviceInfo; // 设备型号
    public String gameVersion; // 版本号
    public String loginType; // 登录类型(1为游客登录)
    public String userName; // 手机号
    public String password; // 密码
    public String code; // 验证码
    public String registerSource;// 注册渠道
    public String appId; //游戏唯一标识
    public String timeStamp; // 格林尼治时间戳
    public String appName;//游戏名称
    public String autoCode;
    public String msgcodeBizKey;
    public String mulatorFlag;

    public LoginRequest(Context context, String loginType, String userName, String password, String code, String autoCode) {

        this.loginType = loginType;

        deviceNo = MyUtil.getUniqueId(context);
        gameVersion = XNConstant.sGameVersion;
        deviceInfo = Build.MODEL;
        this.userName = userName;
        this.code = code;
        registerSource = XNConstant.sRegisterSource;
        appId = XNConstant.sAppId;
        appName = XNConstant.sAppName;
        timeStamp = new Date().getTime() + "";
        // For a guest login (loginType "1"), the password argument is ignored and the encode32
        // hash of timeStamp is sent instead.
        if (TextUtils.equals("1", loginType)) {

            this.password = MD5Utils.encode32(timeStamp);
        } else {

            this.password = MD5Utils.encode32(password);
        }
        this.autoCode = autoCode;
        msgcodeBizKey = "loginOrReg";
        // "mulator" is sent when MyUtil.notHasLightSensorManager returns true, otherwise an empty
        // string.
        if (MyUtil.notHasLightSensorManager(context)) {

            this.mulatorFlag = "mulator";
        } else {

            this.mulatorFlag = "";
        }
    }

    /**
     * 游客登陆拿未加密的密码
     *
     * @return
     */
    public String getUnEncryTouristPassWord() {

        // Returns the raw timestamp that was hashed into the guest password; for any other login
        // type it returns an empty string.
        String password = "";
        if (TextUtils.equals("1", loginType)) {

            password = timeStamp;
        }


        return password;
    }

}
