package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * 替身：字节跳动 AppLog（统计）的入口（混淆名 c_2 保持原样）：a(config) 初始化，a(Context) 进入前台
 * （onResume），b(Context) 退到后台（onPause）。不上报任何东西，只记下状态。
 */
public class c_2 {

    private static final String TAG = "AppLog";

    /** a(Context) 后为 true，b(Context) 后为 false */
    public static volatile boolean resumed;

    public static void a(TeaConfig teaConfig) {
        Log.i(TAG, "init appKey=" + teaConfig.appKey + " channel=" + teaConfig.channel + " appId=" + teaConfig.appId);
    }

    public static void a(Context context) {
        resumed = true;
        Log.i(TAG, "onResume");
    }

    public static void b(Context context) {
        resumed = false;
        Log.i(TAG, "onPause");
    }
}
