/*
 * Receives a click outcome as a result code and a message string.
 */
package com.quatatec.enter.im;

public interface IClickCallBackListener {
    void onResult(String code, String msg);
}
