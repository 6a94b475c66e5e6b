/*
 * Demo screen that drives the aggregation core. onCreate attaches every button to onClick,
 * initializes the core with an InitBean, registers listeners for game reset, account switch and
 * voice, and shows the SDK version. Each click calls one core API with sample data. Results go to
 * the result text view and to a long toast. Each lifecycle callback calls super and then forwards
 * the same event to the core.
 */
package com.belvazo.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.quatatec.dtszg.R;
import com.quatatec.enter.XNSDK;

import java.util.HashMap;

/**
 * 聚合宿主的 demo 游戏：启动宿主（宿主以 QuataTec 为渠道），每个按钮调一个宿主接口，结果用 toast 和结果栏显示，
 * 生命周期转给宿主。
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned in onCreate before init is called, so the init callbacks can write to it through
     * showResult.
     */
    private TextView resultTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sy37_demo_main);
        resultTxt = findViewById(R.id.result_txt);
        // Each id must exist in the sy37_demo_main layout; if findViewById returns null, setting
        // the listener throws.
        int[] buttons = {R.id.loginBtn, R.id.changeAccountBtn, R.id.payBtn, R.id.payBtn2, R.id.submitDataBtn,
                R.id.creatRoleBtn, R.id.upgradeDataBtn, R.id.logoutBtn, R.id.showExit, R.id.joinRoom,
                R.id.quitRoom, R.id.wxShareBtn};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        InitBean initBean = new InitBean();
        initBean.landScape = 0;
        BelvaZoCore.getInstance().init(this, initBean, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                showResult("初始化成功");
            }

            @Override
            public void onFailture(int code, String msg) {
                showResult("初始化失败: " + msg);
            }
        });
        // These listeners receive this Activity and are registered right after init is requested.
        BelvaZoCore.getInstance().setBackToGameLoginListener(new GameResetListener(this));
        BelvaZoCore.getInstance().setSwitchAccountListener(new FloatSwitchAccountListener(this));
        BelvaZoCore.getInstance().initVoice(this, new VoiceInitListener(this));
        ((TextView) findViewById(R.id.sdkVersion)).setText("SDK版本: " + XNSDK.getInstance().getSDKVersion());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        BelvaZoCore core = BelvaZoCore.getInstance();
        if (id == R.id.loginBtn) {
            core.login(this, new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // Bundle.getString returns null for a missing key, so an absent token, gid or
                    // pid is shown as "null".
                    showResult("登录成功:\n token:" + bundle.getString("token") + "\n gid:" + bundle.getString("gid")
                            + "\n pid:" + bundle.getString("pid"));
                }

                @Override
                public void onFailture(int code, String msg) {
                    showResult("登录失败: " + msg);
                }
            });
        } else if (id == R.id.changeAccountBtn) {
            core.changeAccount(this, new ActiveSwitchAccountListener(this));
        } else if (id == R.id.payBtn) {
            // The order id is "cp" followed by the current time in milliseconds, so each tap
            // normally sends a new id; the other arguments are fixed sample values with an amount
            // of 6.0.
            core.pay(this, "cp" + System.currentTimeMillis(), "60元宝", "元宝", "1", "测试一服", "ext",
                    "10001", "测试角色", 10, 6.0f, 10, new RechargeRequestListener(this));
        } else if (id == R.id.payBtn2) {
            // Same call as payBtn, with a 30.0 amount and a different listener class.
            core.pay(this, "cp" + System.currentTimeMillis(), "300元宝", "元宝", "1", "测试一服", "ext",
                    "10001", "测试角色", 10, 30.0f, 10, new RechargeRequestConfirmListener(this));
        } else if (id == R.id.submitDataBtn) {
            // Submit, create and upgrade all send the same sample role from sampleRole.
            core.submitRoleInfo(sampleRole());
        } else if (id == R.id.creatRoleBtn) {
            core.creatRoleInfo(sampleRole());
        } else if (id == R.id.upgradeDataBtn) {
            core.upgradeRoleInfo(sampleRole());
        } else if (id == R.id.logoutBtn) {
            core.logout(this, new LogoutExitListener(this));
        } else if (id == R.id.showExit) {
            core.showExitDialog(this, new LogoutExitConfirmListener(this));
        } else if (id == R.id.joinRoom) {
            core.joinLiveshowRoom(sampleRoom(), new EnterRoomListener(this));
        } else if (id == R.id.quitRoom) {
            core.leaveLiveshowRoom(sampleRoom(), new ExitRoomListener(this));
        } else if (id == R.id.wxShareBtn) {
            core.share(this, "DTSZG", "一起来玩DTSZG", "https://www.quatatec.example", new ShareResultListener(this));
        }
    }

    /** 示例角色 */
    private HashMap<String, String> sampleRole() {
        // A new map is built on each call, so no map instance is shared between clicks.
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "10001");
        role.put("roleName", "测试角色");
        role.put("roleLevel", "10");
        role.put("serverId", "1");
        role.put("serverName", "测试一服");
        return role;
    }

    /** 示例直播间 */
    private HashMap<String, String> sampleRoom() {
        // Holds only the roomid key; join and leave both use it.
        HashMap<String, String> room = new HashMap<>();
        room.put("roomid", "1");
        return room;
    }

    /**
     * Both outputs touch the UI, so this must run on the main thread.
     */
    private void showResult(String text) {
        resultTxt.setText(text);
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BelvaZoCore.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelvaZoCore.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BelvaZoCore.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BelvaZoCore.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BelvaZoCore.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are passed to the core unchanged after super.
        BelvaZoCore.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on unchanged, whatever its request code.
        BelvaZoCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
