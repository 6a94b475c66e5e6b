/*
 * Shows a long toast for entering a room. On success it lists roomname, memberid, anchorname and
 * timeout from the Bundle, and on failure it shows the message after a fixed prefix.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

// 进入房间回调
class EnterRoomListener implements SQResultListener {
     final MainActivity activity;
     EnterRoomListener(MainActivity activity){
        this.activity = activity;
     }
    @Override
    public void onSuccess(Bundle msg) {
        // Each value is read with getString, so a value that is missing or not stored as a String
        // prints as "null".
        Toast.makeText(activity,"进入房间成功:\n roomname:" +
                msg.getString("roomname")
                +"\n memberid:"+msg.getString("memberid")
                +"\n anchorname:"+msg.getString("anchorname")
                +"\n timeout:"+msg.getString("timeout"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailture(int errorCode,String msg) {
        Toast.makeText(activity,"进入房间失败:\n msg="+msg, Toast.LENGTH_LONG).show();
    }
}
