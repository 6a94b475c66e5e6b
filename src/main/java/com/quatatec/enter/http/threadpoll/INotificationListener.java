/*
 * Declares one callback reporting a finished ThreadPoolTask together with an int flag.
 */
package com.quatatec.enter.http.threadpoll;

public interface INotificationListener {
    void onFinishTask(ThreadPoolTask task, int flag);
}
