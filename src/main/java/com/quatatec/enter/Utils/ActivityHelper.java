/*
 * Keeps the Activity handed in by the game behind a WeakReference, so the singleton does not stop
 * a finished Activity from being collected; setActivity replaces the previous reference.
 */
package com.quatatec.enter.Utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记住游戏传入的 Activity（弱引用）
 */
public class ActivityHelper {
    private static final ActivityHelper INSTANCE = new ActivityHelper();
    /**
     * Starts as an empty reference, so its referent is null until setActivity is called.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
