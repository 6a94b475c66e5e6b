/*
 * Outer reply that holds only a status String, mapped from the JSON key status through JsonColunm.
 */
package com.quatatec.enter.http.response;

import com.quatatec.enter.Utils.JsonColunm;

import java.io.Serializable;

public class ReYunApiOuterResponse implements Serializable {

    /**
     * 返回码
     */
    @JsonColunm(name = "status")
    public String status;

}
