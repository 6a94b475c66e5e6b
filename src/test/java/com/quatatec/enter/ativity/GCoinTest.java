/*
 * Exercises the G-coin recharge and records screens against StubServer, with a fresh server user
 * for each test. Each test gets a game from PayTestSupport.gameWithUser, which installs a pay
 * listener whose outcomes collect in PayTestSupport.results. The recharge test picks a package and
 * presses pay, then checks both those results and the order the server recorded. The records tests
 * start from a user with no orders, create 12 recharges through ApiClient, then check paging and
 * month filtering on the list. PayTask's answer is set through a static call, so each test puts it
 * back to "6001" afterwards.
 */
package com.quatatec.enter.ativity;

import static com.quatatec.enter.ativity.PayTestSupport.click;
import static com.quatatec.enter.ativity.PayTestSupport.nextStarted;
import static com.quatatec.enter.ativity.PayTestSupport.results;
import static com.quatatec.enter.ativity.PayTestSupport.shownDialog;
import static com.quatatec.enter.ativity.PayTestSupport.text;
import static com.quatatec.enter.ativity.MenuTestSupport.until;
import static com.quatatec.enter.ativity.PayTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.quatatec.enter.http.response.RechargeReponse;
import com.quatatec.enter.pay.weixin.WeiXinH5PayActivity;
import com.quatatec.enter.viewmodel.pickerview.view.TimePickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.http.ApiCallback;
import app.http.ApiClient;
import stubserver.StubServer;

/** G-coin recharge (package -> order -> PayManager -> the game's listener) and the G-coin records. */
@RunWith(RobolectricTestRunner.class)
public class GCoinTest {

