/*
 * Carries the transId and payReturnStr returned for a recharge order.
 */
package com.quatatec.enter.http.response;

public class RechargeReponse extends BaseResponseModel{
    public String transId;
    public String payReturnStr;
}
