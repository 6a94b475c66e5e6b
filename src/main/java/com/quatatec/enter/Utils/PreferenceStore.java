/*
 * Stores the SDK's string values in one private SharedPreferences file, with put, get and remove
 * operating on the same file.
 */
package com.quatatec.enter.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences（DeviceUtil 的登录信息也存在这里）
 */
public class PreferenceStore {
    private static final String PREF_NAME = "xn_sdk_pref";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means no Activity is held by the preferences
        // lookup.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        // A missing key returns "", so callers cannot tell an absent key from a stored empty
        // string.
        return prefs(context).getString(key, "");
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
