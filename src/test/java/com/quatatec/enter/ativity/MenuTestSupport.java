/*
 * Static helpers that set up the SDK and a logged-in user for the menu tests, plus polling and
 * view lookup used across the test package. initSdk comes first: it installs the user listener,
 * initialises XNSDK and waits until config page "A0003" is cached. login then registers a random
 * account through ApiClient, stores it through UserDbProvider and saves its session through
 * DeviceUtil. until runs Robolectric's main looper while it polls, which is how the asynchronous
 * replies in these tests get delivered.
 */
package com.quatatec.enter.ativity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.quatatec.enter.Utils.ConfigCache;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.InitParam;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.http.response.ConfigResItem;
import com.quatatec.enter.im.IXNSDKUserListener;
import com.quatatec.enter.provider.UserDbProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.http.ApiCallback;
import app.http.ApiClient;

/** Set-up shared by the float ball and user centre tests: the SDK initialised by a game, a logged-in user. */
public final class MenuTestSupport {

    /** Counts the game's onLogout calls. */
    public static class UserListener implements IXNSDKUserListener {
        /**
         * Raised by onLogout and read by tests through until; it starts at 0 for each new
         * UserListener.
         */
        public int logouts;

        @Override
        public void onLoginSuccess(String uuid, String sessionId) {
        }

        @Override
        public void onLoginFail(String code, String msg) {
        }

        @Override
        public void onLogout() {
            logouts++;
        }
    }

    private MenuTestSupport() {
    }

    /** A game Activity that initialises the SDK; returns once the server's config pages are cached. */
    public static Activity initSdk(IXNSDKUserListener listener) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty config list is saved first, so pages left from an earlier test do not satisfy
        // the wait below.
        ConfigCache.getInstance().save(new ArrayList<ConfigResItem>());
        XNSDK.getInstance().setSDKUserListener(listener);
        XNSDK.getInstance().init(game, new InitParam("qt1001", "demo-game", "demo-app-key", "1.0", "demo-reyun-key", 1, 1), false);
        until("config pages", () -> ConfigCache.getInstance().getConfig("A0003") != null);
        return game;
    }

    /** Registers a new account on the server and keeps it as the logged-in user, as the login screens do. */
    public static String login(Activity game, String password) {
        // Names run from menu100000 to menu999999, always six digits after "menu";
        // XNMenuActivityTest builds phone numbers from substring(4) on that basis.
        String name = "menu" + (100000 + new Random().nextInt(900000));
        // A one-element array, because the anonymous callback can only write through an
        // effectively final holder.
        final LoginUserBean[] user = new LoginUserBean[1];
        ApiClient.register(game, name, password, new ApiCallback<LoginUserBean>() {
            @Override
            public void onSuccess(Context context, LoginUserBean bean) {
                super.onSuccess(context, bean);
                user[0] = bean;
            }
        });
        until("register", () -> user[0] != null);
        // The bean from the register reply gets the plain password before it is stored as the
        // local user record.
        user[0].password = password;
        UserDbProvider.getInstance().insert(game, user[0]);
        // Saving uuid and sessionId is what makes later SDK calls see this user as logged in.
        DeviceUtil.saveLoginInfo(user[0].uuid, user[0].sessionId);
        return name;
    }

    /**
     * Idles the main looper before each check so posted callbacks can run, and polls every 20 ms;
     * fail throws once 10 seconds have passed, but the check always runs before the deadline test,
     * so a condition that turns true late still passes.
     */
    public static void until(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    /** A page script's alert, as the WebView hands it to its chrome client; true once the alert was confirmed. */
    public static boolean alertConfirmed(WebView web) {
        final boolean[] confirmed = new boolean[1];
        // The JsResult's callback stores getResult; confirmed stays false if the chrome client
        // neither confirms nor cancels.
        JsResult alert = new JsResult(result -> confirmed[0] = result.getResult());
        // Calls the chrome client attached to the WebView directly, as a page's alert would.
        shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), "alert", alert);
        return confirmed[0];
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wraps the checked exception so callers, including lambdas, need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public static <T extends View> T view(Activity activity, String name) {
        // Both view overloads look up a view by its resource name through ResourceUtil.
        return ResourceUtil.findView(activity, name);
    }

    public static <T extends View> T view(View parent, String name) {
        return ResourceUtil.findView(parent.getContext(), parent, name);
    }
}
