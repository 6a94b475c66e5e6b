/*
 * Sends ReYun install, startup and login reports through ApiClient once init has been given a key.
 * Install is sent until one succeeds, and then a stored flag stops it. Startup and login reports
 * are wrapped in Runnables that add themselves to a retry list when they fail, and flush runs and
 * empties that list. A null context turns off every report path.
 */
package com.quatatec.enter.provider;

import android.app.Activity;
import android.content.Context;

import app.http.ApiCallback;
import app.http.ApiClient;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 热云（ReYun）上报：初始化时安装（每台设备一次）和启动，登录后的登录事件；
 * 上报失败的事件留待 flush 时重发
 */
public class TrackingHelper {
    private static final String KEY_INSTALL_REPORTED = "sp_key_tkio_install";
    private static final TrackingHelper INSTANCE = new TrackingHelper();
    /**
     * The application context; null means tracking is off, and each init call sets it again.
     */
    private Context context;
    private final List<Runnable> failedReports = new ArrayList<>();

    private TrackingHelper() {
    }

    public static TrackingHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 没有热云 appKey 时不做任何上报
     */
    public void init(Activity activity, String reYunAppKey) {
        if (activity == null || MyUtil.isEmpty(reYunAppKey)) {
            context = null;
            return;
        }
        context = activity.getApplicationContext();
        reportInstall();
        // The Runnable runs at once on this thread; wrapping the request lets callback(this) keep
        // a reference that can replay the same request.
        new Runnable() {
            @Override
            public void run() {
                ApiClient.reportTkioStartup(context, callback(this));
            }
        }.run();
    }

    /**
     * 权限申请有了结果：安装事件还没报成功时再报一次（此时能取到更多设备标识）
     */
    public void onInitCallback(int requestCode) {
        if (context != null) {
            reportInstall();
        }
    }

    /**
     * 登录界面关闭（登录成功）时调用：上报当前用户的登录事件
     */
    public void onPause() {
        if (context == null || MyUtil.isEmpty(DeviceUtil.getUserId(context))) {
            return;
        }
        final String accountId = DeviceUtil.getUserId(context);
        new Runnable() {
            @Override
            public void run() {
                // accountId is captured once, so a replay reports the same user even if the stored
                // user has changed.
                ApiClient.reportTkioLoggedIn(context, accountId, callback(this));
            }
        }.run();
    }

    /**
     * 重发之前失败的上报
     */
    public void flush() {
        List<Runnable> pending;
        synchronized (failedReports) {
            // The list is copied and cleared under the lock and then run outside it, so reports
            // that fail again go into the emptied list rather than the copy being iterated.
            pending = new ArrayList<>(failedReports);
            failedReports.clear();
        }
        // With tracking off, the queued reports are dropped, not kept.
        if (context == null) {
            return;
        }
        for (Runnable report : pending) {
            report.run();
        }
    }

    private void reportInstall() {
        // "1" is stored only in onSuccess, so a failed install is sent again on the next init or
        // permission result.
        if ("1".equals(PreferenceStore.get(context, KEY_INSTALL_REPORTED))) {
            return;
        }
        ApiClient.reportTkioInstall(context, new ApiCallback<String>() {
            @Override
            public void onSuccess(Context ctx, String response) {
                super.onSuccess(ctx, response);
                PreferenceStore.put(ctx, KEY_INSTALL_REPORTED, "1");
            }
        });
    }

    private ApiCallback<String> callback(final Runnable report) {
        return new ApiCallback<String>() {
            @Override
            public void onFailure(Context ctx, String code, String message) {
                super.onFailure(ctx, code, message);
                synchronized (failedReports) {
                    // Each failure adds the same Runnable again, so a report can be retried any
                    // number of times through flush.
                    failedReports.add(report);
                }
            }
        };
    }
}
