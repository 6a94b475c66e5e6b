// Stand-in for the Alipay client SDK's H5PayResultModel (com.alipay.sdk.util.H5PayResultModel).
package com.alipay.sdk.util;

public class H5PayResultModel {

    private String returnUrl = "";

    /** The URL to load when the H5 payment returns. */
    public String a() {
        return returnUrl;
    }
}
