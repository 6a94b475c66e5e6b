/*
 * On success it shows a long toast and then ends the process with System.exit(0). A failure counts
 * as a cancelled logout, so it only shows a toast and the game keeps running.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

// 登出回调，登出成功后退出游戏
class LogoutExitConfirmListener implements SQResultListener {
    final MainActivity activity;
    LogoutExitConfirmListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Bundle msg) {
        Toast.makeText(activity,"登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)",Toast.LENGTH_LONG).show();
        System.exit(0);
    }

    @Override
    public void onFailture(int errorCode, String msg) {
        Toast.makeText(activity,"取消登出，则不做退出处理，继续游戏",Toast.LENGTH_LONG).show();
    }
}
