/*
 * Shows a long toast once a recharge request has been started, and notes that the server settles
 * the result, not this code. On failure it shows the raw message alone.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class RechargeRequestConfirmListener implements SQResultListener {
    final MainActivity activity;
     RechargeRequestConfirmListener(MainActivity activity){
        this.activity = activity;
    } // 充值请求回调  了解发起过支付即可
    @Override
    public void onSuccess(Bundle msg) {
        Toast.makeText(activity, "成功发起充值请求(充值结果以服务端为准)",Toast.LENGTH_LONG).show();
    }
    @Override
    public void onFailture(int errorCode, String msg) {
        Toast.makeText(activity, msg,Toast.LENGTH_LONG).show();
    }
}
