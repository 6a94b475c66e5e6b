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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.PayTestSupport;
import com.quatatec.enter.ativity.XNAlipayH5Activity;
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

/** Job 5: XNSDK.pay -> PayDialog -> order on the pay server -> PayManager -> the result to the game. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private Activity game;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        game = PayTestSupport.gameWithUser("payer" + System.nanoTime() % 1000000);
    }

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

    /** Opens the dialog for 2 x 3 = 6 yuan, picks a method, pays; returns the order's screen intent. */
    private Intent payWith(String methodRow) {
        XNSDK.getInstance().pay(game, params(2, "3", "6"), "cp-sign");
        until("pay dialog", () -> shownDialog(PayDialog.class) != null);
        View dialog = shownDialog(PayDialog.class).getWindow().getDecorView();
        assertEquals("钻石礼包", text(dialog, "product_name_tv"));
        assertEquals("6元", text(dialog, "money"));
        // the server offers Alipay (H5, listed after the SDK) and WeChat H5
        assertEquals(View.VISIBLE, view(dialog, "ali_pay_ly").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "weixin_pay_ly").getVisibility());
        view(dialog, methodRow).performClick();
        click(view(dialog, "confirm"));
        return nextStarted();
    }

    private static Map<String, String> lastOrder() {
        List<Map<String, String>> orders = StubServer.orders();
        return orders.get(orders.size() - 1);
    }

    @Test
    public void alipayH5OrderEndsInUnpaidResultWhenThePageCloses() {
        Intent intent = payWith("ali_pay_ly");
        Map<String, String> order = lastOrder();
        assertEquals("3", order.get("payChannel"));
        assertEquals("6", order.get("payFee"));
        assertEquals(XNAlipayH5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(order.get("payReturnStr"), intent.getStringExtra("h5_pay"));
        assertEquals(order.get("orderId"), intent.getStringExtra("orderId"));

        Activity page = Robolectric.buildActivity(XNAlipayH5Activity.class, intent).setup().get();
        assertEquals("支付", text(page.getWindow().getDecorView(), "tv_title"));
        assertEquals(0, results.size());
        view(page.getWindow().getDecorView(), "ibt_back").performClick();
        until("pay result", () -> results.size() > 0);
        assertEquals("[fail:0:未支付]", results.toString());
    }

    @Test
    public void weixinH5OrderAsksTheStateWhenTheUserComesBack() {
        Intent intent = payWith("weixin_pay_ly");
        Map<String, String> order = lastOrder();
        assertEquals("4", order.get("payChannel"));
        assertEquals(WeiXinH5PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(order.get("orderId"), intent.getStringExtra("orderId"));
        assertEquals(2, intent.getIntExtra("num", 0));
        assertEquals("6", intent.getStringExtra("fee"));

        ActivityController<WeiXinH5PayActivity> controller = Robolectric.buildActivity(WeiXinH5PayActivity.class, intent).setup();
        View page = controller.get().getWindow().getDecorView();
        assertEquals(View.GONE, view(page, "recharge_state_tv").getVisibility());
        // the user leaves for WeChat and comes back
        controller.pause().stop().restart().start().resume();
        until("pay result", () -> results.size() > 0);
        assertEquals("[fail:0:未支付]", results.toString());
        assertEquals(View.VISIBLE, view(page, "recharge_state_tv").getVisibility());
        assertEquals("未支付", text(page, "recharge_state_tv"));
    }

    @Test
    public void rejectedInputsNeverOpenTheDialog() {
        XNSDK.getInstance().pay(game, params(2, "三元", "6"), "cp-sign");
        assertEquals("单价格式不对!", lastToast());
        XNSDK.getInstance().pay(game, params(2, "3", "5"), "cp-sign");
        assertEquals("总价和单价、数量参数不匹配!", lastToast());

        // not logged in: the account dialog opens instead
        DeviceUtil.clearSession(game);
        XNSDK.getInstance().pay(game, params(2, "3", "6"), "cp-sign");
        until("login dialog", () -> shownDialog(AccountLoginRegisterDialog.class) != null);
        assertNotNull(shownDialog(AccountLoginRegisterDialog.class));
        assertNull(shownDialog(PayDialog.class));
        assertEquals(0, results.size());
    }
}
