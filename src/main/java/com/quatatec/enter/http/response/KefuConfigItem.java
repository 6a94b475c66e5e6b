/*
 * One entry made of type, account, extField and remark, all kept as Strings.
 */
package com.quatatec.enter.http.response;

public class KefuConfigItem extends BaseResponseModel{
    public String type;
    public String account;
    public String extField;
    public String remark;
}
