package com.quatatec.enter.http.threadpoll;

/**
 * Base class for a task with empty status and completion callbacks;
 * subclasses implement {@link #onStart(Object...)}.
 */
public abstract class BaseTaskRunnable implements ITaskRunnable {
    public abstract Object onStart(Object... args);

    /**
     * Status and completion callbacks default to doing nothing, so subclasses override only what
     * they use.
     */
    @Override
    public void onPause(String tag) {
    }

    @Override
    public void onContinue(String tag) {
    }

    @Override
    public void onStop(String tag) {
    }

    @Override
    public void onComplete(Object result, ThreadPoolTask threadPoolTask) {
    }
}
