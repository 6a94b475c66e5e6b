/*
 * Passes a single text result back to the caller.
 */
package com.quatatec.enter.im;

public interface ITextCallBackListener {
    void onResult(String text);
}
