/*
 * Runs tasks on one shared five-thread pool and keeps a tag-to-task map, so callers can look up or
 * cancel a queued or running task by its tag. Each ThreadPoolTask gets this registry as its
 * listener, so it removes itself from the map when it finishes or is cancelled before running.
 */
package com.quatatec.enter.http.threadpoll;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局线程池：按 tag 登记正在进行的任务，任务结束（或取消）后注销
 */
public class TaskRegistry implements INotificationListener {
    private static final TaskRegistry INSTANCE = new TaskRegistry();
    /**
     * Holds only the latest task per tag: a second createTask with the same tag replaces the
     * entry, and the earlier task keeps running without being tracked.
     */
    private final ConcurrentHashMap<String, ThreadPoolTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    private TaskRegistry() {
        final AtomicInteger count = new AtomicInteger();
        // 核心线程 5 个，空闲 30 秒回收；队列无界，任务不会被拒绝
        ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered xn-task-1, xn-task-2 and so on; daemon status lets the
                // process exit without waiting for them.
                Thread thread = new Thread(r, "xn-task-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        // Without this call core threads never time out, so the 30-second keep-alive would have no
        // effect on this fixed-size pool.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * 建立任务并交给线程池运行。waitingListener 只在任务排队后由线程池启动时才需要通知，
     * 这里的线程池直接接收任务，所以任务返回时即已登记为运行。
     */
    public ThreadPoolTask createTask(String tag, ITaskRunnable runnable, IWaitingTaskListener waitingListener, Object... args) {
        if (runnable == null) {
            // A null runnable creates nothing and registers nothing.
            return null;
        }
        ThreadPoolTask task = new ThreadPoolTask(tag, runnable, this, args);
        // An untagged task still runs, but it cannot be looked up or cancelled through the
        // registry.
        if (tag != null) {
            tasks.put(tag, task);
        }
        executor.execute(task);
        return task;
    }

    public ThreadPoolTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    /**
     * 取消并注销该 tag 的任务；没有该任务时返回 false
     */
    public boolean cancelTask(String tag) {
        // Removing before cancelling means getTask returns null for this tag at once, even while
        // the task is still running.
        ThreadPoolTask task = tag == null ? null : tasks.remove(tag);
        if (task != null) {
            task.cancel();
            return true;
        }
        return false;
    }

    @Override
    public void onFinishTask(ThreadPoolTask task, int flag) {
        if (task.getTag() != null) {
            // The two-argument remove drops the entry only if it still maps to this task, so an
            // older task finishing cannot unregister a newer one with the same tag.
            tasks.remove(task.getTag(), task);
        }
    }
}
