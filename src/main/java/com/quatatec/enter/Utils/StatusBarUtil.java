/*
 * Sets the status bar of an Activity to a single solid color taken from a Drawable.
 */
package com.quatatec.enter.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏背景
 */
public class StatusBarUtil {

    /**
     * 纯色（ColorDrawable 或单色 shape）直接作为状态栏颜色，其余按透明处理
     */
    public static void setStatusBarBackground(Activity activity, Drawable drawable) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect once the translucent flag is cleared and the window
        // draws the system bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = Color.TRANSPARENT;
        if (drawable instanceof ColorDrawable) {
            color = ((ColorDrawable) drawable).getColor();
        } else if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            color = ((GradientDrawable) drawable).getColor().getDefaultColor();
        }
        // A null drawable matches neither branch and also ends up transparent.
        window.setStatusBarColor(color);
    }
}
