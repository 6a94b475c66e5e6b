/*
 * Delivers the payment outcome: a PayResult on success, otherwise a code and a message.
 */
package com.quatatec.enter.im;

import com.quatatec.enter.bean.PayResult;

/**
 * 支付结果回调
 */
public interface IXNSDKPayListener {
    void onPaySuccess(PayResult payResult);

    void onPayFail(String code, String msg);
}
