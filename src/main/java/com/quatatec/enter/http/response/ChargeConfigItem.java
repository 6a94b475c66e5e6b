/*
 * One charge configuration entry, with every value, including price, couponAmount and sort, kept
 * as a String.
 */
package com.quatatec.enter.http.response;

public class ChargeConfigItem extends BaseResponseModel{
    public String id;
    public String name;
    public String remark;
    public String price;
    public String couponAmount;
    public String sort;
}
