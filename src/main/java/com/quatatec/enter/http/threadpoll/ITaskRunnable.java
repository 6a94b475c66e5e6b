package com.quatatec.enter.http.threadpoll;

/**
 * Interface between a thread pool task and its caller. It starts the task,
 * reports task status changes (paused, resumed and stopped), and
 * reports completion.
 * 线程池里的task和task发起者之间的接口：启动task，报告task状态的变化（暂停，恢复或停止），并通知结束。
 */
public interface ITaskRunnable {
    // 启动任务及状态变化的回调
    Object onStart(Object... args);
    /**
     * Called with the task's tag when the task is paused, resumed or stopped.
     */
    void onPause(String tag);
    void onContinue(String tag);
    void onStop(String tag);
    // 任务结束时的回调
    void onComplete(Object result, ThreadPoolTask threadPoolTask);
}
