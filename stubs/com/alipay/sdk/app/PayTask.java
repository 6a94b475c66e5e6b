// Stand-in for the Alipay client SDK's PayTask (com.alipay.sdk.app.PayTask): no billing here.
// It always answers unpaid: payV2 gives resultStatus "6001" (cancelled) and H5 URLs are not intercepted.
// Only a test's own call to setResultStatus may change the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 calls answer ("6001" = cancelled by default). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
