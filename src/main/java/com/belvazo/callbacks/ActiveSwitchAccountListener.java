/*
 * Reports an account switch started from code as a long toast on the activity. On success it shows
 * the Bundle's token, gid and pid, and each one shows as "null" if it is absent. On failure it
 * shows only the raw message.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class ActiveSwitchAccountListener implements SQResultListener {
    final MainActivity activity;
    ActiveSwitchAccountListener(MainActivity activity){
        this.activity = activity;
    }// 切换账号成功回调
    @Override
    public void onSuccess(Bundle msg) {
           Toast.makeText(activity,"主动切换账号成功:\n token:" +
                   msg.getString("token")+"\n gid:"+msg.getString("gid")+"\n pid:"+msg.getString("pid"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailture(int errorCode,String msg) {// 切换账号失败回调
        Toast.makeText(activity,msg, Toast.LENGTH_LONG).show();
    }
}
