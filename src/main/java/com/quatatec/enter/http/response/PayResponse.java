/*
 * Reply to a payment request, holding order, product and transaction ids plus payReturnStr, all as
 * Strings.
 */
package com.quatatec.enter.http.response;

public class PayResponse extends BaseResponseModel{
    public String orderId;
    public String prodName;
    public String prodCode;
    public String transId;
    public String withholdId;
    public String payReturnStr;
}
