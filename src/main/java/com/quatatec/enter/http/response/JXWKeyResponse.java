/*
 * Carries one String field, periodkey, and no other data.
 */
package com.quatatec.enter.http.response;

public class JXWKeyResponse extends BaseResponseModel{
    public String periodkey;
}
