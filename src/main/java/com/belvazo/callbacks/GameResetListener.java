/*
 * Only informs the player. Success shows a long toast, and nothing here moves the game to its
 * login screen. onFailture has an empty body, so failures pass silently.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 游戏重置状态的回调
 * 回调之后将游戏backToLogin
 * 用户需要重新登录游戏
 */
class GameResetListener implements SQResultListener {
    final MainActivity activity;
    GameResetListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Bundle bundle) {
        Toast.makeText(activity, "重置游戏状态，回到游戏的登录界面，用户需要重新登录", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailture(int errorCode, String msg) {

    }
}
