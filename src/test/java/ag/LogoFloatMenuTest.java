package ag;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.MenuTestSupport;
import com.quatatec.enter.ativity.XNMenuActivity;
import com.quatatec.enter.viewmodel.ProgressDialogHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The float ball shows, docks to the side it was dropped on, and its tap opens the user centre when logged in. */
@RunWith(RobolectricTestRunner.class)
public class LogoFloatMenuTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once for the class.
        StubServer.start();
    }

    @Test
    public void floatBallShowsDocksAndOpensCentreOnlyWhenLoggedIn() {
        Activity game = MenuTestSupport.initSdk(new MenuTestSupport.UserListener());
        // A dialog is open, yet only the float ball's window must be counted.
        ProgressDialogHelper.getInstance().show(game);
        List<View> windows = windows(game);
        assertEquals(1, windows.size());
        View logoView = windows.get(0);
        ImageView logo = MenuTestSupport.view(logoView, "logo");
        assertEquals(drawable(game, "flow_img"), shadowOf(logo.getDrawable()).getCreatedFromResId());

        // left alone for 2 s it docks on the left edge, where it starts
        ShadowLooper.idleMainLooper(2100, MILLISECONDS);
        assertEquals(drawable(game, "pj_image_float_left"), shadowOf(logo.getDrawable()).getCreatedFromResId());

        // pressed it looks undocked again; dropped on the right half it slides to the right edge and docks there
        touch(logoView, MotionEvent.ACTION_DOWN, 10);
        assertEquals(drawable(game, "flow_img"), shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Moving from x=10 to x=300 makes this gesture a drag, not a tap.
        touch(logoView, MotionEvent.ACTION_MOVE, 300);
        touch(logoView, MotionEvent.ACTION_UP, 300);
        // The first pass lets the slide run; the second passes the docking delay.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        ShadowLooper.idleMainLooper(2100, MILLISECONDS);
        assertEquals(drawable(game, "pj_image_float_right"), shadowOf(logo.getDrawable()).getCreatedFromResId());
        // getNextStartedActivity consumes the intent, so a later check sees only newer starts.
        assertNull("a drag is no tap", shadowOf(game).getNextStartedActivity());

        // a tap while logged out asks for a login instead of opening the centre
        tap(logoView);
        assertNull(shadowOf(game).getNextStartedActivity());

        MenuTestSupport.login(game, "abc123");
        tap(logoView);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(XNMenuActivity.class.getName(), started.getComponent().getClassName());

        // the game's exit() takes it away
        XNSDK.getInstance().exist();
        assertTrue(windows(game).isEmpty());
    }

    /** The windows that hold the float ball (not the game's own). */
    private static List<View> windows(Activity game) {
        List<View> views = new ArrayList<>();
        // Every window added through the window manager is listed; keeping only those holding the
        // logo leaves out the dialog.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(ResourceUtil.getId(game, "logo")) != null) {
                views.add(view);
            }
        }
        return views;
    }

    private static int drawable(Activity activity, String name) {
        return ResourceUtil.getDrawableId(activity, name);
    }

    private static void tap(View view) {
        // Waits 1.5 s first so earlier motion settles. Down and up at the same x make a tap.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        touch(view, MotionEvent.ACTION_DOWN, 300);
        touch(view, MotionEvent.ACTION_UP, 300);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y stays at 200; only x varies between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 200, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
