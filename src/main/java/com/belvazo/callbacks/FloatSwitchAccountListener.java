/*
 * Works like the switch made from code, but for a switch made from the floating window. Success
 * lists token, gid and pid from the Bundle, and failure shows the message after its own prefix.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class FloatSwitchAccountListener implements SQResultListener {
    final MainActivity activity;
    FloatSwitchAccountListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Bundle msg) {
        Toast.makeText(activity,"悬浮窗切换账号成功:\n token:" +
                msg.getString("token")+"\n gid:"+msg.getString("gid")+"\n pid:"+msg.getString("pid"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailture(int errorCode,String msg) {
        Toast.makeText(activity,"悬浮窗切换账号失败:\n msg="+msg, Toast.LENGTH_LONG).show();
    }
}
