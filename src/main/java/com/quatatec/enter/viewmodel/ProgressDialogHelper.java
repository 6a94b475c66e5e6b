/*
 * Singleton that keeps at most one progress dialog, built on show and cleared by dismissDialog or
 * release.
 */
package com.quatatec.enter.viewmodel;

import android.app.Activity;

public class ProgressDialogHelper {
    // 单例
    private static final ProgressDialogHelper INSTANCE = new ProgressDialogHelper();

    public static ProgressDialogHelper getInstance() {
        return INSTANCE;
    }

    private ag.FloatMenu dialog;
    private Activity activity;

    private ProgressDialogHelper() {
    }

    public void show(Activity activity) {

        // A null or finishing activity shows nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        this.activity = activity;

        // While a dialog exists, show only swaps the stored activity and creates nothing new.
        if (dialog == null) {
            dialog = new ag.LogoFloatMenu(this.activity);
            dialog.show();
        }
    }

    public void release() {
        this.dismissDialog();
        this.activity = null;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.hide();
        }
        // Clearing the field lets the next show build a fresh dialog.
        dialog = null;
    }
}
