package com.quatatec.enter.ativity;

import static com.quatatec.enter.ativity.MenuTestSupport.sleep;
import static com.quatatec.enter.ativity.MenuTestSupport.until;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.InitParam;
import com.quatatec.enter.bean.PayResult;
import com.quatatec.enter.im.IXNSDKPayListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/** Pay tests' set-up: a game Activity with the SDK initialised, a logged-in user, the pay results the game gets. */
public final class PayTestSupport {

    /** What reached the game's IXNSDKPayListener: "success:orderId:code" or "fail:code:msg". */
    public static final List<String> results = new CopyOnWriteArrayList<>();

    private PayTestSupport() {
    }

    /** The SDK initialised on a new game Activity, with a user signed in on the server and kept as logged in. */
    public static Activity gameWithUser(String userName) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        XNSDK.getInstance().init(game, new InitParam("qt1001", "demo-game", "demo-app-key", "1.0", "demo-reyun-key", 1, 1), false);
        // The list is static, so it is cleared for each new game; it then holds only that game's
        // payments.
        results.clear();
        XNSDK.getInstance().setSDKPayListener(new IXNSDKPayListener() {
            @Override
            public void onPaySuccess(PayResult result) {
                results.add("success:" + result.orderId + ":" + result.code);
            }

            @Override
            public void onPayFail(String code, String msg) {
                results.add("fail:" + code + ":" + msg);
            }
        });
        // The stored login holds the MD5 of this same password.
        StubServer.addUser(userName, "123456");
        String[] session = StubServer.newSession(userName);
        DeviceUtil.saveLoginInfo(game, session[0], session[1], userName, MD5Utils.encode32("123456"), "2", "");
        return game;
    }


    /** A click through DebouncedClickListener: clicks closer than 800 ms (real time) to the last one are dropped. */
    public static void click(View view) {
        // 850 ms clears the 800 ms debounce window, so every click gets through, at a cost of
        // nearly a second each.
        sleep(850);
        view.performClick();
        // Runs whatever the click posted to the main thread.
        ShadowLooper.idleMainLooper();
    }


    public static <T extends View> T view(View parent, String name) {
        return ResourceUtil.findView(parent.getContext(), parent, name);
    }

    public static String text(View parent, String name) {
        return ((TextView) view(parent, name)).getText().toString();
    }

    /** The last shown dialog of that class, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end to return the most recently shown match.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** The next Activity the code started (waits for it). */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept the moment it is non-null; a
        // second call would return the one after.
        until("an activity started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last toast (the SDK shows it in its own layout's android:id/message). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The SDK's toast puts its text in its own message view; ShadowToast's text is used only
        // when there is no such TextView.
        View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
