/*
 * Stores the signed-in user's ids, credentials and payment flags in PreferenceStore under fixed
 * keys, and reports login outcomes. isLoggedIn needs both a user id and a session id. clearSession
 * drops only the session, while clearUserInfo drops every login key. The two-argument
 * saveLoginInfo gets the Activity from XNSDK, saves the ids, sends a LOGIN data probe and notifies
 * the game's listener. handleLoginError only forwards the error to that listener.
 */
package com.quatatec.enter.Utils;

import android.app.Activity;
import android.content.Context;

import app.http.ApiClient;

import com.quatatec.enter.XNSDK;
import com.quatatec.enter.http.request.DataProbeEvent;
import com.quatatec.enter.im.IXNSDKUserListener;

import java.util.TreeMap;

/**
 * 当前登录用户的信息（存在 PreferenceStore 中），以及登录结果的唯一上报处
 */
public class DeviceUtil {
    /**
     * These key names identify values already stored on devices; renaming one makes the stored
     * value unreachable.
     */
    private static final String KEY_USER_NAME = "sp_key_user_name";
    private static final String KEY_USER_PWD = "sp_key_user_pwd";
    private static final String KEY_SESSION_ID = "sp_key_session_id";
    private static final String KEY_UUID = "sp_key_uuid";
    private static final String KEY_ACCOUNT_TYPE = "sp_key_account_type";
    private static final String KEY_AUTO_CODE = "sp_key_auto_code";
    private static final String KEY_PAY_METHOD = "sp_key_pay_method_state";
    private static final String KEY_PAY_CODE = "sp_key_pay_code_state";

    public static boolean isLoggedIn(Context context) {
        // A blank string counts as absent, because isEmpty trims before checking length.
        return !MyUtil.isEmpty(getUserId(context)) && !MyUtil.isEmpty(getSessionId(context));
    }

    public static String getUserId(Context context) {
        return PreferenceStore.get(context, KEY_UUID);
    }

    public static String getSessionId(Context context) {
        return PreferenceStore.get(context, KEY_SESSION_ID);
    }

    public static String getUserName(Context context) {
        return PreferenceStore.get(context, KEY_USER_NAME);
    }

    public static String getPassword(Context context) {
        return PreferenceStore.get(context, KEY_USER_PWD);
    }

    /**
     * session 失效：只清 session，账号密码留着给登录框回填
     */
    public static void clearSession(Context context) {
        PreferenceStore.remove(context, KEY_SESSION_ID);
    }

    /**
     * 登出：清掉当前用户的全部登录信息
     */
    public static void clearUserInfo(Context context) {
        // The payment flags stored under KEY_PAY_METHOD and KEY_PAY_CODE are left in place.
        PreferenceStore.remove(context, KEY_UUID);
        PreferenceStore.remove(context, KEY_SESSION_ID);
        PreferenceStore.remove(context, KEY_USER_NAME);
        PreferenceStore.remove(context, KEY_USER_PWD);
        PreferenceStore.remove(context, KEY_ACCOUNT_TYPE);
        PreferenceStore.remove(context, KEY_AUTO_CODE);
    }

    /**
     * 保存最近登录的账号（UserDbProvider.insert 成功后调用）
     */
    public static void saveLoginInfo(Context context, String uuid, String sessionId, String userName,
                                     String password, String accountType, String autoCode) {
        PreferenceStore.put(context, KEY_UUID, uuid);
        PreferenceStore.put(context, KEY_SESSION_ID, sessionId);
        PreferenceStore.put(context, KEY_USER_NAME, userName);
        PreferenceStore.put(context, KEY_USER_PWD, password);
        PreferenceStore.put(context, KEY_ACCOUNT_TYPE, accountType);
        PreferenceStore.put(context, KEY_AUTO_CODE, autoCode);
    }

    /**
     * 登录成功：保存 uuid/session，上报登录探针，并通知游戏 onLoginSuccess
     */
    public static void saveLoginInfo(String uuid, String sessionId) {
        // Without an Activity the ids are not saved and no probe is sent, but the game listener is
        // still notified below.
        Activity activity = XNSDK.getInstance().getActivity();
        if (activity != null) {
            PreferenceStore.put(activity, KEY_UUID, uuid);
            PreferenceStore.put(activity, KEY_SESSION_ID, sessionId);
            TreeMap<String, String> info = new TreeMap<>();
            // A null uuid is reported as an empty user_id.
            info.put("user_id", uuid == null ? "" : uuid);
            ApiClient.reportDataProbe(activity, DataProbeEvent.LOGIN, info);
        }
        // If no listener is set, the login result is dropped without notice.
        IXNSDKUserListener listener = XNSDK.getInstance().getIXNSDKUserListener();
        if (listener != null) {
            listener.onLoginSuccess(uuid, sessionId);
        }
    }

    /**
     * 登录失败：通知游戏 onLoginFail
     */
    public static void handleLoginError(String code, String msg) {
        IXNSDKUserListener listener = XNSDK.getInstance().getIXNSDKUserListener();
        if (listener != null) {
            listener.onLoginFail(code, msg);
        }
    }

    public static void setPayMethodState(Context context, int state) {
        PreferenceStore.put(context, KEY_PAY_METHOD, String.valueOf(state));
    }

    public static int getPayMethodState(Context context) {
        // An unset or non-numeric stored value reads as 0.
        return parseInt(PreferenceStore.get(context, KEY_PAY_METHOD));
    }

    public static void setPayCodeState(Context context, int state) {
        PreferenceStore.put(context, KEY_PAY_CODE, String.valueOf(state));
    }

    public static int getPayCodeState(Context context) {
        return parseInt(PreferenceStore.get(context, KEY_PAY_CODE));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null too, so a missing key also gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
