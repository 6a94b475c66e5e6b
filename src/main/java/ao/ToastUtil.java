/*
 * Shows short toasts from any thread, using a layout registered once through showWithLayout.
 * showWithLayout stores the application context and two resource ids in static fields, and show
 * reads them. show moves to the main thread through a main-looper Handler when needed. It falls
 * back to a standard text toast when no layout or text view is found. Until showWithLayout has run
 * once, show does nothing.
 */
package ao;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 全局 Toast：init 时记下自定义布局和其中显示文字的控件 id，之后任意线程 show(String) 即可
 */
public class ToastUtil {
    /**
     * Holds the application context, so the static field keeps no Activity alive; while it is
     * null, show returns at once.
     */
    private static Context sContext;
    private static int sLayoutId;
    private static int sTextViewId;
    /**
     * Bound to the main looper when the class loads, so runnables posted from worker threads run
     * on the thread where the Toast is built.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showWithLayout(Context context, int layoutId, int textViewId) {
        sContext = context.getApplicationContext();
        sLayoutId = layoutId;
        sTextViewId = textViewId;
    }

    public static void show(final String msg) {
        if (sContext == null || msg == null || msg.length() == 0) {
            return;
        }
        // Off the main thread the call reposts itself and returns; the reposted call checks the
        // fields again and then builds the toast on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        Toast toast = new Toast(sContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 起文字也记在 Toast 上（必须在 setView 之前）；显示时自定义视图优先
            toast.setText(msg);
        }
        // A layout id of 0 means no custom layout is set, so inflation is skipped.
        View view = sLayoutId != 0 ? LayoutInflater.from(sContext).inflate(sLayoutId, null) : null;
        TextView textView = view != null ? (TextView) view.findViewById(sTextViewId) : null;
        if (textView == null) {
            // If the layout or its text view is missing, the bare Toast built above is discarded
            // and a standard text toast is used instead.
            toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        } else {
            textView.setText(msg);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
