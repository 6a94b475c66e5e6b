/*
 * Checks, after the SDK's start-up permission request, whether phone-state access is still denied
 * and tells the player with a toast.
 */
package com.quatatec.enter.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import ao.ToastUtil;

/**
 * 权限申请结果处理
 */
public class PermissionHelper {
    /**
     * SDK 启动时申请的权限，requestCode 为 1
     */
    private static final int SDK_REQUEST_CODE = 1;

    /**
     * 读取手机状态的权限仍未授予时提示玩家：设备标识将改用 ANDROID_ID
     */
    public static void handleResult(Activity activity, int requestCode) {
        // Results for any other request code belong to other callers and are ignored.
        if (activity == null || requestCode != SDK_REQUEST_CODE) {
            return;
        }
        // Checks the live grant state rather than the result arrays, so a grant made earlier also
        // counts.
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show("未授予读取手机状态权限，将使用设备ID代替");
        }
    }
}