    /**
     * The game Activity holding the SDK init and the saved login; the records helper passes it to
     * ApiClient.recharge.
     */
    private Activity game;
    private String userName;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Takes the last six digits of the nanosecond clock, so each test usually gets a new
        // server user; for example 123456789012 ns gives "gcoin789012".
        userName = "gcoin" + System.nanoTime() % 1000000;
        game = PayTestSupport.gameWithUser(userName);
    }

    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    /**
     * The newest order on the server; throws if none has been placed yet.
     */
    private static Map<String, String> lastOrder() {
        List<Map<String, String>> orders = StubServer.orders();
        return orders.get(orders.size() - 1);
    }

    @Test
    public void rechargeGoesFromThePackageToThePayListener() {
        Activity charge = Robolectric.buildActivity(XNGCoinChargeActivity.class).setup().get();
        View screen = charge.getWindow().getDecorView();
        assertEquals(userName, text(screen, "user_name"));
        GridView grid = view(screen, "gcoin_gridview");
        // The grid fills from an asynchronous package request, so the test waits for all 6 entries
        // before touching position 1.
        until("packages", () -> grid.getAdapter().getCount() == 6);

        // the 30 yuan package, Alipay (the default): the client stand-in answers "cancelled"
        grid.getAdapter().getView(1, null, grid).performClick();
        // click sleeps 850 ms first, because a click within 800 ms of the previous one is dropped.
        click(view(screen, "start_game_btn"));
        until("pay result", () -> results.size() > 0);
        assertEquals("[fail:6001:支付已取消]", results.toString());
        Map<String, String> order = lastOrder();
        assertEquals("1", order.get("payChannel"));
        assertEquals("30", order.get("payFee"));
        assertEquals("300G币", order.get("prodName"));

        // a paid answer reaches onPaySuccess with the recharge's transId
        results.clear();
        // Only PayTask's answer changes; the same screen and package are reused, so this second
        // click places a new order, and lastOrder is read again for its orderId.
        PayTask.setResultStatus("9000");
        click(view(screen, "start_game_btn"));
        until("pay result", () -> results.size() > 0);
        assertEquals("[success:" + lastOrder().get("orderId") + ":9000]", results.toString());

        // WeChat: the order goes to the WeChat H5 screen
        view(screen, "wx_way").performClick();
        assertTrue(((RadioButton) view(screen, "rb_weixin")).isChecked());
        // This path starts an Activity instead of reporting to the pay listener, so the test reads
        // the started Intent rather than results.
        click(view(screen, "start_game_btn"));
        Intent intent = nextStarted();
        assertEquals(WeiXinH5PayActivity.class.getName(), intent.getComponent().getClassName());
        // The order is placed before the screen starts, and the Intent carries that order's id and
        // the package's fee.
        assertEquals("4", lastOrder().get("payChannel"));
        assertEquals(lastOrder().get("orderId"), intent.getStringExtra("orderId"));
        assertEquals("30", intent.getStringExtra("fee"));
    }

    /**
     * The records of a user who has no orders yet: the empty reply shows the failed view. With the list empty no row
     * is bound, so no load-more can be in flight when the test then presses 刷新 or picks a month (the activity drops a
     * refresh that arrives mid-load).
     */
    private View emptyRecordsThen12Recharges() {
        Activity list = Robolectric.buildActivity(XNGCoinListActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        until("empty reply", () -> view(screen, "failed_layout").getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) view(screen, "list_view")).getAdapter().getCount());

        // The callback below and the until lambda both need an effectively final holder, so the
        // count lives in an AtomicInteger.
        final AtomicInteger made = new AtomicInteger();
        for (int i = 0; i < 12; i++) {
            // Each recharge has fee "6", which the row check later expects as "+6"; 12 orders make
            // one full page of 10 plus 2 more.
            ApiClient.recharge(game, "1", "", "", "60G币", "GB", "6", new ApiCallback<RechargeReponse>() {
                @Override
                public void onSuccess(Context context, RechargeReponse data) {
                    super.onSuccess(context, data);
                    made.incrementAndGet();
                }
            });
        }
        // Waits for all 12 replies, so the list request the test makes next sees every order.
        until("12 recharges", () -> made.get() == 12);
        return screen;
    }

    @Test
    public void recordsShowNoDataThenPageByScroll() {
        View screen = emptyRecordsThen12Recharges();
        ListView listView = view(screen, "list_view");

        // The empty reply was fetched before any order existed, so only this refresh loads the 12
        // new ones.
        click(view(screen, "refresh_btn"));
        until("first page", () -> listView.getAdapter().getCount() == 10);
        assertEquals(View.GONE, view(screen, "failed_layout").getVisibility());
        // scrolling to the end of the page asks for the next one
        listView.setSelection(9);
        until("second page", () -> listView.getAdapter().getCount() == 12);
        // All 12 orders share channel "1" and fee "6", so row 0 stands for any row.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("支付宝", text(row, "pay_channel_name_tv"));
        assertEquals("+6", text(row, "pay_fee_tv"));
    }

    @Test
    public void recordsFollowThePickedMonth() {
        View screen = emptyRecordsThen12Recharges();
        ListView listView = view(screen, "list_view");

        // picking a month queries again from the first of that month
        Calendar now = Calendar.getInstance();
        click(view(screen, "date_select_tv"));
        TimePickerView picker = shownDialog(TimePickerView.class);
        View pickerView = picker.getWindow().getDecorView();
        ((NumberPicker) view(pickerView, "year")).setValue(now.get(Calendar.YEAR));
        ((NumberPicker) view(pickerView, "month")).setValue(now.get(Calendar.MONTH) + 1);
        view(pickerView, "btnSubmit").performClick();
        // The expected label is the first day of the current month in "yyyy-MM-dd" form, built
        // from the same Calendar the picker was set from.
        String first = new SimpleDateFormat("yyyy-MM").format(now.getTime()) + "-01";
        assertEquals(first, text(screen, "time_tv"));
        // The 12 orders were made just now, inside the picked month, so the reload again fills a
        // first page of 10.
        until("reloaded first page", () -> listView.getAdapter().getCount() == 10);
    }
}
