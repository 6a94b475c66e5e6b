package com.quatatec.enter.pay.alipay;

/**
 * 支付宝SDK支付结果回调（PayManager 在主线程调用）
 */
public interface AlipayCallBack {

    /**
     * @param orderId 订单号
     * @param status  支付宝 resultStatus，9000 为支付成功
     * @param msg     状态说明
     */
    void onPayResult(String orderId, int status, String msg);

    /**
     * Unlike onPayResult, only the order id is passed here, with no status or message.
     */
    void onPayException(String orderId);
}
