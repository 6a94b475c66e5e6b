/*
 * A single callback, invoked once a countdown has run out.
 */
package com.quatatec.enter.im;

/**
 * 倒计时结束回调
 */
public interface ITimerState {
    void timeOver();
}
