/*
 * Runs the pay flow under Robolectric against StubServer. XNSDK.pay shows PayDialog, confirming
 * creates an order on the server and starts a payment activity, and the outcome reaches the game
 * through PayTestSupport's results list. PayTestSupport supplies a game activity for a named user
 * along with the helpers for dialogs, clicks, toasts and started intents. Prices or fees that fail
 * validation produce a toast and no dialog.
 */
package com.quatatec.enter.ativity.dialog;

import static com.quatatec.enter.ativity.PayTestSupport.click;
import static com.quatatec.enter.ativity.PayTestSupport.lastToast;
import static com.quatatec.enter.ativity.PayTestSupport.nextStarted;
import static com.quatatec.enter.ativity.PayTestSupport.results;
import static com.quatatec.enter.ativity.PayTestSupport.shownDialog;
import static com.quatatec.enter.ativity.PayTestSupport.text;
import static com.quatatec.enter.ativity.MenuTestSupport.until;
import static com.quatatec.enter.ativity.PayTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.PayTestSupport;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.pay.weixin.WeiXinH5PayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** XNSDK.pay -> PayDialog -> WeChat H5 order on the pay server -> PayManager -> the result to the game; rejected inputs. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private Activity game;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // The user name is "payer" plus the nanosecond clock modulo 1000000, at most six digits,
        // so tests rarely share a user on the long-running server.
        game = PayTestSupport.gameWithUser("payer" + System.nanoTime() % 1000000);
    }

    /**
     * The pay call accepts the parameters only when count times unit price equals the fee, as in 2
     * × 3 = 6; the cp order id gets a unique suffix from the nanosecond clock.
     */
    private static PayParams params(int num, String price, String fee) {
        PayParams params = new PayParams();
        params.setProdName("钻石礼包");
        params.setProdCode("diamond60");
        params.setProdNum(num);
        params.setProdPrice(price);
        params.setPayFee(fee);
        params.setCpOrderId("cp-" + System.nanoTime());
        params.setRoleId("r1");
        params.setRoleName("勇者");
        params.setRoleLevel("10");
        params.setServerName("s1");
        params.setPayNotifyUrl("https://game.example/notify");
        params.setTimeStamp("" + System.currentTimeMillis());
        return params;
    }

    @Test
    public void weixinH5OrderAsksTheStateWhenTheUserComesBack() {
        XNSDK.getInstance().pay(game, params(2, "3", "6"), "cp-sign");
        until("pay dialog", () -> shownDialog(PayDialog.class) != null);
        View dialog = shownDialog(PayDialog.class).getWindow().getDecorView();
        assertEquals("钻石礼包", text(dialog, "product_name_tv"));
        // The dialog shows the total fee, not the unit price.
        assertEquals("6元", text(dialog, "money"));
        view(dialog, "weixin_pay_ly").performClick();
        click(view(dialog, "confirm"));
        // The newest order, last in the server's list, is the one this confirm created.
        Intent intent = nextStarted();
        List<Map<String, String>> orders = StubServer.orders();
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals("4", order.get("payChannel"));
        assertEquals(WeiXinH5PayActivity.class.getName(), intent.getComponent().getClassName());
        // The order id, count and fee reach the payment activity as intent extras.
        assertEquals(order.get("orderId"), intent.getStringExtra("orderId"));
        assertEquals(2, intent.getIntExtra("num", 0));
        assertEquals("6", intent.getStringExtra("fee"));

        ActivityController<WeiXinH5PayActivity> controller = Robolectric.buildActivity(WeiXinH5PayActivity.class, intent).setup();
        View page = controller.get().getWindow().getDecorView();
        // The state line stays hidden until the user returns to the page.
        assertEquals(View.GONE, view(page, "recharge_state_tv").getVisibility());
        // the user leaves for WeChat and comes back
        controller.pause().stop().restart().start().resume();
        // Returning to the activity after the restart makes it ask for the order state; since
        // nothing was paid, a fail result reaches the game and the page shows the same message.
        until("pay result", () -> results.size() > 0);
        assertEquals("[fail:0:未支付]", results.toString());
        assertEquals(View.VISIBLE, view(page, "recharge_state_tv").getVisibility());
        assertEquals("未支付", text(page, "recharge_state_tv"));
    }

    @Test
    public void rejectedInputsNeverOpenTheDialog() {
        // A price that is not a number is rejected first, and a fee of 5 against 2 × 3 fails the
        // total check; neither call opens the dialog or sends a result.
        XNSDK.getInstance().pay(game, params(2, "三元", "6"), "cp-sign");
        assertEquals("单价格式不对!", lastToast());
        XNSDK.getInstance().pay(game, params(2, "3", "5"), "cp-sign");
        assertEquals("总价和单价、数量参数不匹配!", lastToast());
        assertNull(shownDialog(PayDialog.class));
        assertEquals(0, results.size());
    }
}
