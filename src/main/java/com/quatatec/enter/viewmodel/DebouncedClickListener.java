/*
 * Base click listener that drops clicks arriving less than 800 ms after the last accepted one and
 * passes the rest to onSafeClick.
 */
package com.quatatec.enter.viewmodel;

import android.view.View;

/**
 * 防抖动点击事件
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so one window is shared by all instances: a click on one view blocks clicks on other
     * views too.
     */
    private static long lastClickTime;
    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View view);

    private boolean isFastClick() {
        boolean fastClick;
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;
        // Rejected clicks don't move the window, so clicks at 0, 500 and 900 ms accept the first
        // and third; a zero or negative interval is accepted.
        if (0L < interval && interval < 800L) {
            fastClick = true;
        } else {
            lastClickTime = currentClickTime;
            fastClick = false;
        }
        return fastClick;
    }
}
