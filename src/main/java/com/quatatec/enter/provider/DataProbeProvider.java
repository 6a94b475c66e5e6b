/*
 * Sends data-probe events through ApiClient: splash, a periodic visit heartbeat, game exit, enter
 * game, create role and role level-up. Role events carry the user id plus four role fields. The
 * heartbeat is a self-reposting Runnable on a main-thread Handler, started and stopped through
 * this singleton.
 */
package com.quatatec.enter.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.http.ApiClient;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.http.request.DataProbeEvent;

import java.util.TreeMap;

/**
 * 数据探针上报：启动、访问时长心跳、退出、进入游戏、创建角色、角色升级
 */
public class DataProbeProvider {
    /**
     * 心跳间隔 60 秒
     */
    private static final long HEART_BEAT_INTERVAL_MS = 60 * 1000L;
    private static final DataProbeProvider INSTANCE = new DataProbeProvider();
    // 请求须在有 Looper 的线程上发起，心跳因此跑在主线程的 Handler 上
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current heartbeat; it is non-null only between startVisitHeartBeat and
     * stopVisitHeartBeat.
     */
    private Runnable heartBeat;

    private DataProbeProvider() {
    }

    public static DataProbeProvider getInstance() {
        return INSTANCE;
    }

    public void splash(Activity activity) {
        ApiClient.reportDataProbe(activity, DataProbeEvent.SPLASH, null);
    }

    /**
     * 每隔 60 秒上报一次访问心跳，重复调用时只保留一个
     */
    public void startVisitHeartBeat(final Activity activity) {
        // Stopping any earlier heartbeat first keeps at most one repeating chain alive.
        stopVisitHeartBeat();
        // The application context is captured rather than the Activity, so the repeating Runnable
        // keeps no reference to the Activity.
        final Context context = activity.getApplicationContext();
        heartBeat = new Runnable() {
            @Override
            public void run() {
                ApiClient.reportDataProbe(context, DataProbeEvent.VISIT_HEART_BEAT, userInfo(context));
                // Each run reposts the same Runnable object, so removeCallbacks in
                // stopVisitHeartBeat catches whichever post is pending.
                handler.postDelayed(this, HEART_BEAT_INTERVAL_MS);
            }
        };
        // The first report goes out one interval after the start, not at once.
        handler.postDelayed(heartBeat, HEART_BEAT_INTERVAL_MS);
    }

    public void stopVisitHeartBeat() {
        if (heartBeat != null) {
            handler.removeCallbacks(heartBeat);
            heartBeat = null;
        }
    }

    public void gameExit(Context context) {
        ApiClient.reportDataProbe(context, DataProbeEvent.GAME_EXIT, userInfo(context));
    }

    public void startGame(Context context, String roleId, String roleName, String serverName, String roleLevel) {
        ApiClient.reportDataProbe(context, DataProbeEvent.START_GAME, roleInfo(context, roleId, roleName, serverName, roleLevel));
    }

    public void createRole(Context context, String roleId, String roleName, String serverName, String roleLevel) {
        ApiClient.reportDataProbe(context, DataProbeEvent.CREATE_ROLE, roleInfo(context, roleId, roleName, serverName, roleLevel));
    }

    public void userUpLevel(Context context, String roleId, String roleName, String serverName, String roleLevel) {
        ApiClient.reportDataProbe(context, DataProbeEvent.ROLE_UPLEVER, roleInfo(context, roleId, roleName, serverName, roleLevel));
    }

    /**
     * Builds a fresh map on each call, so roleInfo can add keys to it without affecting other
     * reports.
     */
    private TreeMap<String, String> userInfo(Context context) {
        TreeMap<String, String> info = new TreeMap<>();
        info.put("user_id", DeviceUtil.getUserId(context));
        return info;
    }

    /**
     * 角色信息，空值按空串上报
     */
    private TreeMap<String, String> roleInfo(Context context, String roleId, String roleName, String serverName, String roleLevel) {
        TreeMap<String, String> info = userInfo(context);
        // With nulls turned into "", every role report carries all five keys.
        info.put("role_id", roleId == null ? "" : roleId);
        info.put("role_name", roleName == null ? "" : roleName);
        info.put("server_name", serverName == null ? "" : serverName);
        info.put("role_level", roleLevel == null ? "" : roleLevel);
        return info;
    }
}
