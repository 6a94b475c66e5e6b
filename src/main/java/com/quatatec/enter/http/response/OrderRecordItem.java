/*
 * One order row as listed in OrderRecordResponse. The order state and the pay channel each come as
 * a code and a display name, and every value, including prices and payDate, is a String.
 */
package com.quatatec.enter.http.response;

public class OrderRecordItem extends BaseResponseModel{
    public String orderId;
    public String prodName;
    public String prodCode;
    public String prodNum;
    public String prodPrice;
    public String payFee;
    public String payChannel;
    public String payChannelName;
    public String payDate;
    public String orderState;
    public String orderStateName;
}
