/*
 * Matches the confirm variant. Success only means the client started payment, so the toast says
 * the server decides the outcome. Failure shows msg as it is, and the Bundle is never read.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class RechargeRequestListener implements SQResultListener {
    final MainActivity activity;
     RechargeRequestListener(MainActivity activity){
            this.activity = activity;
    }  // 充值请求回调  了解发起过支付即可
    @Override
    public void onSuccess(Bundle bundle) { // 完成此回调表明客户端发起支付完成
        Toast.makeText(activity, "成功发起充值请求(充值结果以服务端为准)",Toast.LENGTH_LONG).show();
    }
    @Override
    public void onFailture(int errorCode, String msg) {
        Toast.makeText(activity, msg,Toast.LENGTH_LONG).show();
    }
}
