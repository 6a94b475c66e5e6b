/*
 * Reports one order's state as orderState plus orderStateName, along with the order id and
 * product.
 */
package com.quatatec.enter.http.response;

public class OrderStateResponse extends BaseResponseModel{
    public String orderId;
    public String prodName;
    public String prodCode;
    public String orderState;
    public String orderStateName;
}
