package com.belvazo.msdk.api;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身：聚合宿主 com.belvazo.msdk 的请求管理（渠道 token 校验）。真宿主把渠道 token 发到宿主服务器校验；
 * 这个替身不联网，按输入作答：token 非空即通过，回 {state:1, data:{token, gid, pid, userid}}。
 */
public class MRequestManager {

    /** 替身宿主给这个游戏的游戏 id 和平台 id */
    public static final String GID = "1001";
    public static final String PID = "1";

    public MRequestManager(Context context) {
    }

    public void verifyTokenRequst(String pdata, String token, MRequestCallBack callBack, boolean showLoading) {
        if (TextUtils.isEmpty(token)) {
            callBack.onRequestError("token为空，校验失败");
            return;
        }
        try {
            String userId = new JSONObject(pdata).optString("userId");
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("gid", GID);
            data.put("pid", PID);
            data.put("userid", userId);
            JSONObject result = new JSONObject();
            result.put("state", 1);
            result.put("msg", "success");
            result.put("data", data);
            callBack.onRequestSuccess(result.toString());
        } catch (JSONException e) {
            callBack.onRequestError("pdata格式不对: " + pdata);
        }
    }
}
