/*
 * Reads the resultStatus entry from a payment result map; a null map, or a map without that key,
 * leaves the status null.
 */
package app.pay;

import java.util.Map;

/**
 * 解析支付宝 payV2 返回的结果 Map
 */
public class PayResultParser {
    private String resultStatus;

    public PayResultParser(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /**
     * 9000 表示支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
