/*
 * Drives XNMenuActivity and its order page against StubServer, with a freshly registered account
 * for each test. setUp initialises the SDK with a UserListener whose logout count the tests check,
 * then logs in a new user. openCentre waits until the server's user info fills the name field
 * before a test looks at the screen. The tests walk the four tabs, the gift page's signed URL, the
 * bind-phone, real-name and reset-password panels, and the order links driven by the cached config
 * pages. They check both what the screen shows and what the server stored.
 */
package com.quatatec.enter.ativity;

import static com.quatatec.enter.ativity.MenuTestSupport.alertConfirmed;
import static com.quatatec.enter.ativity.MenuTestSupport.sleep;
import static com.quatatec.enter.ativity.MenuTestSupport.until;
import static com.quatatec.enter.ativity.MenuTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatatec.enter.Utils.ConfigCache;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.ativity.fragment.CustomServiceFragment;
import com.quatatec.enter.ativity.fragment.GiftBagFragment;
import com.quatatec.enter.ativity.fragment.TabMoreFragment;
import com.quatatec.enter.ativity.fragment.UserAccountFragment;
import com.quatatec.enter.http.response.ConfigResItem;
import com.quatatec.enter.viewmodel.tab.FragmentHostTabGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import stubserver.StubServer;

/** The user centre's tabs, the account overview and its panels, the order pages. */
@RunWith(RobolectricTestRunner.class)
public class XNMenuActivityTest {

