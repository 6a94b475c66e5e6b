/*
 * Drives the SDK's login screens under Robolectric against StubServer, which is started once per
 * class and seeded by each test with users, SMS codes and sessions. Each test gets a fresh
 * activity, a random device id and a newly initialised XNSDK whose user listener is a new
 * Recorder, and it reads results from that Recorder's fields once the until checks see them set.
 * Dialogs are found through ShadowDialog and their views by resource name, and clicks wait out a
 * guard interval before firing. After each test, every shown dialog is dismissed and the main
 * looper is drained before XNSDK.exist runs, so no dialog's queued work reaches the next test.
 */
package com.quatatec.enter.ativity.dialog;

import static com.quatatec.enter.ativity.MenuTestSupport.alertConfirmed;
import static com.quatatec.enter.ativity.MenuTestSupport.sleep;
import static com.quatatec.enter.ativity.MenuTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.widget.ACCAppealView;
import com.quatatec.enter.ativity.widget.FindPasswodStepOne;
import com.quatatec.enter.bean.InitParam;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.helper.db.SqliteHelper;
import com.quatatec.enter.im.IXNSDKUserListener;
import com.quatatec.enter.provider.UserDbProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Random;

import stubserver.StubServer;

/** The stored-account login, phone login and forgotten-password screens against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /** What the game's user listener heard. */
    static class Recorder implements IXNSDKUserListener {
        /**
         * Each field stays null until its callback fires, and each test builds a new Recorder, so
         * a non-null value always comes from the current test.
         */
        String uuid, sessionId, failCode, failMsg;

        @Override
        public void onLoginSuccess(String uuid, String sessionId) {
            this.uuid = uuid;
            this.sessionId = sessionId;
        }

        @Override
        public void onLoginFail(String code, String msg) {
            failCode = code;
            failMsg = msg;
        }

        /**
         * No test asserts on logout, so nothing is recorded here.
         */
        @Override
        public void onLogout() {
        }
    }

    /**
     * One generator supplies account names, phone numbers and device ids for every test;
     * openLoginView also accepts a name the server already knows.
     */
    private static final Random RANDOM = new Random();
    private Activity game;
    private Recorder user;

    /**
     * The server keeps running across all tests of the class, so its users and codes accumulate;
     * tests therefore use fresh random names and numbers rather than fixed ones.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void initSdk() {
        SqliteHelper.release(); // the DB of the previous test's app is gone
        // setup() takes the activity through create, start and resume, so the SDK has a resumed
        // activity to show its dialogs on.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // a device of its own, so the server knows it only after this test registers on it
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "dev" + RANDOM.nextInt(1000000000));
        user = new Recorder();
        // The listener is set before init, so any user callback that init triggers already reaches
        // this test's Recorder.
        XNSDK.getInstance().setSDKUserListener(user);
        XNSDK.getInstance().init(game, new InitParam("qt1001", "demo-game", "demo-app-key", "1.0", "demo-reyun-key", 1, 1), false);
    }

    @After
    public void exitSdk() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss(); // a welcome dialog shows the float ball now, not in the next test
        }
        // Draining the looper runs the work queued by the dismissals before exist tears the SDK
        // down.
        ShadowLooper.idleMainLooper();
        XNSDK.getInstance().exist();
    }

    @Test
    public void storedAccountLogsInAtOnceThenWelcomeThenFloatBall() {
        String name = newName();
        String uuid = StubServer.addUser(name, "pass123");
        // Saving the account as the device's last login (type "2", with empty uuid and session)
        // makes login(true) log in with these credentials; the assertNull below checks that no
        // login dialog was opened.
        DeviceUtil.saveLoginInfo(game, "", "", name, "pass123", "2", "");

        XNSDK.getInstance().login(true);
        until("login", () -> user.uuid != null);
        assertEquals(uuid, user.uuid);
        LoginUserBean row = UserDbProvider.getInstance().queryByUserName(name);
        // The session from the callback must match the row written to the local user table, and
        // the password is stored as typed.
        assertEquals(user.sessionId, row.sessionId);
        assertEquals("pass123", row.password);
        assertTrue(XNSDK.getInstance().isUserLogin());
        assertNull(shown(AccountLoginRegisterDialog.class));

        WelcomeDialog welcome = shown(WelcomeDialog.class);
        assertEquals(name + "，欢迎回来！", this.<TextView>view(welcome, "welcome_tips_tv").getText().toString());
        // The float ball appears only after the welcome dialog closes by itself: zero windows hold
        // it before the close and one after.
        assertEquals(0, floatBalls());
        until("welcome closes", () -> !welcome.isShowing());
        assertEquals(1, floatBalls());
    }

    @Test
    public void phoneLoginWithTheServersCode() {
        openLoginView(newName(), "pass123");
        click(view(shown(AccountLoginRegisterDialog.class), "to_phone_login"));
        PhoneLoginDialog dialog = shown(PhoneLoginDialog.class);

        // A five-digit number fails the phone format check both when asking for a code and when
        // confirming.
        type(dialog, "phone_unm_edit", "12345");
        view(dialog, "count_down_tv").performClick();
        assertEquals("手机号格式不正确", lastToast());
        click(view(dialog, "to_sure_sb"));
        assertEquals("手机号格式不正确", lastToast());

        // Builds an 11-digit number: the offset keeps the suffix at eight digits (10000000 to
        // 99999998), so nextInt returning 5 gives 13910000005.
        String phone = "139" + (10000000 + RANDOM.nextInt(89999999));
        type(dialog, "phone_unm_edit", phone);
        TextView countDown = view(dialog, "count_down_tv");
        countDown.performClick();
        // The wait needs both the code on the server and the button disabled by the countdown, so
        // the countdown text is checked while it is still counting.
        until("code sent", () -> StubServer.smsCode(phone) != null && !countDown.isEnabled());
        assertTrue(countDown.getText().toString().endsWith("s后重新获取"));
        click(view(dialog, "to_sure_sb"));
        assertEquals("验证码不能为空", lastToast());

        // Types the code the server issued for this number, so the login succeeds without reading
        // a real SMS.
        type(dialog, "phone_code_edit", StubServer.smsCode(phone));
        click(view(dialog, "to_sure_sb"));
        until("phone login", () -> user.uuid != null);
        // The phone number serves as the user name both on the server and in the local table.
        assertEquals(StubServer.user(phone).get("uuid"), user.uuid);
        assertEquals(user.sessionId, UserDbProvider.getInstance().queryByUserName(phone).sessionId);
        assertFalse(dialog.isShowing());
        assertEquals(phone + "，欢迎回来！", this.<TextView>view(shown(WelcomeDialog.class), "welcome_tips_tv").getText().toString());
    }

    @Test
    public void emptyFieldsAndAWrongPassword() {
        String name = newName();
        openLoginView(name, "pass123");
        Dialog dialog = shown(AccountLoginRegisterDialog.class);
        EditText account = view(dialog, "account_unm_edit");
        EditText password = view(dialog, "account_pwd_edit");
        assertEquals(name, account.getText().toString());

        // Empty account and empty password are reported as errors on the EditTexts themselves, not
        // as toasts.
        account.setText("");
        click(view(dialog, "to_login_sb"));
        assertEquals("账号不能为空", String.valueOf(account.getError()));
        account.setText(name);
        password.setText("");
        click(view(dialog, "to_login_sb"));
        assertEquals("密码不能为空", String.valueOf(password.getError()));

        // A wrong password reaches the server: its message goes both to the listener and to a
        // toast, while the dialog stays open and no user is logged in.
        password.setText("wrong99");
        click(view(dialog, "to_login_sb"));
        until("login fails", () -> user.failCode != null);
        assertEquals("密码错误", user.failMsg);
        assertEquals("密码错误", lastToast());
        assertNull(user.uuid);
        assertTrue(dialog.isShowing());
        assertFalse(XNSDK.getInstance().isUserLogin());
    }

    @Test
    public void forgottenPasswordThenTheNewOneLogsIn() {
        String name = newName();
        // An 11-digit number bound to the new user; only its last four digits are checked later,
        // so 13712345678 would have to show as ending in 5678.
        String phone = "137" + (10000000 + RANDOM.nextInt(89999999));
        StubServer.addUser(name, "old123", phone);
        openLoginView(name, "old123");
        click(view(shown(AccountLoginRegisterDialog.class), "forget_password_tv"));
        FindPasswodStepOne find = shown(FindPasswodStepOne.class);
        // The recovery screen is prefilled with the account taken from the login dialog.
        assertEquals(name, this.<EditText>view(find, "account_unm_edit").getText().toString());

        // The first step looks up the phone bound to the account, which makes the second step
        // visible with the masked number.
        click(view(find, "to_next_sb"));
        until("bound phone", () -> view(find, "find_pwd_two").getVisibility() == View.VISIBLE);
        assertTrue(this.<TextView>view(find, "find_pwd_code").getText().toString().endsWith(phone.substring(7)));
        view(find, "code_btn").performClick();
        // Here the server keys the code by account name, whereas in phone login it keys it by the
        // number.
        until("code sent", () -> StubServer.smsCode(name) != null);
        type(find, "code_edit", StubServer.smsCode(name));
        type(find, "pwd_unm_edit", "new456");
        click(view(find, "to_next_sb"));
        // Success closes the recovery screen and reopens the login dialog with the new password
        // filled in, which the login below then uses.
        until("back to login", () -> !find.isShowing() && shown(AccountLoginRegisterDialog.class) != null);
        assertEquals("密码修改成功", lastToast());

        Dialog login = shown(AccountLoginRegisterDialog.class);
        assertEquals("new456", this.<EditText>view(login, "account_pwd_edit").getText().toString());
        click(view(login, "to_login_sb"));
        until("login", () -> user.uuid != null);
        assertEquals(StubServer.user(name).get("uuid"), user.uuid);
    }

    @Test
    public void accountListPickDeleteAndAppeal() {
        // Empties the local account table by re-querying after each delete until the recent list
        // comes back empty, so the list then holds exactly the two rows inserted next.
        for (List<LoginUserBean> rows; !(rows = UserDbProvider.getInstance().queryRecentCacheUsers()).isEmpty(); ) {
            UserDbProvider.getInstance().delete(rows.get(0).userName);
        }
        insert("first1", "pw1111");
        insert("second2", "pw2222");
        XNSDK.getInstance().login(false);
        Dialog dialog = shown(AccountLoginRegisterDialog.class);
        EditText account = view(dialog, "account_unm_edit");
        // The most recently inserted account is the one prefilled.
        assertEquals("second2", account.getText().toString());

        ListView list = view(dialog, "account_record_lv");
        view(dialog, "iv_account_arrow").performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 holds the older account, so the list runs newest first; picking it fills both
        // the account and its stored password.
        list.performItemClick(null, 1, 1);
        assertEquals("first1", account.getText().toString());
        assertEquals("pw1111", this.<EditText>view(dialog, "account_pwd_edit").getText().toString());

        // deleting the current account removes its row and its stored login
        View row = list.getAdapter().getView(0, null, list);
        // The row view is built straight from the adapter because the click targets its delete
        // icon, not the list item; row 0 is second2.
        click(ResourceUtil.findView(game, row, "delete_iv"));
        assertNull(UserDbProvider.getInstance().queryByUserName("second2"));
        assertTrue(MyUtil.isEmpty(DeviceUtil.getUserName(game)));
        assertEquals(1, list.getAdapter().getCount());

        // contact service: the appeal dialog, whose page alerts are confirmed at once, and back to the login
        view(dialog, "kefu_tv").performClick();
        ACCAppealView appeal = shown(ACCAppealView.class);
        assertFalse(dialog.isShowing());
        assertTrue(alertConfirmed(view(appeal, "webview")));
        click(view(appeal, "login_by_pwd"));
        assertFalse(appeal.isShowing());
        assertNotNull(shown(AccountLoginRegisterDialog.class));
    }

    // ------------------------------------------------------------------ helpers

    private static String newName() {
        // Eight characters: "lg" plus a six-digit number from 100000 to 999999.
        return "lg" + (100000 + RANDOM.nextInt(900000));
    }

    private void insert(String name, String password) {
        LoginUserBean bean = new LoginUserBean();
        bean.userName = name;
        bean.password = password;
        // Type "2" is the same account type used for saved logins elsewhere in these tests.
        bean.accountType = "2";
        UserDbProvider.getInstance().insert(game, bean);
    }

    /** An account stored on the device that the server knows; the login dialog opens without logging in. */
    private void openLoginView(String name, String password) {
        // A name already on the server keeps its first password there; only the local row receives
        // the given one.
        if (StubServer.user(name) == null) {
            StubServer.addUser(name, password);
        }
        insert(name, password);
        XNSDK.getInstance().login(false);
        until("login dialog", () -> shown(AccountLoginRegisterDialog.class) != null);
    }

    /** The last shown dialog of that type that is still showing. */
    private static <T extends Dialog> T shown(Class<T> type) {
        // Pending main-thread work runs first so that a dialog posted from a callback is in the
        // list. Scanning from the end returns the newest match, and dismissed dialogs still in the
        // list are skipped.
        ShadowLooper.idleMainLooper();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    private <T extends View> T view(Dialog dialog, String name) {
        // Resolves the id by resource name at run time, then searches the dialog's views; the
        // result is null if nothing matches, and the caller's type argument decides the cast.
        return dialog.findViewById(ResourceUtil.getId(game, name));
    }

    private void type(Dialog dialog, String name, String text) {
        this.<EditText>view(dialog, name).setText(text);
    }

    /** Clicks after the SDK's 800 ms double-click guard. */
    private static void click(View view) {
        // 820 ms leaves a 20 ms margin over the guard; idling the looper afterwards lets the
        // click's posted work and any new dialog take effect before the caller checks.
        sleep(820);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String lastToast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // Prefers the text of the standard message view inside the toast's view; with no view or
        // no such TextView, it falls back to Robolectric's recorded toast text.
        View message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Windows that hold the float ball. */
    private int floatBalls() {
        int count = 0;
        // Counts the windows added through the window manager that contain a view named logo.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(ResourceUtil.getId(game, "logo")) != null) {
                count++;
            }
        }
        return count;
    }


}
