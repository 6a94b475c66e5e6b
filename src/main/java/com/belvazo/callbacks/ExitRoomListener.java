/*
 * Shows a long toast for leaving a room. Success ignores the Bundle and shows a fixed note to
 * update the play button, and failure shows the message.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class ExitRoomListener implements SQResultListener {
    final MainActivity activity;
    ExitRoomListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Bundle msg) {
        Toast.makeText(activity, "退出房间成功，cp在此进行相应处理-更新播放按钮ui",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailture(int errorCode,String msg) {
        Toast.makeText(activity,"退出房间失败:\n msg="+msg, Toast.LENGTH_LONG).show();
    }
}
