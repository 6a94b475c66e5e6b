package report;

import android.util.Log;

/**
 * 替身：字节跳动 AppLog 的事件上报（report.ReportHelper）：登录、支付事件。不上报，只写日志。
 */
public class ReportHelper {

    private static final String TAG = "ReportHelper";

    public static void onLogin(String method, boolean isSuccess) {
        Log.i(TAG, "onLogin " + method + " " + isSuccess);
    }

    public static void onPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                  String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(TAG, "onPurchase " + contentName + " " + contentId + " x" + contentNumber + " " + paymentChannel
                + " " + currencyAmount + currency + " " + isSuccess);
    }
}
