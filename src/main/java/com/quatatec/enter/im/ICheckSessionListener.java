/*
 * Receives the outcome of a session check as a code and a message.
 */
package com.quatatec.enter.im;

/**
 * session检测结果回调
 */
public interface ICheckSessionListener {
    void onResult(String code, String msg);
}
