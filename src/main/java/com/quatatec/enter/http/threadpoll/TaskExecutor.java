/*
 * Runs subclass work on a shared thread pool through TaskRegistry and delivers results on the
 * thread that built the executor. Each submission wraps runTask in a PendingTask.
 * TaskRegistry.createTask turns it into a ThreadPoolTask kept in runningTasks, or it waits in
 * pendingTasks once maxConcurrent tasks run. On completion, PendingTask.onComplete removes the
 * task, posts a message so the Handler calls onTaskSucceeded, and dispatchNext starts the oldest
 * waiting task. DelayedTask runnables posted to the same Handler submit work after a delay and
 * repost themselves for repeats; the lists are guarded mainly by the waitingTag, postTag and
 * runningTag strings used as locks.
 */
package com.quatatec.enter.http.threadpoll;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Task pool and scheduler on top of the shared thread pool. Submit work with optional tags for cancellation or querying.
 * 任务池和调度器：可以让任务加入，停止，暂停，恢复，取消，消息派发，结果传递，任务延时...
 */
public abstract class TaskExecutor implements IWaitingTaskListener {

    /**
     * Message codes for TaskHandler: taskMessage (1) carries postMessage data to onResult, and
     * completeMessage (2) carries a finished PendingTask to onTaskSucceeded.
     */
    private final int completeMessage = 2;
    /**
     * Bound to the Looper of the constructing thread, so every DelayedTask and every hook called
     * from TaskHandler runs on that thread.
     */
    private Handler handler;
    /**
     * Compared with runningTasks.size() on each submission; the no-argument constructor sets
     * Integer.MAX_VALUE, so such executors never queue.
     */
    private int maxConcurrent;
    /**
     * Tasks waiting for a free slot, oldest first; being a plain LinkedList, every access after
     * construction is wrapped in synchronized (waitingTag).
     */
    private LinkedList<PendingTask> pendingTasks;
    /**
     * Lock for delayedTasks. Like waitingTag and runningTag, it is built by concatenating
     * hashCode() at construction, so each executor gets its own String monitor.
     */
    private String postTag = "";
    /**
     * Posted DelayedTask runnables; each one removes itself when cancelled or when it runs out of
     * repeats.
     */
    private ConcurrentLinkedQueue<DelayedTask> delayedTasks;
    /**
     * ThreadPoolTasks started for this executor and not yet completed; tag lookups, pausing and
     * cancelling all search here.
     */
    private ConcurrentLinkedQueue<ThreadPoolTask> runningTasks;
    private String runningTag = "";
    /**
     * When false, submissions over the limit are dropped after onTaskRejected, and each completion
     * reports onTaskDone instead of dequeuing.
     */
    private boolean queueEnabled = true;
    private final int taskMessage = 1;
    private String waitingTag = "";

    /**
     * Runs on a pool thread with the arguments given at submission; its return value is passed to
     * onTaskSucceeded.
     */
    public abstract Object runTask(Object... args);

    /**
     * Must be called on a thread with a Looper, since TaskHandler uses the no-argument Handler
     * constructor.
     */
    public TaskExecutor(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
        this.waitingTag = String.valueOf(hashCode()) + "WAITING";
        this.postTag = String.valueOf(hashCode()) + "_POST";
        this.runningTag = String.valueOf(hashCode()) + "_RUNNING";
        this.handler = new TaskHandler();
        this.runningTasks = new ConcurrentLinkedQueue<ThreadPoolTask>();
        this.pendingTasks = new LinkedList<PendingTask>();
        this.delayedTasks = new ConcurrentLinkedQueue<DelayedTask>();
    }


    public TaskExecutor() {
        this(Integer.MAX_VALUE);
    }


    /**
     * Zero or negative values are ignored and the previous limit stays; the new limit is checked
     * only by later submissions.
     */
    synchronized public void setMaxConcurrent(int maxConcurrent) {
        if (maxConcurrent > 0) {
            this.maxConcurrent = maxConcurrent;
        }
    }


    public void setQueueEnabled(boolean queueEnabled) {
        this.queueEnabled = queueEnabled;
    }


