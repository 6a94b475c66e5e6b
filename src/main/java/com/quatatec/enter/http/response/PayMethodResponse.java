/*
 * Describes one payment method. code here is an int, while the other code fields in these models
 * are Strings.
 */
package com.quatatec.enter.http.response;

public class PayMethodResponse extends BaseResponseModel {
    public int code;
    public String name;
    public String icon; // 图标
    public String remark;
}