    /**
     * A new listener for each test, so the logout counts asserted below start at 0.
     */
    private MenuTestSupport.UserListener listener;
    private Activity game;
    private String userName;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        listener = new MenuTestSupport.UserListener();
        game = MenuTestSupport.initSdk(listener);
        // The account's login password; the reset tests replace it on the server.
        userName = MenuTestSupport.login(game, "abc123");
    }

    private Activity openCentre() {
        Activity menu = Robolectric.buildActivity(XNMenuActivity.class).setup().get();
        // The name field is filled from an asynchronous user-info reply, so an empty name means
        // the reply has not arrived yet.
        until("user info", () -> ((TextView) view(menu, "user_name")).getText().length() > 0);
        return menu;
    }

    private static String text(View parent, String name) {
        return ((TextView) view(parent, name)).getText().toString();
    }

    @Test
    public void tabsShowTheServersUserInfoAndTheirPages() {
        Activity menu = openCentre();
        View root = menu.getWindow().getDecorView();
        FragmentHostTabGroup tabs = view(menu, "tab_group");
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(Arrays.asList("账号", "礼包", "客服", "更多").get(i), text(tabs.getChildAt(i), "tv_tab_title"));
        }
        assertTrue(tabs.getCurrentFragment() instanceof UserAccountFragment);
        assertTrue(tabs.getChildAt(0).isSelected());

        // a new account: level 1, 0 of the 100 points VIP2 needs, no phone, no real name
        assertEquals("账号:" + userName, text(root, "user_name"));
        assertEquals("0", text(root, "experience_val"));
        assertEquals("/100", text(root, "experience_val_total"));
        assertEquals("再获取100积分升级为VIP2", text(root, "experience_up_txt"));
        assertEquals(0, ((ProgressBar) view(menu, "progressBar_vip")).getProgress());
        assertEquals(View.GONE, view(menu, "icon_vip").getVisibility());
        assertEquals("", text(root, "phone_view"));
        assertEquals("", text(root, "name_view"));

        // the bind panel's "联系客服" link goes back to the overview and over to the customer service tab
        view(menu, "ll_bdphone").performClick();
        // The first ClickableSpan in the bind panel's spanned text is invoked directly, as a tap
        // on the link would.
        TextView kefu = view(view(menu, "bd_phone_content"), "tv_kefu");
        ((Spanned) kefu.getText()).getSpans(0, kefu.length(), ClickableSpan.class)[0].onClick(kefu);
        assertEquals(View.VISIBLE, view(menu, "ll_head_view").getVisibility());
        // The tab switch completes asynchronously, so the test waits for the fragment before
        // checking selection and visibility.
        until("service tab", () -> tabs.getCurrentFragment() instanceof CustomServiceFragment);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertTrue(tabs.getCurrentFragment().isVisible());
        // The account fragment is hidden, not removed, so it is still index 0 in getAllFragments.
        assertTrue(tabs.getAllFragments().get(0).isHidden());
        WebView service = view(menu, "webview");
        assertEquals("https://www.sdkvendor.example/kefu_h5/kefu.html", shadowOf(service).getLastLoadedUrl());
        // a link in the page opens in it, and the page's alerts are confirmed at once
        shadowOf(service).getWebViewClient().shouldOverrideUrlLoading(service, "https://www.sdkvendor.example/kefu_h5/faq.html");
        assertEquals("https://www.sdkvendor.example/kefu_h5/faq.html", shadowOf(service).getLastLoadedUrl());
        assertTrue(alertConfirmed(service));
        tabs.getChildAt(3).performClick();
        // Waits for the fragment's view as well, because the WebView inside can only be found once
        // that view exists.
        until("more tab", () -> tabs.getCurrentFragment() instanceof TabMoreFragment && tabs.getCurrentFragment().getView() != null);
        // The more tab loads the url of cached config page "A0003", which initSdk waited for.
        assertEquals(ConfigCache.getInstance().getConfig("A0003").url,
                shadowOf((WebView) view(tabs.getCurrentFragment().getView(), "webView")).getLastLoadedUrl());

        // the close button asks first; cancel keeps the centre open, OK closes it
        tabs.getChildAt(0).performClick();
        view(menu, "close_floview").performClick();
        // The newest Robolectric dialog is the confirm dialog the close click just showed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        view(confirm.getWindow().getDecorView(), "cancel").performClick();
        assertFalse(menu.isFinishing());
        view(menu, "close_floview").performClick();
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "confirm").performClick();
        assertTrue(menu.isFinishing());
        // Closing the centre through the dialog does not reach onLogout.
        assertEquals(0, listener.logouts);

        // log out from the centre reaches the game's onLogout
        Activity again = openCentre();
        // Waits 850 ms so this click lands more than 800 ms after the dialog clicks and is not
        // dropped as a repeat.
        sleep(850);
        view(again, "log_out").performClick();
        assertTrue(again.isFinishing());
        until("onLogout", () -> listener.logouts == 1);
        assertFalse(DeviceUtil.isLoggedIn(game));
    }

    @Test
    public void giftTabLoadsTheSignedUrlAfterTheToken() {
        // The controller is kept so the test can pause and resume the centre later.
        ActivityController<XNMenuActivity> centre = Robolectric.buildActivity(XNMenuActivity.class).setup();
        Activity menu = centre.get();
        FragmentHostTabGroup tabs = view(menu, "tab_group");
        // Switches to the gift tab at once, without openCentre's wait for user info.
        tabs.setCurrentTab(XNMenuActivity.TAB_GIFT);
        // The page URL is loaded only after the token reply, so the test waits until the WebView
        // has loaded something.
        until("gift page", () -> tabs.getCurrentFragment() instanceof GiftBagFragment && tabs.getCurrentFragment().getView() != null
                && shadowOf((WebView) view(tabs.getCurrentFragment().getView(), "webView")).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) view(tabs.getCurrentFragment().getView(), "webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5sdk.sdkvendor.example/#/home?"));
        // The query follows a "#/home" fragment, where getQueryParameter would not find it, so the
        // query is put back after a plain path before parsing.
        Uri page = Uri.parse("https://h5sdk.sdkvendor.example/home?" + url.substring(url.indexOf('?') + 1));
        assertEquals(DeviceUtil.getUserId(game), page.getQueryParameter("userId"));
        assertEquals(DeviceUtil.getSessionId(game), page.getQueryParameter("sessionId"));
        assertEquals("qt1001", page.getQueryParameter("appId"));
        assertEquals("demo-game", page.getQueryParameter("appName"));
        assertEquals("1.3.3", page.getQueryParameter("version"));
        // The TreeMap orders the signed fields by key, and appKey joins them even though it is not
        // in the URL; version is not part of the signed set.
        TreeMap<String, String> signed = new TreeMap<>();
        for (String key : new String[]{"userId", "appId", "sessionId", "appName", "timeStamp"}) {
            signed.put(key, page.getQueryParameter(key));
        }
        signed.put("appKey", "demo-app-key");
        assertEquals(MD5Utils.sign(signed), page.getQueryParameter("sign"));
        View loadFail = view(tabs.getCurrentFragment().getView(), "load_fail");
        assertEquals(View.GONE, loadFail.getVisibility());

        // with the stored session run out the token is refused (as is the account tab's user info): the fail view
        // shows; logged in again, the next resume loads the page without it
        String uuid = DeviceUtil.getUserId(game);
        String session = DeviceUtil.getSessionId(game);
        DeviceUtil.saveLoginInfo(game, uuid, "expired", userName, "", "2", "");
        centre.pause().resume();
        // Each refusal calls onLogout, so a count of 2 means both replies have arrived.
        until("both refused", () -> listener.logouts == 2);
        assertEquals(View.VISIBLE, loadFail.getVisibility());
        DeviceUtil.saveLoginInfo(game, uuid, session, userName, "", "2", "");
        // A second pause and resume makes the fragment ask for the token again with the restored
        // session.
        centre.pause().resume();
        until("page again", () -> loadFail.getVisibility() == View.GONE);
    }

    @Test
    public void resetPasswordWithoutABoundPhoneSendsTheCodeToTheEnteredNumber() {
        Activity menu = openCentre();
        // Builds an 11-digit number from the user's six digits; for example menu123456 gives
        // 13912345634.
        String phone = "139" + userName.substring(4) + "34";
        View reset = view(menu, "reset_pwd_content");
        view(menu, "ll_pwd").performClick();
        ((EditText) view(reset, "phone_unm_edit")).setText(phone);
        // With no phone bound, the code goes to the number typed into the panel.
        resetWithTheCodeSentTo(reset, phone, "newpwd99");
    }

    /** Asks for the reset code, types the one sent to codeTo and the new password; the server then has that password. */
    private void resetWithTheCodeSentTo(View reset, String codeTo, String newPassword) {
        // Each click here comes after an 850 ms sleep so the debounce does not drop it.
        sleep(850);
        view(reset, "code_btn").performClick();
        // The code is read back from the server's record of sent codes, looked up by where it was
        // sent.
        until("code to " + codeTo, () -> StubServer.smsCode(codeTo) != null);
        ((EditText) view(reset, "code_edit")).setText(StubServer.smsCode(codeTo));
        ((EditText) view(reset, "pwd_unm_edit")).setText(newPassword);
        sleep(850);
        view(reset, "to_next_btn").performClick();
        until("reset", () -> view(reset, "reset_pwd_content_succ").getVisibility() == View.VISIBLE);
        // The server keeps the password as MD5Utils.encode32 of the plain text.
        assertEquals(MD5Utils.encode32(newPassword), StubServer.user(userName).get("password"));
    }

    @Test
    public void bindPhoneRealNameAndResetPasswordReachTheServer() {
        Activity menu = openCentre();
        View root = menu.getWindow().getDecorView();
        // For example menu123456 gives 13812345612, a different number from the one the reset test
        // builds with 139.
        String phone = "138" + userName.substring(4) + "12";

        // bind phone: code, bind, success page, back to the overview with the number
        View bind = view(menu, "bd_phone_content");
        view(menu, "ll_bdphone").performClick();
        assertEquals(View.VISIBLE, bind.getVisibility());
        assertEquals(View.GONE, view(menu, "ll_head_view").getVisibility());
        assertEquals(View.VISIBLE, view(menu, "back_view").getVisibility());
        ((EditText) view(bind, "phone_unm_edit")).setText(phone);
        view(bind, "count_down_tv").performClick();
        until("bind code", () -> StubServer.smsCode(phone) != null);
        ((EditText) view(bind, "phone_code_edit")).setText(StubServer.smsCode(phone));
        view(bind, "to_next_btn").performClick();
        until("bound", () -> view(bind, "bd_phone_content_succ").getVisibility() == View.VISIBLE);
        assertEquals(phone, StubServer.user(userName).get("phone"));
        view(bind, "to_next_btn").performClick();
        assertEquals(View.GONE, bind.getVisibility());
        assertEquals(View.VISIBLE, view(menu, "ll_head_view").getVisibility());
        // The overview updates asynchronously and shows the number formatted by
        // MyUtil.fomartPhoneNumber after a colon and two spaces.
        until("phone shown", () -> text(root, "phone_view").equals(":  " + MyUtil.fomartPhoneNumber(phone)));

        // real name: a bad ID number never leaves the panel; a good one is sent and the overview shows the name
        View auth = view(menu, "authen_name_content");
        view(menu, "ll_vername").performClick();
        assertEquals(View.VISIBLE, auth.getVisibility());
        ((EditText) view(auth, "name")).setText("张三");
        ((EditText) view(auth, "user_code")).setText("1101051949");
        view(auth, "to_next_btn").performClick();
        // The 10-digit ID number is rejected on the spot: the field gets an error, and the success
        // page never shows.
        assertNotNull(((EditText) view(auth, "user_code")).getError());
        ((EditText) view(auth, "user_code")).setText("11010519491231002X");
        view(auth, "to_next_btn").performClick();
        until("authed", () -> view(auth, "auth_content_succ").getVisibility() == View.VISIBLE);
        assertEquals("张三", StubServer.user(userName).get("realName"));
        view(auth, "to_next_btn").performClick();
        assertEquals(View.GONE, auth.getVisibility());
        // The overview keeps only the first character of the name and masks the rest.
        until("name shown", () -> text(root, "name_view").equals(":  张**"));

        // reset password: code to the bound phone, new password, success page, then log out
        View reset = view(menu, "reset_pwd_content");
        view(menu, "ll_pwd").performClick();
        assertEquals(View.VISIBLE, reset.getVisibility());
        // With a phone bound, the panel names the bound number instead of asking for one.
        assertTrue(text(reset, "find_pwd_code").contains(MyUtil.fomartPhoneNumber(phone)));
        // In this case the test reads the sent code from the server under the user name, not under
        // the phone number.
        resetWithTheCodeSentTo(reset, userName, "newpwd88");
        // The reset alone does not log out; only the next to_next_btn click on the success page
        // does.
        assertEquals(0, listener.logouts);
        sleep(850);
        view(reset, "to_next_btn").performClick();
        assertTrue(menu.isFinishing());
        until("onLogout", () -> listener.logouts == 1);
    }

    @Test
    public void orderLinksShowOnlyForStateOneAndOpenTheirPage() {
        Activity menu = openCentre();
        assertEquals(View.VISIBLE, view(menu, "look_order").getVisibility());
        assertEquals(View.VISIBLE, view(menu, "goto_up").getVisibility());
        ConfigResItem orders = ConfigCache.getInstance().getConfig("A0001");
        view(menu, "goto_up").performClick();
        // goto_up starts a page whose webUrl extra is the url of config page "A0002".
        assertEquals(ConfigCache.getInstance().getConfig("A0002").url, shadowOf(menu).getNextStartedActivity().getStringExtra("webUrl"));
        view(menu, "look_order").performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(XNOrderListH5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(orders.url, intent.getStringExtra("webUrl"));
        assertEquals("会员订单", intent.getStringExtra("web_title"));

        // The order page is built from the captured Intent, so its title and URL come from the
        // extras checked above.
        Activity page = Robolectric.buildActivity(XNOrderListH5Activity.class, intent).setup().get();
        assertEquals("会员订单", text(view(page, "title_bar"), "tv_title"));
        assertEquals(orders.url, shadowOf((WebView) view(page, "webView")).getLastLoadedUrl());
        view(page, "action_back_ly").performClick();
        assertTrue(page.isFinishing());

        // any other state hides them
        ConfigResItem off = new ConfigResItem();
        off.pageCode = "A0001";
        off.state = "0";
        ConfigResItem other = new ConfigResItem();
        other.pageCode = "A0002";
        other.state = "2";
        // Saving replaces the cached pages, so the next centre sees A0001 with state "0" and A0002
        // with state "2".
        ConfigCache.getInstance().save(new ArrayList<>(Arrays.asList(off, other)));
        // A new centre is opened so it reads the config that was just saved.
        Activity hidden = openCentre();
        assertEquals(View.GONE, view(hidden, "look_order").getVisibility());
        assertEquals(View.GONE, view(hidden, "goto_up").getVisibility());
    }
}
