/*
 * Converts between dp, px and sp using the context's display metrics, and reports the screen size
 * and the status bar height.
 */
package com.quatatec.enter.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * 尺寸换算与屏幕尺寸
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 10dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2sp(Context context, int pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses the same rounding but divides by the scaled density: 42px at 2.625 gives 16.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度：窗口可见区域的顶部，窗口尚未布局时取系统 status_bar_height
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is 0 before the window is laid out or when content draws under
        // the status bar; in that case the resource value is used.
        if (frame.top > 0) {
            return frame.top;
        }
        return getWindowTopPadding(activity);
    }

    /**
     * 贴顶显示的对话框需要让出的高度（系统状态栏高度）
     */
    public static int getWindowTopPadding(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24dp when the platform status_bar_height dimen is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : dip2px(context, 24);
    }
}
