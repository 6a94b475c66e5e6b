/*
 * Matches the confirm variant. Success shows a toast and then calls System.exit(0), so no code
 * after it runs. Failure counts as a cancelled logout, only shows a toast, and play goes on.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 登出回调，登出成功后退出游戏
 */
class LogoutExitListener implements SQResultListener {
    final MainActivity activity;
    LogoutExitListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Bundle msg) {
        Toast.makeText(activity, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)", Toast.LENGTH_LONG).show();
        System.exit(0);
    }

    @Override
    public void onFailture(int errorCode, String msg) {
        Toast.makeText(activity,"取消登出，则不做退出处理，继续游戏",Toast.LENGTH_LONG).show();
    }
}
