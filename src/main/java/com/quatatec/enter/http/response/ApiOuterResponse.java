/*
 * Holds the outer code, msg and data fields of an API reply. data stays a raw String, and code is
 * a String that ResponseCode.getEnum can map.
 */
package com.quatatec.enter.http.response;

import com.quatatec.enter.Utils.JsonColunm;

import java.io.Serializable;

public class ApiOuterResponse implements Serializable{
    /**
     * 返回码
     */
    @JsonColunm(name = "code")
    public String code;

    /**
     * 响应报文信息
     */
    @JsonColunm(name = "msg")
    public String msg;

    /**
     * 响应的实体
     */
    @JsonColunm(name = "data")
    public String data;
}