    /**
     * A tag counts as known if it is running here, registered in TaskRegistry, posted as a delayed
     * runnable, or queued.
     */
    synchronized public boolean containsTask(String taskId) {
        return (findRunning(taskId) != null) || (TaskRegistry.getInstance().getTask(taskId) != null) || (findDelayed(taskId) != null) || isPending(taskId);
    }


    /**
     * Null or empty tags return false without any search.
     */
    synchronized public boolean cancelTask(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            return cancelByTag(taskId);
        }
        return false;
    }


    /**
     * Only running tasks receive data; a tag that is only queued or delayed returns false.
     */
    synchronized public boolean deliverResult(String taskId, Object newData) {
        ThreadPoolTask task = findRunning(taskId);
        if (task != null) {
            task.deliver(newData);
            return true;
        }
        return false;
    }


    /**
     * Returns null both for an unknown tag and for a running task whose result is null.
     */
    synchronized public Object getResult(String taskId) {
        ThreadPoolTask task = findRunning(taskId);
        if (task != null) {
            return task.getResult();
        }
        return null;
    }

    /**
     * Cancels at most one delayed runnable and one running task with this tag, and returns true if
     * either was found; queued tasks are left alone.
     */
    private boolean cancelByTag(String taskId) {
        boolean found = false;
        synchronized (this.delayedTasks) {
            Iterator<DelayedTask> it = this.delayedTasks.iterator();
            while (it.hasNext()) {
                DelayedTask task = it.next();
                if (task.tag != null && task.tag.equals(taskId)) {
                    task.cancel();
                    this.delayedTasks.remove(task);
                    found = true;
                    break;
                }
            }
        }
        synchronized (this.runningTasks) {
            Iterator<ThreadPoolTask> iterator = this.runningTasks.iterator();
            while (iterator.hasNext()) {
                ThreadPoolTask task = iterator.next();
                if (task.getTag().equals(taskId)) {
                    task.cancel();
                    this.runningTasks.remove(task);
                    return true;
                }
            }
            return found;
        }
    }


    /**
     * Null tags return false; otherwise a queued PendingTask with an equal tag is needed.
     */
    public boolean isPending(String taskId) {
        synchronized (this.waitingTag) {
            if (taskId != null) {
                Iterator<PendingTask> it = this.pendingTasks.iterator();
                while (it.hasNext()) {
                    PendingTask item = it.next();
                    if (item.getTag() != null && item.getTag().equals(taskId)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }


    /**
     * With checkMaxConcurrent false, submitInternal skips a tag that is already running or
     * registered; with true, it starts the task without that check. Returns the tag, which is
     * generated when null.
     */
    public String submitTask(String tag, boolean checkMaxConcurrent, Object... data) {
        return submitInternal(tag, checkMaxConcurrent, null, data);
    }


    /**
     * A null tag makes submitInternal use the PendingTask's hashCode as the tag, which is returned
     * so the caller can cancel or query it later.
     */
    public String submitUnnamed(Object... data) {
        return submitTask(null, true, data);
    }


    public String submitNamed(String tag, Object... data) {
        return submitTask(tag, true, data);
    }


    public String submitEmpty() {
        return submitTask(null, true, new Object[0]);
    }

    /**
     * Calls item.tag.equals on each entry, which works because submitInternal gives every entry a
     * non-null tag.
     */
    private PendingTask findPending(String tag) {
        synchronized (this.waitingTag) {
            Iterator<PendingTask> it = this.pendingTasks.iterator();
            while (it.hasNext()) {
                PendingTask item = it.next();
                if (item.tag.equals(tag)) {
                    return item;
                }
            }
            return null;
        }
    }


    /**
     * Moves a queued task out of the wait list and submits or schedules it now; always returns
     * false. Like dispatchNext, it takes the executor's lock before waitingTag.
     */
    synchronized public boolean startPending(String tag) {
        // Entries that came from a DelayedTask are reposted after their delay instead of being
        // submitted straight away.
        synchronized (this.waitingTag) {
            PendingTask task = findPending(tag);
            if (task != null) {
                this.pendingTasks.remove(task);
                if (task.delayedTask == null) {
                    submitInternal(task.tag, task.checkMaxConcurrent, task.delayedTask, task.args);
                } else {
                    scheduleTask(task.delayedTask);
                }
            }
            return false;
        }
    }

    private void addDelayed(DelayedTask delayedTask) {
        synchronized (this.postTag) {
            this.delayedTasks.add(delayedTask);
        }
    }

    /**
     * Also removes any pending post of this runnable, so it won't fire again.
     */
    private void removeDelayed(DelayedTask delayedTask) {
        synchronized (this.postTag) {
            this.handler.removeCallbacks(delayedTask);
            this.delayedTasks.remove(delayedTask);
        }
    }


    /**
     * Each cancel marks its runnable, drops its Handler post and removes it from delayedTasks.
     */
    private void cancelDelayed() {
        synchronized (this.postTag) {
            Iterator<DelayedTask> it = this.delayedTasks.iterator();
            while (it.hasNext()) {
                it.next().cancel();
            }
        }
    }

    /**
     * Returns the first delayed runnable with an equal non-null tag, or null.
     */
    private DelayedTask findDelayed(String needTag) {
        synchronized (this.postTag) {
            Iterator<DelayedTask> it = this.delayedTasks.iterator();
            while (it.hasNext()) {
                DelayedTask item = it.next();
                if (item.tag != null && item.tag.equals(needTag)) {
                    return item;
                }
            }
            return null;
        }
    }


    /**
     * Pausing leaves already-posted runnables in place; it only stops advance from reposting after
     * the current run completes.
     */
    private void pauseDelayed() {
        synchronized (this.postTag) {
            Iterator<DelayedTask> it = this.delayedTasks.iterator();
            while (it.hasNext()) {
                it.next().pause();
            }
        }
    }


    /**
     * Each resumed runnable calls advance, which counts a run and reposts it if repeats remain.
     */
    private void resumeDelayed() {
        synchronized (this.postTag) {
            Iterator<DelayedTask> it = this.delayedTasks.iterator();
            while (it.hasNext()) {
                it.next().resume();
            }
        }
    }


    /**
     * Runs once after delayMs, because maxRuns stays 0 and the first advance removes the runnable.
     * A null tag stays null here, so findDelayed and cancelTask can't reach it.
     */
    public void postDelayedTask(int delayMs, String tag, Object... data) {
        DelayedTask delayedTask = new DelayedTask(tag, data);
        delayedTask.setDelay(delayMs);
        this.handler.postDelayed(delayedTask, delayMs);
        addDelayed(delayedTask);
    }


    public void postDelayed(int delayMs, Object... data) {
        postDelayedTask(delayMs, null, data);
    }


    public void postDelayedEmpty(int delayMs) {
        postDelayedTask(delayMs, null, new Object[0]);
    }


    /**
     * Posts with no delay and repeats back to back. With numberOfRepeats 3, runCount becomes 1, 2,
     * 3 after each completion and the runnable is reposted while it is below 3, so the work runs
     * three times; 0 or 1 runs it once.
     */
    public String scheduleRepeating(int numberOfRepeats, String tag, Object... data) {
        DelayedTask delayedTask = new DelayedTask(data);
        if (TextUtils.isEmpty(tag)) {
            tag = String.valueOf(delayedTask.hashCode());
        }
        delayedTask.setTag(tag);
        delayedTask.setMaxRuns(numberOfRepeats);
        this.handler.postDelayed(delayedTask, 0);
        addDelayed(delayedTask);
        return tag;
    }


    public String scheduleRepeatingUnnamed(int numberOfRepeats, Object... data) {
        return scheduleRepeating(numberOfRepeats, null, data);
    }


    public String scheduleRepeatingEmpty(int numberOfRepeats) {
        return scheduleRepeating(numberOfRepeats, null, new Object[0]);
    }


    /**
     * Like scheduleRepeating, but the first run and each repeat wait delayMs.
     */
    public String scheduleLimited(int delayMs, int numberOfRepeats, String tag, Object... data) {
        DelayedTask delayedTask = new DelayedTask(data);
        delayedTask.setTag(TextUtils.isEmpty(tag) ? String.valueOf(delayedTask.hashCode()) : tag);
        delayedTask.setDelay(delayMs);
        delayedTask.setMaxRuns(numberOfRepeats);
        addDelayed(delayedTask);
        return scheduleTask(delayedTask);
    }


    public String scheduleLimitedUnnamed(int delayMs, int numberOfRepeats, Object... data) {
        return scheduleLimited(delayMs, numberOfRepeats, null, data);
    }


    public String scheduleLimitedEmpty(int delayMs, int numberOfRepeats) {
        return scheduleLimited(delayMs, numberOfRepeats, null, new Object[0]);
    }


    /**
     * A single run posted to the Handler with no delay, so the submission itself happens on the
     * Handler thread.
     */
    public String submitImmediate(String tag, Object... data) {
        return scheduleLimited(0, 0, tag, data);
    }


    public String submitImmediateEmpty() {
        return scheduleLimited(0, 0, null, new Object[0]);
    }


    /**
     * runTask may call this from the pool thread; onResult receives the data on the Handler
     * thread.
     */
    final public void postMessage(Object... data) {
        Message msg = this.handler.obtainMessage();
        msg.what = taskMessage;
        msg.obj = data;
        msg.sendToTarget();
    }


    /**
     * Cancels matching running and delayed entries but leaves queued ones; cancelled running tasks
     * are not taken out of runningTasks here.
     */
    public void cancelTasks(String... taskIds) {
        synchronized (this.runningTag) {
            for (String taskId : taskIds) {
                ThreadPoolTask threadPoolTask = findRunning(taskId);
                if (threadPoolTask != null) {
                    threadPoolTask.cancel();
                }
                DelayedTask delayedTask = findDelayed(taskId);
                if (delayedTask != null) {
                    delayedTask.cancel();
                }
            }
        }
    }


    /**
     * The wait list is kept, so clearQueued is needed to drop queued work as well.
     */
    public void cancelAll() {
        synchronized (this.runningTag) {
            Iterator<ThreadPoolTask> it = this.runningTasks.iterator();
            while (it.hasNext()) {
                it.next().cancel();
            }
        }
        cancelDelayed();
    }


    /**
     * Also sets deliverable on each PendingTask, so passing false suppresses onTaskSucceeded for
     * results that still arrive.
     */
    public void cancelAllAndSetQueue(boolean showResultInQueue) {
        synchronized (this.runningTag) {
            Iterator<ThreadPoolTask> it = this.runningTasks.iterator();
            while (it.hasNext()) {
                ThreadPoolTask item = it.next();
                item.cancel();
                ITaskRunnable runnable = item.getRunnable();
                if (runnable instanceof PendingTask) {
                    ((PendingTask) runnable).setDeliverable(showResultInQueue);
                }
            }
        }
        cancelDelayed();
    }


    /**
     * Same as cancelAllAndSetQueue, limited to the running task and delayed runnable with this
     * tag.
     */
    public void cancelTaskAndSetQueue(boolean showResultInQueue, String taskId) {
        synchronized (this.runningTag) {
            ThreadPoolTask task = findRunning(taskId);
            if (task != null) {
                task.cancel();
                ITaskRunnable runnable = task.getRunnable();
                if (runnable instanceof PendingTask) {
                    ((PendingTask) runnable).setDeliverable(showResultInQueue);
                }
            }
        }
        DelayedTask delayedTask = findDelayed(taskId);
        if (delayedTask != null) {
            delayedTask.cancel();
        }
    }


    /**
     * Drops the first queued task with this tag and cancels that tag in TaskRegistry as well.
     */
    public void removeQueued(String tag) {
        synchronized (this.waitingTag) {
            Iterator<PendingTask> it = this.pendingTasks.iterator();
            while (it.hasNext()) {
                PendingTask taskItem = it.next();
                if (taskItem.tag.equals(tag)) {
                    TaskRegistry.getInstance().cancelTask(taskItem.getTag());
                    this.pendingTasks.remove(taskItem);
                    return;
                }
            }
        }
    }


    /**
     * Cancels each queued tag in TaskRegistry before emptying the wait list.
     */
    public void clearQueued() {
        synchronized (this.waitingTag) {
            Iterator<PendingTask> it = this.pendingTasks.iterator();
            while (it.hasNext()) {
                TaskRegistry.getInstance().cancelTask(it.next().getTag());
            }
            this.pendingTasks.clear();
        }
    }


    /**
     * Pauses running and delayed entries by tag; queued tasks are not touched.
     */
    public void pauseTasks(String... taskIds) {
        for (String taskId : taskIds) {
            ThreadPoolTask threadPoolTask = findRunning(taskId);
            if (threadPoolTask != null) {
                threadPoolTask.pause();
            }
            DelayedTask delayedTask = findDelayed(taskId);
            if (delayedTask != null) {
                delayedTask.pause();
            }
        }
    }


    public void pauseAll() {
        synchronized (this.runningTag) {
            Iterator<ThreadPoolTask> iterator = this.runningTasks.iterator();
            while (iterator.hasNext()) {
                iterator.next().pause();
            }
        }
        pauseDelayed();
    }


    /**
     * A paused delayed entry resumes through advance, which counts a run and reposts it if repeats
     * remain.
     */
    public void resumeTasks(String... taskIds) {
        for (String taskId : taskIds) {
            ThreadPoolTask threadPoolTask = findRunning(taskId);
            if (threadPoolTask != null) {
                threadPoolTask.resume();
            }
            DelayedTask delayedTask = findDelayed(taskId);
            if (delayedTask != null && delayedTask.paused) {
                delayedTask.resume();
            }
        }
    }


    public void resumeAll() {
        synchronized (this.runningTag) {
            Iterator<ThreadPoolTask> iterator = this.runningTasks.iterator();
            while (iterator.hasNext()) {
                iterator.next().resume();
            }
        }
        resumeDelayed();
    }


    /**
     * Called under the executor's lock at the start of every submission, including resubmitted
     * queued tasks and each delayed run.
     */
    public void beforeSubmit() {
    }


    public void onTaskPaused(String tag) {
    }


    public void onTaskResumed(String tag) {
    }


    public void onTaskStopped(String tag) {
    }


    /**
     * Called when TaskRegistry refuses a task, and also every time the limit is reached, whether
     * or not the task was then queued.
     */
    public void onTaskRejected(String tag, Object... data) {
    }

    /**
     * Called after dispatchNext has taken a task off the wait list and started or rescheduled it.
     */
    public void onTaskDequeued(String tag, Object... data) {
    }

    /**
     * Called by dispatchNext after each completion, but only while queueing is disabled.
     */
    public synchronized void onTaskDone(Object... data) {
    }


    /**
     * Receives data sent by postMessage, on the Handler thread.
     */
    public void onResult(Object... data) {
    }


    /**
     * Called on the Handler thread with the runTask result and the tag, unless the task was marked
     * not deliverable.
     */
    public void onTaskSucceeded(Object result, String tag) {

    }


    public boolean isQueued(String tag) {
        return isPending(tag);
    }

    /**
     * Adds a task the pool started later to runningTasks, so tag lookups and cancellation reach
     * it.
     */
    public void onWaitingTaskStartedByThreadPool(ThreadPoolTask task) {
        synchronized (this) {
            this.runningTasks.add(task);
        }
    }


    /**
     * Used by DelayedTask.run; passing the DelayedTask links it to the PendingTask so its
     * completion can advance the repeat.
     */
    private String submitWithTask(String tag, DelayedTask taskDelayedTask, Object... args) {
        return submitInternal(tag, true, taskDelayedTask, args);
    }

    /**
     * Builds the PendingTask, then starts it, queues it or rejects it depending on the running
     * count, and always returns the tag.
     */
    private synchronized String submitInternal(String tag, boolean checkMaxConcurrent, DelayedTask taskDelayedTask, Object... args) {
        String result;
        beforeSubmit();
        PendingTask pendingTask = new PendingTask();
        if (tag == null) {
            tag = String.valueOf(pendingTask.hashCode());
        }
        pendingTask.delayedTask = taskDelayedTask;
        pendingTask.checkMaxConcurrent = checkMaxConcurrent;
        pendingTask.tag = tag;
        result = tag;
        try {
            // Below the limit the task starts now; at or above it, the task is queued with its
            // args when queueEnabled is set, and dropped otherwise.
            if (this.runningTasks.size() < this.maxConcurrent) {
                if (!checkMaxConcurrent) {
                    // A tag that is already running here or known to TaskRegistry is skipped
                    // silently, without onTaskRejected.
                    if ((findRunning(tag) == null) && TaskRegistry.getInstance().getTask(tag) == null) {
                        synchronized (this.runningTag) { // onComplete removes under runningTag: add first
                            ThreadPoolTask task = TaskRegistry.getInstance().createTask(tag, pendingTask, this, args);
                            if (task != null) {
                                task.setTag(tag);
                                this.runningTasks.add(task);
                            } else {
                                onTaskRejected(tag, args);
                            }
                        }
                    }
                } else {
                    synchronized (this.runningTag) { // onComplete removes under runningTag: add first
                        ThreadPoolTask task = TaskRegistry.getInstance().createTask(tag, pendingTask, this, args);
                        if (task != null) {
                            task.setTag(tag);
                            this.runningTasks.add(task);
                        } else {
                            onTaskRejected(tag, args);
                        }
                    }
                }
            } else {
                if (this.queueEnabled) {
                    // args are stored only for queued tasks, so getArgs returns null for a task
                    // that started directly.
                    pendingTask.args = args;
                    synchronized (this.waitingTag) {
                        this.pendingTasks.add(pendingTask);
                    }
                }
                // Called even when the task was just queued, so a rejected tag may still run
                // later.
                onTaskRejected(tag, args);
            }
        } catch (Exception e) {
            // submission errors are ignored; the tag is still returned
        }
        return result;
    }

    /**
     * Returns the first running task with an equal non-null tag, or null.
     */
    private ThreadPoolTask findRunning(String requiredId) {
        synchronized (this.runningTasks) {
            Iterator<ThreadPoolTask> it = this.runningTasks.iterator();
            while (it.hasNext()) {
                ThreadPoolTask task = it.next();
                if (task.getTag() != null && task.getTag().equals(requiredId)) {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * Posts the runnable after its own delayMs and returns its tag.
     */
    private String scheduleTask(DelayedTask delayedTask) {
        this.handler.postDelayed(delayedTask, delayedTask.delayMs);
        return delayedTask.tag;
    }


    /**
     * Called after each completion: starts the oldest queued task, and reports onTaskDone when
     * queueing is off. It takes the executor's lock before waitingTag, as containsTask does.
     */
    private synchronized void dispatchNext(PendingTask task) {
        synchronized (this.waitingTag) {
            // Serves the wait list first in, first out; with queueing off, nothing is taken.
            if (this.pendingTasks.size() > 0 && this.queueEnabled) {
                PendingTask pendingTask = this.pendingTasks.remove(0);
                if (pendingTask.delayedTask == null) {
                    // Runs under the executor's lock already held here, and the slot freed by
                    // onComplete lets the task start at once.
                    submitInternal(pendingTask.tag, pendingTask.checkMaxConcurrent, pendingTask.delayedTask, pendingTask.args);
                } else {
                    scheduleTask(pendingTask.delayedTask);
                }
                onTaskDequeued(pendingTask.tag, pendingTask.args);
            }
            if (!this.queueEnabled) {
                // Receives the finished task's stored args.
                onTaskDone(task.getArgs());
            }
        }
    }

    /**
     * Handler runnable that submits its args as a task; runCount counts completed runs toward
     * maxRuns, and the cancelled or paused flags stop advance from reposting.
     */
    private class DelayedTask implements Runnable {
        private String tag;
        private int maxRuns, delayMs, runCount;
        private Object[] args;
        private boolean cancelled, paused;

        public DelayedTask(Object... args) {
            this.args = args;
        }

        public DelayedTask(String tag, Object... args) {
            this.tag = tag;
            this.args = args;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setDelay(int delayMs) {
            this.delayMs = delayMs;
        }

        public void setMaxRuns(int maxRuns) {
            this.maxRuns = maxRuns;
        }

        /**
         * Also drops any pending post, so a cancelled runnable stops even before its next run.
         */
        public void cancel() {
            this.cancelled = true;
            TaskExecutor.this.removeDelayed(this);
        }

        /**
         * Runs on the Handler thread; passing this links the task back, so the completion message
         * can call advance.
         */
        public void run() {
            submitWithTask(this.tag, this, this.args);
        }

        /**
         * Called on the Handler thread after each completion and on resume; with maxRuns 0 or 1,
         * the first call ends the chain.
         */
        public void advance() {
            if (!this.paused && !this.cancelled) {
                this.runCount++;
                if (this.runCount < this.maxRuns) {
                    TaskExecutor.this.handler.postDelayed(this, this.delayMs);
                } else {
                    TaskExecutor.this.removeDelayed(this);
                }
            }
        }

        public void pause() {
            if (!this.paused) {
                this.paused = true;
            }
        }

        public void resume() {
            if (this.paused) {
                this.paused = false;
                advance();
            }
        }
    }

    /**
     * The ITaskRunnable handed to TaskRegistry for each submission: it forwards onStart to runTask
     * and the status callbacks to the executor's hooks, and keeps the result and tag for the
     * Handler.
     */
    private class PendingTask extends BaseTaskRunnable {
        private Object result;
        /**
         * Cleared by cancelAllAndSetQueue or cancelTaskAndSetQueue to stop onTaskSucceeded for
         * this task.
         */
        private boolean deliverable = true;
        private String tag;
        private DelayedTask delayedTask;
        private boolean checkMaxConcurrent;
        private Object[] args;

        public boolean isDeliverable() {
            return deliverable;
        }

        public void setDeliverable(boolean deliverable) {
            this.deliverable = deliverable;
        }

        public Object getResult() {
            return result;
        }

        public String getTag() {
            return tag;
        }

        public Object[] getArgs() {
            return args;
        }


        /**
         * Runs on the pool thread with the args given to createTask.
         */
        public Object onStart(Object... args) {
            return TaskExecutor.this.runTask(args);
        }


        public void onPause(String tag) {
            super.onPause(tag);
            TaskExecutor.this.onTaskPaused(tag);
        }


        public void onContinue(String tag) {
            super.onContinue(tag);
            TaskExecutor.this.onTaskResumed(tag);
        }


        public void onStop(String tag) {
            super.onStop(tag);
            TaskExecutor.this.onTaskStopped(tag);
        }


        /**
         * Called when the pool finishes the task. The result is stored before the message is sent
         * so the Handler can read it, and the task leaves runningTasks before dispatchNext so its
         * slot is free for the next queued task.
         */
        public void onComplete(Object result, ThreadPoolTask task) {
            this.result = result;
            synchronized (TaskExecutor.this.runningTag) {
                TaskExecutor.this.runningTasks.remove(task);
            }
            Message msg = TaskExecutor.this.handler.obtainMessage();
            msg.what = completeMessage;
            msg.obj = this;
            msg.sendToTarget();
            TaskExecutor.this.dispatchNext(this);
        }

    }

    /**
     * Runs on the constructing thread's Looper and routes the two message codes to onResult or
     * onTaskSucceeded.
     */
    private class TaskHandler extends Handler {

        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == taskMessage) {
                onResult((Object[]) message.obj);
            } else if (message.what == completeMessage) {
                PendingTask task = (PendingTask) message.obj;
                if (task.isDeliverable()) {
                    onTaskSucceeded(task.getResult(), task.getTag());
                }
                // Advancing after onTaskSucceeded means the next repeat is posted only once the
                // previous result has been delivered.
                if (task.delayedTask != null) {
                    task.delayedTask.advance();
                }
            }
        }
    }

}
