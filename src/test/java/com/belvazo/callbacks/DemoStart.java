package com.belvazo.callbacks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The program's start (not a test: run it by name, see README). Plays the host's part: starts the
 * servers' stand-in, builds and resumes MainActivity, lets init finish, then takes the steps named in
 * -Dclicks (comma separated view ids to click, or id=text to type, in the dialog on screen or else the
 * Activity, e.g. loginBtn,pwd_edit=abc123,cb_agreement,to_register_sb,payBtn), printing the screen's
 * texts and the toasts after each step and writing target/demo-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStart {

    /**
     * Numbers the PNG files; it rises by one on every show().
     */
    private int step;

    @Test
    public void start() throws Exception {
        StubServer.start();
        // setup() runs create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        show(activity.getWindow().getDecorView(), "MainActivity");
        // With no clicks property, only the start screen is printed.
        for (String name : System.getProperty("clicks", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            // "id" clicks the view, "id=text" types into it; the dialog on screen is looked in first
            String[] idAndText = name.trim().split("=", 2);
            int id = activity.getResources().getIdentifier(idAndText[0], "id", activity.getPackageName());
            Dialog shown = ShadowDialog.getLatestDialog();
            // A showing dialog covers the Activity, so the view is looked for there first.
            View view = shown != null && shown.isShowing() ? shown.findViewById(id) : null;
            view = view != null ? view : activity.findViewById(id);
            if (idAndText.length == 2) {
                ((TextView) view).setText(idAndText[1]);
            } else {
                view.performClick();
            }
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The screenshot is of the dialog when one is showing, otherwise of the Activity.
            show(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), name);
        }
    }

    private void settle() throws InterruptedException {
        // About 3 s of wall time, idling the main looper each 100 ms so background replies get
        // delivered.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private void show(View root, String title) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + title + ": screen texts:" + texts);
        System.out.println("== " + title + ": toasts: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
        // An exact 720x1280 measure and layout are needed before draw. The native graphics mode
        // makes the pixels real.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Post-increment: demo-0.png is the start screen.
        File png = new File("target/demo-" + (step++) + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + title + ": " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
