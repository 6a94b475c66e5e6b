/*
 * Plain value holder with public mutable fields, filled through the constructor with the order id,
 * result code and message.
 */
package com.quatatec.enter.bean;

/**
 * 支付结果：订单号、结果码和说明
 */
public class PayResult {
    public String orderId;
    public String code;
    public String msg;

    public PayResult(String orderId, String code, String msg) {
        this.orderId = orderId;
        this.code = code;
        this.msg = msg;
    }
}
