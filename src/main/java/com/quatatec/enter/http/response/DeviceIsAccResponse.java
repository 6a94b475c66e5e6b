/*
 * Carries a single result value as a String, with no parsing done in this class.
 */
package com.quatatec.enter.http.response;

public class DeviceIsAccResponse extends BaseResponseModel{
    public String result;
}
