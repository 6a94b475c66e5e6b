/*
 * One page configuration entry with its code, state, name and url, all as Strings.
 */
package com.quatatec.enter.http.response;

public class ConfigResItem extends BaseResponseModel{
    public String pageCode;
    public String state;
    public String pageName;
    public String url;
}
