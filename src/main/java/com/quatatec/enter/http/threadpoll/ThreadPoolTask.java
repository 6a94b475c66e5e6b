/*
 * Wraps an ITaskRunnable so it can run on the pool with pause, resume and cancel control. run
 * waits on the task's own monitor while paused, then calls onStart, keeps its return value unless
 * deliver has already set a result, tells the listener it finished, and only then calls
 * onComplete.
 */
package com.quatatec.enter.http.threadpoll;

/**
 * 线程池中的一个任务：在工作线程上调用 ITaskRunnable.onStart，结束时回调 onComplete，
 * 再通知 INotificationListener（TaskRegistry）。可暂停（尚未开始的任务等待恢复）、恢复和取消。
 */
public class ThreadPoolTask implements Runnable {
    private String tag;
    private final ITaskRunnable runnable;
    private final Object[] args;
    private final INotificationListener notificationListener;
    /**
     * Volatile because deliver may write it from another thread while run reads it.
     */
    private volatile Object result;
    private volatile boolean paused;
    private volatile boolean cancelled;

    public ThreadPoolTask(String tag, ITaskRunnable runnable, INotificationListener listener, Object... args) {
        this.tag = tag;
        this.runnable = runnable;
        this.notificationListener = listener;
        this.args = args;
    }

    /**
     * 取消前尚未开始的任务不再运行；已开始的任务跑完后照常 onComplete，
     * 由发起者（TaskExecutor 的 deliverable 标记）决定是否交付结果
     */
    @Override
    public void run() {
        synchronized (this) {
            // Looping guards against spurious wakeups; pause, resume and cancel lock this same
            // monitor, so their notifyAll wakes this wait.
            while (paused && !cancelled) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and the task goes on to run unless it was
                    // cancelled.
                    break;
                }
            }
            if (cancelled) {
                // Flag 0 marks a task that never ran; onStart and onComplete are not called in
                // this case.
                notificationListener.onFinishTask(this, 0);
                return;
            }
        }
        Object value = null;
        try {
            value = runnable.onStart(args);
        } finally {
            // A result supplied through deliver before onStart returns takes priority over the
            // returned value.
            if (result == null) {
                result = value;
            }
            // 先注销再交付：结果到达时该 tag 已不在注册表中
            notificationListener.onFinishTask(this, 1);
            // Runs in finally, so onComplete is called even if onStart throws; the result is then
            // whatever deliver set, or null.
            runnable.onComplete(result, this);
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ITaskRunnable getRunnable() {
        return runnable;
    }

    public Object getResult() {
        return result;
    }

    /**
     * 直接给任务一个结果；任务结束时以它为准
     */
    public void deliver(Object data) {
        this.result = data;
    }

    public synchronized void pause() {
        // Pausing only holds back a task that has not yet reached onStart; an onStart already
        // running is not interrupted.
        if (!paused && !cancelled) {
            paused = true;
            runnable.onPause(tag);
        }
    }

    public synchronized void resume() {
        if (paused) {
            paused = false;
            notifyAll();
            runnable.onContinue(tag);
        }
    }

    public synchronized void cancel() {
        if (!cancelled) {
            cancelled = true;
            notifyAll();
            runnable.onStop(tag);
        }
    }
}
