/*
 * Adapts the XNSDK channel SDK to the Platform base class. initPlatform first registers the init,
 * user and pay listeners, then reads keys from manifest meta-data and starts XNSDK. Later XNSDK
 * results go through the fields loginListener, payListener and isChangeAccount to whichever caller
 * listener was stored last. A channel login is checked with the server by loginToSQ before
 * loginSuccessCallBack runs. changeAccount logs out of XNSDK and relies on onLogout to start a
 * fresh login.
 */
package com.belvazo.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.InitParam;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.bean.PayResult;
import com.quatatec.enter.im.IXNSDKInitListener;
import com.quatatec.enter.im.IXNSDKPayListener;
import com.quatatec.enter.im.IXNSDKUserListener;
import com.quatatec.enter.provider.DataProbeProvider;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuataTec extends Platform {

    /**
     * Set by changeAccount and read in onLogout. When true, the logout came from an account change
     * and a new login follows. onLogout clears it first, so a later plain logout goes to
     * back2GameListener.
     */
    private boolean isChangeAccount;
    /**
     * Gets the results of both a normal login and an account change, because changeAccount
     * overwrites it.
     */
    private SQResultListener loginListener;
    /**
     * Replaced on each payPlatform call, so XNSDK's pay result goes to the latest caller's
     * listener.
     */
    private SQResultListener payListener;

    public QuataTec(Context context, InitBean init, SQResultListener initListener) {
        super(context, init, initListener);
    }

    @Override
    protected void initPlatform() {
        // Listeners are registered before XNSDK init, so an init result reported during or just
        // after init finds them in place.
        initCallback();
        BelvaZoCore.sendLog("小牛渠道 initPlaform --> 开始渠道初始化");
        // These defaults stay if the package lookup fails: empty strings, 0 and portrait. Only
        // landScape == 1 switches to landscape.
        String appId = "";
        String appName = "";
        int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
        String gmVersion = "1.3.3";
        String reYunAppKey = "";
        int agentAppId = 0;
        String appKey = "";
        BelvaZoCore.sendLog(init.landScape + " landScape ");
        if (init.landScape == 1) {
            screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing string key comes back as null from getString, and a missing agentAppId
            // comes back as 0 from getInt. Only NameNotFoundException is caught.
            reYunAppKey = info.metaData.getString("reYunAppKey");
            agentAppId = info.metaData.getInt("agentAppId");
            appId = info.metaData.getString("appId");
            appKey = info.metaData.getString("appKey");
            appName = info.metaData.getString("gameName");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        BelvaZoCore.sendLog("appId: " + appId);
        BelvaZoCore.sendLog("appName: " + appName);
        BelvaZoCore.sendLog("gmVersion: " + gmVersion);
        BelvaZoCore.sendLog("reYunKey: " + reYunAppKey);
        BelvaZoCore.sendLog("agentAppId: " + agentAppId);
        // the key itself is kept out of the log
        BelvaZoCore.sendLog("appKey set: " + (appKey != null && !appKey.isEmpty()));

        InitParam initParam = new InitParam(appId,appName,appKey,gmVersion,reYunAppKey,screenOrientation,agentAppId);
        // context is cast to Activity here, so this platform must be built with an Activity
        // context.
        XNSDK.getInstance().init((Activity) context, initParam, true);
        // Called once right after init. onResume makes the same call on later resumes.
        XNSDK.getInstance().onTeaAgResume(context);

    }


    /**
     * Every failure reaches the caller with code 203, and XNSDK's own code strings only go to the
     * log.
     */
    private void initCallback() {

        XNSDK.getInstance().setIXNSDKInitListener(new IXNSDKInitListener() {
            @Override
            public void onInitSuccess() {
                BelvaZoCore.sendLog("小牛渠道 onInitSuccess --> 初始化成功");
                if (initListener != null) {
                    initListener.onSuccess(new Bundle());
                }
            }

            @Override
            public void onInitFail(String msg) {
                BelvaZoCore.sendLog("小牛渠道 onInitFail --> 初始化失败 msg: " + msg) ;
                if (initListener != null) {
                    initListener.onFailture(203,msg);
                }
            }
        });

        XNSDK.getInstance().setSDKUserListener(new IXNSDKUserListener() {
            @Override
            public void onLoginFail(String code, String msg) {
                BelvaZoCore.sendLog("小牛渠道 onLoginFail --> 登录失败 code: " + code + " msg: " + msg);
                if (loginListener != null) {
                    loginListener.onFailture(203, msg);
                }
            }

            @Override
            public void onLoginSuccess(String uuid, String sessionId) {
                // the session id is kept out of the log
                BelvaZoCore.sendLog("小牛渠道 onLoginSuccess --> 登录成功 uuid: " + uuid + " sessionId: "
                        + (sessionId != null && !sessionId.isEmpty() ? "***" : ""));
                // The session id is passed as the token and the uuid as the user id. The caller's
                // listener only hears back after the server check.
                loginToSQ(sessionId,uuid);
            }

            @Override
            public void onLogout() {
                BelvaZoCore.sendLog("小牛渠道 onLogout");
                // A logout that follows changeAccount starts a new login with false, where
                // loginPlatform uses true. Any other logout is reported to back2GameListener.
                if (isChangeAccount) {
                    BelvaZoCore.sendLog("is change account");
                    isChangeAccount = false;
                    XNSDK.getInstance().login(false);
                } else {
                    BelvaZoCore.sendLog("is back to game");
                    if (back2GameListener != null) {
                        back2GameListener.onSuccess(new Bundle());
                    }
                }
            }
        });

        XNSDK.getInstance().setSDKPayListener(new IXNSDKPayListener() {
            @Override
            public void onPaySuccess(PayResult payResult) {
                BelvaZoCore.sendLog("小牛渠道 onPaySuccess");
                if (payListener != null) {
                    payListener.onSuccess(new Bundle());
                }
            }

            @Override
            public void onPayFail(String code, String msg) {
                BelvaZoCore.sendLog("小牛渠道 onPayFail --> code: " + code + " msg: " + msg);
                if (payListener != null) {
                    payListener.onFailture(203,msg);
                }
            }
        });
    }

     @Override
    protected void loginPlatform(SQResultListener loginListener) {
         BelvaZoCore.sendLog("小牛渠道 loginPlaform ");
         // Stored before the login starts, so the user listener can report back to it.
         this.loginListener = loginListener;
         XNSDK.getInstance().login(true);
    }

    /**
     * Sends a JSON built by mapToJson from {userId} along with the channel token to
     * verifyTokenRequst. On success the server result and the current loginListener go to
     * loginSuccessCallBack. On error the message goes to loginListener with code 203.
     */
    private void loginToSQ(String token, String userId) {
        HashMap<String, String> loginMap = new HashMap<>();
        loginMap.put("userId", userId);
        String pdata = mapToJson(loginMap);
        MRequestManager mRequestManager = new MRequestManager(context);
        mRequestManager.verifyTokenRequst(pdata, token, new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {
                // The flag is reset on both outcomes; an error reaches loginListener as a failure.
                upingData25g = false;
                loginSuccessCallBack(result, loginListener);
            }

            @Override
            public void onRequestError(String msg) {
                upingData25g = false;
                if (loginListener != null) {
                    loginListener.onFailture(203, msg);
                }
            }
        }, true);
    }

    @Override
    public void pay(Context paramContext, String doid, String dpt, String dcn, String dsid, String dsname, String dext, String drid, String drname, int drlevel, float dmoney, int dradio, SQResultListener payListener) {
        // pdata is replaced on every call with a JSON that holds only dpt, before super.pay runs.
        HashMap<String, String> map = new HashMap<>();
        map.put("dpt",dpt);
        pdata = mapToJson(map);
        super.pay(paramContext, doid, dpt, dcn, dsid, dsname, dext, drid, drname, drlevel, dmoney, dradio, payListener);
    }

    @Override
    protected void payPlatform(Context paramContext, String doid, String dpt, String dcn, String dsid, String dsname, String dext, String drid, String drname, int drlevel, float dmoney, int dradio, String moid, String data, SQResultListener payListener) {
        this.payListener = payListener;
        PayParams payParams = new PayParams();
        payParams.setProdName(dpt);
        // The product code is the whole-number part of dmoney, while price and fee keep the float
        // text. For example, dmoney 6.5 gives code "6" and price "6.5", and dmoney 6 gives "6" and
        // "6.0".
        payParams.setProdCode((int) dmoney + "");
        payParams.setProdNum(1);
        payParams.setProdPrice(dmoney + "");
        payParams.setPayFee(dmoney + "");
        payParams.setCpOrderId(moid);
        payParams.setRoleLevel(drlevel + "");
        payParams.setRoleId(drid);
        payParams.setRoleName(drname);
        payParams.setServerName(dsname);

        // data is read as a pparam object with sign, payNotifyUrl and timeStamp. If parsing fails,
        // values already read are kept, and cpSign stays empty if sign was never reached. The pay
        // call below still runs.
        String cpSign = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject pparam = jsonObject.getJSONObject("pparam");
            cpSign = pparam.getString("sign");
            String notifyUrl = pparam.getString("payNotifyUrl");
            String timeStamp = pparam.getString("timeStamp");
            BelvaZoCore.sendLog("cpSign: " + cpSign + " notifyUrl: " + notifyUrl + " timeStamp: " + timeStamp);
            payParams.setPayNotifyUrl(notifyUrl);
            payParams.setTimeStamp(timeStamp);
        } catch (JSONException e) {
            BelvaZoCore.sendLog("解析服务端返回下单参数出错");
            e.printStackTrace();
        }
        // paramContext must be an Activity for this cast.
        XNSDK.getInstance().pay((Activity) paramContext, payParams, cpSign);
    }

    @Override
    public void logout(Context paramContext, SQResultListener logoutListener) {
        // Success is reported at once, after DataProbeProvider is told the game is exiting, and no
        // XNSDK logout is made. logoutListener is called without a null check, so callers must
        // pass one.
        super.logout(paramContext, logoutListener);
        DataProbeProvider.getInstance().gameExit(paramContext);
        logoutListener.onSuccess(new Bundle());
    }

    @Override
    public void changeAccount(Context paramContext, SQResultListener changeListener) {
        super.changeAccount(paramContext, changeListener);
        // The flag and the listener are set before the XNSDK logout, so onLogout already sees them
        // and hands the new login's result to changeListener.
        isChangeAccount = true;
        loginListener = changeListener;
        XNSDK.getInstance().logout();
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> roleData) {
        super.submitRoleInfo(roleData);
        // Only roleId goes through String.valueOf, so a missing roleId becomes the text "null",
        // while a missing name, server or level stays null.
        String roleId = String.valueOf(roleData.get("roleId"));
        String roleName = roleData.get("roleName");
        String serverName = roleData.get("serverName");
        String roleLevel = roleData.get("roleLevel");
        DataProbeProvider.getInstance().startGame(context, roleId, roleName, serverName, roleLevel);
        BelvaZoCore.sendLog(" 小牛渠道 进入游戏 提交角色细信息 roleId : " + roleId + " roleName : " + roleName + " serverName : " + serverName);
    }

    @Override
    public void creatRoleInfo(HashMap<String, String> roleData) {
        super.creatRoleInfo(roleData);
        String roleId = String.valueOf(roleData.get("roleId"));
        String roleName = roleData.get("roleName");
        String serverName = roleData.get("serverName");
        String roleLevel = roleData.get("roleLevel");
        // Reads the same fields as submitRoleInfo, and only the DataProbeProvider call differs.
        DataProbeProvider.getInstance().createRole(context, roleId, roleName, serverName, roleLevel);
        BelvaZoCore.sendLog(" 小牛渠道 创建角色 提交角色细信息 roleId : " + roleId + " roleName : " + roleName + " serverName : " + serverName);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleData) {
        super.upgradeRoleInfo(roleData);
        String roleId = String.valueOf(roleData.get("roleId"));
        String roleName = roleData.get("roleName");
        String serverName = roleData.get("serverName");
        String roleLevel = roleData.get("roleLevel");
        DataProbeProvider.getInstance().userUpLevel(context,roleId, roleName, serverName, roleLevel);
        BelvaZoCore.sendLog(" 小牛渠道 角色升级 提交角色细信息 roleId : " + roleId + " roleName : " + roleName + " serverName : " + serverName);
    }

    /**
     * Of the lifecycle methods, only onResume and onPause add XNSDK calls. The rest only call the
     * Platform versions.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        XNSDK.getInstance().onTeaAgResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        XNSDK.getInstance().onTeaAgPause(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
