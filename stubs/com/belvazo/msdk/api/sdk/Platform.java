package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 替身：聚合宿主 com.belvazo.msdk 的渠道基类（QuataTec 继承它）。只写 QuataTec 和 BelvaZoCore 用到的成员：
 * 宿主下单（订单号和带 pparam 的 data）、把宿主的 token 校验结果转成 Bundle、生命周期的空实现。
 */
public abstract class Platform {

    /** 替身宿主的支付通知地址（放进 pparam.payNotifyUrl） */
    public static final String PAY_NOTIFY_URL = "https://msdk.belvazo.example/pay/notify";

    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();

    protected Context context;
    protected InitBean init;
    protected SQResultListener initListener;
    protected SQResultListener back2GameListener;
    /** 宿主的 token 校验进行中 */
    protected boolean upingData25g;
    /** 渠道随订单带给宿主的数据（JSON） */
    protected String pdata;

    public Platform(Context context, InitBean init, SQResultListener initListener) {
        this.context = context;
        this.init = init;
        this.initListener = initListener;
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SQResultListener loginListener);

    protected abstract void payPlatform(Context paramContext, String doid, String dpt, String dcn, String dsid, String dsname, String dext, String drid, String drname, int drlevel, float dmoney, int dradio, String moid, String data, SQResultListener payListener);

    public void setBackToGameLoginListener(SQResultListener listener) {
        this.back2GameListener = listener;
    }

    public void login(Context paramContext, SQResultListener loginListener) {
        upingData25g = true;
        loginPlatform(loginListener);
    }

    /**
     * 宿主下单：生成订单号 moid 和下单数据 data（{moid, pdata, pparam:{sign, payNotifyUrl, timeStamp}}），再交给渠道。
     */
    public void pay(Context paramContext, String doid, String dpt, String dcn, String dsid, String dsname, String dext, String drid, String drname, int drlevel, float dmoney, int dradio, SQResultListener payListener) {
        String timeStamp = System.currentTimeMillis() + "";
        String moid = "BZ" + timeStamp + ORDER_SEQ.incrementAndGet();
        JSONObject data = new JSONObject();
        try {
            JSONObject pparam = new JSONObject();
            pparam.put("sign", md5("moid=" + moid + "&doid=" + doid + "&money=" + dmoney + "&timeStamp=" + timeStamp));
            pparam.put("payNotifyUrl", PAY_NOTIFY_URL);
            pparam.put("timeStamp", timeStamp);
            data.put("moid", moid);
            data.put("pdata", pdata);
            data.put("pparam", pparam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BelvaZoCore.sendLog("宿主下单 moid: " + moid);
        payPlatform(paramContext, doid, dpt, dcn, dsid, dsname, dext, drid, drname, drlevel, dmoney, dradio, moid, data.toString(), payListener);
    }

    public void logout(Context paramContext, SQResultListener logoutListener) {
        BelvaZoCore.sendLog("宿主 logout");
    }

    public void changeAccount(Context paramContext, SQResultListener changeListener) {
        BelvaZoCore.sendLog("宿主 changeAccount");
    }

    public void submitRoleInfo(HashMap<String, String> roleData) {
        BelvaZoCore.sendLog("宿主 submitRoleInfo " + roleData);
    }

    public void creatRoleInfo(HashMap<String, String> roleData) {
        BelvaZoCore.sendLog("宿主 creatRoleInfo " + roleData);
    }

    public void upgradeRoleInfo(HashMap<String, String> roleData) {
        BelvaZoCore.sendLog("宿主 upgradeRoleInfo " + roleData);
    }

    /**
     * 宿主 token 校验的应答 {state, msg, data:{token, gid, pid}} 转成给游戏的 Bundle（token/gid/pid）。
     */
    protected void loginSuccessCallBack(String result, SQResultListener listener) {
        if (listener == null) {
            BelvaZoCore.sendLog("宿主 登录校验完成，没有登录回调");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("state") != 1) {
                listener.onFailture(203, json.optString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            Bundle bundle = new Bundle();
            bundle.putString("token", data.optString("token"));
            bundle.putString("gid", data.optString("gid"));
            bundle.putString("pid", data.optString("pid"));
            listener.onSuccess(bundle);
        } catch (JSONException e) {
            listener.onFailture(203, "登录校验结果解析失败");
        }
    }

    protected String mapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
