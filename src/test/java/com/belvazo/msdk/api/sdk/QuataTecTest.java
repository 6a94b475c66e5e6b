/*
 * Drives QuataTec inside a Robolectric MainActivity against the shared StubServer. The pay test
 * signs a user in by saving a StubServer session through DeviceUtil. It then calls payPlatform
 * with extra data that is not JSON, confirms the PayDialog that appears, and checks that the
 * server still recorded the host's cpOrderId. The login test hands a listener to loginPlatform,
 * then feeds one SDK login error and one SDK login success with an empty session id. It checks
 * that both reach that listener as code 203 failures, in that order.
 */
package com.belvazo.msdk.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.belvazo.callbacks.MainActivity;
import com.belvazo.callbacks.MainActivityTest;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.dialog.PayDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** QuataTec's pay branch on the host's order data, and its login results to the host. */
@RunWith(RobolectricTestRunner.class)
public class QuataTecTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started through MainActivityTest's helper, so this class shares that
        // set-up instead of starting StubServer itself.
        MainActivityTest.startServer();
    }

    @Test
    public void payDataThatFailsToParseStillPaysWithEmptySign() throws Exception {
        StubServer.reset();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuataTec quataTec = new QuataTec(activity, new InitBean(), null);
        StubServer.addUser("badsign01", "pwd123");
        String[] session = StubServer.newSession("badsign01");
        DeviceUtil.saveLoginInfo(session[0], session[1]);
        SQResultListener listener = new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        };

        // The listener ignores both outcomes, so the test judges the pay only by the order the
        // server recorded at the end.
        quataTec.payPlatform(activity, "cp1", "60元宝", "元宝", "1", "测试一服", "", "10001", "测试角色", 10, 6.0f, 10,
                "BZ-bad-data", "not json", listener);
        PayDialog dialog = payDialog();
        MainActivityTest.tap(dialog.findViewById(activity.getResources().getIdentifier("confirm", "id", activity.getPackageName())));
        // Polls for up to 15 seconds of wall time, idling the main looper every 50 ms so posted
        // callbacks can close the dialog; the loop ends when the dialog closes or time runs out,
        // and the assertion below decides the result.
        long deadline = System.currentTimeMillis() + 15000;
        while (dialog.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<Map<String, String>> orders = StubServer.orders();
        // Reads the newest order on the server; get throws if the list is empty.
        assertEquals("BZ-bad-data", orders.get(orders.size() - 1).get("cpOrderId"));
    }

    @Test
    public void loginFailuresReachTheHostsLoginListener() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuataTec quataTec = new QuataTec(activity, new InitBean(), null);
        final List<String> failures = new ArrayList<>();
        quataTec.loginPlatform(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                failures.add("success");
            }

            @Override
            public void onFailture(int code, String msg) {
                failures.add(code + ":" + msg);
            }
        });
        // the SDK's login fails, then a login without a session id fails the host's token check
        DeviceUtil.handleLoginError("1002", "密码错误");
        // Calls the user listener that XNSDK holds, as the SDK itself would; it must be the one
        // loginPlatform installed, or failures would end up with fewer than two entries.
        XNSDK.getInstance().getIXNSDKUserListener().onLoginSuccess("u1", "");
        // Both failures carry 203 whatever code the SDK gave ("1002" for the first), and the
        // list's string form fixes their order.
        assertEquals("[203:密码错误, 203:token为空，校验失败]", failures.toString());
    }

    /**
     * Polls for up to 15 seconds until Robolectric's newest dialog is a PayDialog that is showing,
     * idling the main looper before each look so a dialog posted by payPlatform can appear; on
     * timeout fail throws, so the null return is never reached.
     */
    private static PayDialog payDialog() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof PayDialog && dialog.isShowing()) {
                return (PayDialog) dialog;
            }
            Thread.sleep(50);
        }
        fail("no pay dialog");
        return null;
    }
}
