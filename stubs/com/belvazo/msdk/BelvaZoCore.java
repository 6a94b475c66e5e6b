package com.belvazo.msdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.sdk.Platform;
import com.belvazo.msdk.api.sdk.QuataTec;

import java.util.HashMap;

/**
 * 替身：聚合宿主 com.belvazo.msdk 的入口。真宿主按配置加载渠道；这个替身固定把 QuataTec 当渠道，
 * 把 demo 游戏（MainActivity）的调用转给它。直播间、分享、语音是宿主自己的功能，替身没有，一律回 onFailture。
 */
public class BelvaZoCore {

    private static final String TAG = "BelvaZoCore";
    /** 失败（没有的功能、取消退出）回的错误码 */
    public static final int FAIL_CODE = 203;

    private static final BelvaZoCore INSTANCE = new BelvaZoCore();

    private Platform platform;
    private SQResultListener switchAccountListener;

    public static BelvaZoCore getInstance() {
        return INSTANCE;
    }

    public static void sendLog(String msg) {
        Log.i(TAG, msg);
    }

    /** 建渠道（QuataTec 在构造时初始化，结果回 initListener） */
    public void init(Context context, InitBean initBean, SQResultListener initListener) {
        platform = new QuataTec(context, initBean, initListener);
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        if (platform != null) {
            platform.setBackToGameLoginListener(listener);
        }
    }

    /** 悬浮窗切换账号的回调：QuataTec 不从悬浮窗切换账号，只登记 */
    public void setSwitchAccountListener(SQResultListener listener) {
        this.switchAccountListener = listener;
    }

    public void login(Context context, SQResultListener listener) {
        if (platform != null) {
            platform.login(context, listener);
        }
    }

    public void changeAccount(Context context, SQResultListener listener) {
        if (platform != null) {
            platform.changeAccount(context, listener);
        }
    }

    public void pay(Context context, String doid, String dpt, String dcn, String dsid, String dsname, String dext, String drid, String drname, int drlevel, float dmoney, int dradio, SQResultListener listener) {
        if (platform != null) {
            platform.pay(context, doid, dpt, dcn, dsid, dsname, dext, drid, drname, drlevel, dmoney, dradio, listener);
        }
    }

    public void submitRoleInfo(HashMap<String, String> roleData) {
        if (platform != null) {
            platform.submitRoleInfo(roleData);
        }
    }

    public void creatRoleInfo(HashMap<String, String> roleData) {
        if (platform != null) {
            platform.creatRoleInfo(roleData);
        }
    }

    public void upgradeRoleInfo(HashMap<String, String> roleData) {
        if (platform != null) {
            platform.upgradeRoleInfo(roleData);
        }
    }

    public void logout(Context context, SQResultListener listener) {
        if (platform != null) {
            platform.logout(context, listener);
        }
    }

    /** 宿主的退出确认框：确定 -> logout，取消 -> onFailture */
    public void showExitDialog(final Context context, final SQResultListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(context, listener);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFailture(FAIL_CODE, "取消退出");
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void initVoice(Context context, SQResultListener listener) {
        listener.onFailture(FAIL_CODE, "宿主替身没有语音功能");
    }

    public void joinLiveshowRoom(HashMap<String, String> roomData, SQResultListener listener) {
        listener.onFailture(FAIL_CODE, "宿主替身没有直播间功能");
    }

    public void leaveLiveshowRoom(HashMap<String, String> roomData, SQResultListener listener) {
        listener.onFailture(FAIL_CODE, "宿主替身没有直播间功能");
    }

    public void share(Context context, String title, String content, String url, SQResultListener listener) {
        listener.onFailture(FAIL_CODE, "宿主替身没有分享功能");
    }

    public void onStart() {
        if (platform != null) {
            platform.onStart();
        }
    }

    public void onResume() {
        if (platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        if (platform != null) {
            platform.onPause();
        }
    }

    public void onStop() {
        if (platform != null) {
            platform.onStop();
        }
    }

    public void onDestroy() {
        if (platform != null) {
            platform.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (platform != null) {
            platform.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }
}
