/*
 * Reports SDK setup as success, or as failure with a message.
 */
package com.quatatec.enter.im;

/**
 * SDK初始化结果回调
 */
public interface IXNSDKInitListener {
    void onInitSuccess();

    void onInitFail(String msg);
}
