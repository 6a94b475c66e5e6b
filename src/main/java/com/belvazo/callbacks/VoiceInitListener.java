/*
 * Reports voice setup with a short toast, using one fixed text for success and one for failure. It
 * shows neither the Bundle nor errorCode or msg.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 语音初始化回调
 */
class VoiceInitListener implements SQResultListener {
    final MainActivity activity;
    VoiceInitListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Bundle bundle) {
        Toast.makeText(activity, "语音初始化完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailture(int errorCode, String msg) {
        Toast.makeText(activity, "语音初始化失败", Toast.LENGTH_SHORT).show();
    }
}
