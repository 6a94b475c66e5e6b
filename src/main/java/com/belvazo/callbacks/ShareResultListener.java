/*
 * Prints share results to standard output rather than a toast. It prints a fixed line on success,
 * and only the bare message on failure, with errorCode dropped.
 */
package com.belvazo.callbacks;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

  class ShareResultListener implements SQResultListener {
    final MainActivity activity;
    ShareResultListener(MainActivity activity){
        this.activity = activity;
    }  // 分享回调
    @Override
    public void onSuccess(Bundle bundle) { // 分享成功
        System.out.println("  恭喜你分享成功 ");
    }

    @Override
    public void onFailture(int errorCode, String msg) {
        System.out.println(msg);
    }
}
