/*
 * Drives the demo MainActivity under Robolectric against StubServer and checks each button's path:
 * init, register and login, account switch, logout, both pay routes, role data reports, the exit
 * dialog, host-only features and the lifecycle hook. StubServer starts once per class and is reset
 * before each test. The work runs on background threads, so tests poll with until and await, which
 * idle the main looper between probes. Taps on dialog buttons go through tap, which waits out the
 * click debounce.
 */
package com.belvazo.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.pay.PayManager;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.sdk.QuataTec;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.ativity.XNAlipayH5Activity;
import com.quatatec.enter.ativity.dialog.PayDialog;
import com.ss.android.common.applog.c_2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The demo game's buttons, one by one, through the host stand-in, QuataTec and the SDK against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start in each test; all the view helpers resolve ids through it, so start must run
     * first.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // a device the sign-in server has never seen: login goes to the register view
        StubServer.reset();
    }

    @Test
    public void initShowsResultVersionAndVoiceFailure() throws Exception {
        start();
        // The init result arrives asynchronously, so it is polled; the version label and the toast
        // are checked only after it appears.
        until("init result", () -> text("result_txt").equals("初始化成功"));
        assertEquals("SDK版本: 1.3.3", text("sdkVersion"));
        assertTrue(toastShown("语音初始化失败"));
    }

    @Test
    public void initWithEmptyAppIdFailsAndLoginRefuses() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Blanking appId in the app's manifest meta-data before the Activity starts makes init
        // report the empty-appId failure.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("appId", "");
        start();
        until("init failure", () -> text("result_txt").equals("初始化失败: appId不能为空"));
        click("loginBtn");
        until("toast", () -> toastShown("初始化参数填写不合法"));
        // Neither the register view (account_et) nor the login view (account_unm_edit) may open
        // after the refused login.
        assertNull(shownDialogWith("account_et"));
        assertNull(shownDialogWith("account_unm_edit"));
    }

    @Test
    public void loginRegistersAndHostTokenReachesTheGame() throws Exception {
        start();
        Dialog dialog = openRegisterView();
        ((TextView) find(dialog, "pwd_edit")).setText("abc");
        tap(find(dialog, "to_register_sb"));
        assertEquals("密码需为6~20位字符组合", String.valueOf(((TextView) find(dialog, "pwd_edit")).getError()));
        String userName = register(dialog, "abc123");
        assertNotNull(StubServer.user(userName));
        assertEquals("abc123", UserDbProvider.getInstance().queryByUserName(userName).password);
        // The expected text is built from the session id the SDK stored, so it matches whatever
        // token the server issued.
        String expected = "登录成功:\n token:" + DeviceUtil.getSessionId(activity) + "\n gid:1001\n pid:1";
        assertEquals(expected, text("result_txt"));
        assertEquals(StubServer.user(userName).get("uuid"), DeviceUtil.getUserId(activity));
    }

    @Test
    public void changeAccountLogsOutAndLogsInAnotherAccount() throws Exception {
        start();
        register(openRegisterView(), "abc123");
        // The second account exists only on the server; the switch is proven when the stored user
        // id becomes its uuid.
        String uuid = StubServer.addUser("switch01", "pwd123");
        click("changeAccountBtn");
        Dialog dialog = await("login view", () -> shownDialogWith("account_unm_edit"));
        ((TextView) find(dialog, "account_unm_edit")).setText("switch01");
        ((TextView) find(dialog, "account_pwd_edit")).setText("pwd123");
        tap(find(dialog, "to_login_sb"));
        until("switched", () -> uuid.equals(DeviceUtil.getUserId(activity)));
        // The token is read after the switch, so the toast is matched against the new session.
        String token = DeviceUtil.getSessionId(activity);
        until("switch toast", () -> toastShown("主动切换账号成功:\n token:" + token + "\n gid:1001\n pid:1"));
    }

    @Test
    public void logoutInsideTheSdkGoesBackToTheGame() throws Exception {
        start();
        XNSDK.getInstance().logout();
        until("back to game", () -> toastShown("重置游戏状态，回到游戏的登录界面，用户需要重新登录"));
    }

    @Test
    public void payMakesHostOrderOpensPayDialogAndReportsUnpaid() throws Exception {
        start();
        loginBySdk("payer01");
        freshPayManager();
        click("payBtn");
        PayDialog dialog = await("pay dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof PayDialog && d.isShowing() ? (PayDialog) d : null;
        });
        assertEquals("6.0元", ((TextView) find(dialog, "money")).getText().toString());
        tap(find(dialog, "confirm"));
        // the server offers Alipay H5 (and WeChat H5): the order goes to the H5 page, whose closing asks the order state
        Intent page = await("h5 pay page", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(XNAlipayH5Activity.class.getName(), page.getComponent().getClassName());
        // The page is built and finished at once with nothing paid, so the order's state stays
        // unpaid.
        Robolectric.buildActivity(XNAlipayH5Activity.class, page).setup().get().finish();
        until("pay result", () -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> orders = StubServer.orders();
        Map<String, String> order = orders.get(orders.size() - 1);
        assertTrue(order.get("cpOrderId").startsWith("BZ"));
        assertEquals("60元宝", order.get("prodName"));
        assertEquals("6.0", order.get("payFee"));
        assertEquals("未支付", order.get("orderStateName"));
    }

    @Test
    public void payThroughTheAlipayClientReportsItsUnpaidAnswer() throws Exception {
        // With channels 1 and 4 on offer, the order goes out on channel 1 and no page Activity
        // starts, as the asserts below check.
        StubServer.setPayChannels("1,4");
        start();
        loginBySdk("payer02");
        freshPayManager();
        click("payBtn");
        PayDialog dialog = await("pay dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof PayDialog && d.isShowing() ? (PayDialog) d : null;
        });
        tap(find(dialog, "confirm"));
        // the Alipay client (its stand-in answers "6001", cancelled) reports to the game's RechargeRequestListener
        until("pay result", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> orders = StubServer.orders();
        assertEquals(1, orders.size());
        assertEquals("1", orders.get(0).get("payChannel"));
        assertEquals("未支付", orders.get(0).get("orderStateName"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payWhenLoggedOutStartsTheLogin() throws Exception {
        start();
        // Nobody is logged in here, so the button must open the login dialog and no order may
        // reach the server.
        click("payBtn2");
        await("login dialog", () -> shownDialogWith("account_et"));
        assertTrue(StubServer.orders().isEmpty());
    }

    @Test
    public void roleInfoReachesTheDataProbeServer() throws Exception {
        start();
        String uuid = loginBySdk("role01");
        click("submitDataBtn");
        click("creatRoleBtn");
        click("upgradeDataBtn");
        for (String event : new String[]{"game_start", "create_role", "role_upgrade"}) {
            // Each event counts once any dataprobe body holds its name together with 10001 and the
            // user's uuid, so the three may arrive in any order.
            until(event, () -> {
                for (String body : StubServer.received("dataprobe")) {
                    if (body.contains(event) && body.contains("10001") && body.contains(uuid)) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    @Test
    public void logoutRecordsGameExitAndAnswersTheListener() throws Exception {
        start();
        // the game's LogoutExitListener ends the process: a listener of the test's own instead
        final String[] result = new String[1];
        // A separate QuataTec with an empty InitBean is built only to call logout with this
        // listener.
        QuataTec quataTec = new QuataTec(activity, new InitBean(), null);
        quataTec.logout(activity, new SQResultListener() {
            @Override
            public void onSuccess(android.os.Bundle bundle) {
                result[0] = "success";
            }

            @Override
            public void onFailture(int code, String msg) {
                result[0] = msg;
            }
        });
        // The listener must answer synchronously, because result is checked without waiting; the
        // exit event reaches the server later and is polled.
        assertEquals("success", result[0]);
        until("exit event", () -> StubServer.received("dataprobe").stream().anyMatch(b -> b.contains("\"exit\"")));
    }

    @Test
    public void exitDialogCancelKeepsTheGameRunning() throws Exception {
        start();
        click("showExit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels the exit; idling the looper lets the resulting toast run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("取消登出，则不做退出处理，继续游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostOnlyFeaturesAnswerWithFailure() throws Exception {
        start();
        click("joinRoom");
        assertEquals("进入房间失败:\n msg=宿主替身没有直播间功能", ShadowToast.getTextOfLatestToast());
        click("quitRoom");
        assertEquals("退出房间失败:\n msg=宿主替身没有直播间功能", ShadowToast.getTextOfLatestToast());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The share failure is only printed, so System.out is captured around the click and
        // restored in finally, even if the click throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            click("wxShareBtn");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("宿主替身没有分享功能"));
    }

    @Test
    public void lifecycleStartsAndStopsAppLog() throws Exception {
        // start is not used here, because the controller is needed to pause and resume the
        // Activity and watch the resumed flag follow.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(c_2.resumed);
        controller.pause();
        assertFalse(c_2.resumed);
        controller.resume();
        assertTrue(c_2.resumed);
    }

    // ---------------------------------------------------------------- helpers

    private void start() {
        // setup drives the Activity through create to resume; one idle then runs the main-thread
        // work those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the SDK's own report of a login (as the login views do after the server's answer). */
    private String loginBySdk(String userName) {
        String uuid = StubServer.addUser(userName, "pwd123");
        String[] session = StubServer.newSession(userName);
        // The server makes the account and a session, and saving that pair is enough for the SDK
        // to report a login, as the assert confirms.
        DeviceUtil.saveLoginInfo(session[0], session[1]);
        assertTrue(DeviceUtil.isLoggedIn(activity));
        return uuid;
    }

    /** PayManager keeps the Activity of its first use: a fresh one for this test's Activity. */
    private static void freshPayManager() throws Exception {
        java.lang.reflect.Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the private static instance field makes the next PayManager use build a new one;
        // this depends on the field keeping that name.
        instance.set(null, null);
    }

    /** loginBtn on a new device: the register view with a created name. */
    private Dialog openRegisterView() throws Exception {
        click("loginBtn");
        return await("register view", () -> shownDialogWith("account_et"));
    }

    /** Registers the created name with this password and waits for the game's result. */
    private String register(Dialog dialog, String password) throws Exception {
        // The register view fills in a generated name, which is read back and returned so tests
        // can look the user up on the server.
        String userName = ((TextView) find(dialog, "account_et")).getText().toString();
        assertFalse(userName.isEmpty());
        ((TextView) find(dialog, "pwd_edit")).setText(password);
        ((CheckBox) find(dialog, "cb_agreement")).setChecked(true);
        tap(find(dialog, "to_register_sb"));
        until("login result", () -> text("result_txt").startsWith("登录成功"));
        return userName;
    }

    private void click(String name) {
        // Only for Activity views; dialog buttons go through tap, which waits out the debounce.
        activity.findViewById(id(name)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A click on a DebouncedClickListener: it drops any click within 800 ms of the last one, in any view. */
    public static void tap(View view) throws InterruptedException {
        // 850 ms is just over the 800 ms window, so consecutive taps in one test are never
        // dropped.
        Thread.sleep(850);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(String name) {
        return ((TextView) activity.findViewById(id(name))).getText().toString();
    }

    private int id(String name) {
        // Resolves ids by name at run time, so the same names work for the Activity and for its
        // dialogs.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private View find(Dialog dialog, String name) {
        View view = dialog.findViewById(id(name));
        // Fails with the view's name as the message instead of a later NullPointerException.
        assertNotNull(name, view);
        return view;
    }

    /** The newest showing dialog in which the named view is shown, or null. */
    private Dialog shownDialogWith(String name) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking from the end finds the newest dialog first; isShown also needs every ancestor
        // visible, so a dialog holding the view hidden is skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            View view = dialog.isShowing() ? dialog.findViewById(id(name)) : null;
            if (view != null && view.isShown()) {
                return dialog;
            }
        }
        return null;
    }

    /** A toast with this text, plain or in a custom layout. */
    private static boolean toastShown(String text) {
        // Custom-layout toasts hold their text in views, so their trees are searched when no plain
        // toast matches.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && hasText(toast.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        // The whole text must match exactly; children are searched depth first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like a supplier, except that a null answer means not ready yet.
     */
    interface Probe<T> {
        T get();
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        // False maps to null, so boolean checks reuse the polling loop in await.
        await(what, () -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** Lets background work and the main looper run until probe answers non-null, for at most 15 s. */
    private static <T> T await(String what, Probe<T> probe) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each probe lets work already posted to the main thread land first.
            ShadowLooper.idleMainLooper();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws, so a probe that never answers ends the test with the awaited name
                // in the message.
                fail("timed out waiting for " + what);
            }
            // The short sleep lets background threads and the server make progress between probes.
            Thread.sleep(50);
        }
    }
}
