package com.quatatec.enter.http.threadpoll;

/**
 * Notified when the thread pool starts a task that was waiting.
 */
public interface IWaitingTaskListener {
    /**
     * Called when a waiting task is started by the thread pool.
     * @param task The task the thread pool starts running.
     */
    void onWaitingTaskStartedByThreadPool(ThreadPoolTask task);
}
