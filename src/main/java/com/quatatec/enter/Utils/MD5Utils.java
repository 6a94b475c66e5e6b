/*
 * Produces lowercase hex MD5 digests of UTF-8 text, and request signatures built from parameters
 * sorted by key.
 */
package com.quatatec.enter.Utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 工具：密码摘要与请求签名
 */
public class MD5Utils {

    /**
     * 32位小写十六进制 MD5（UTF-8）
     */
    public static String encode32(String text) {
        // null is hashed the same way as the empty string.
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255 and %02x pads to two digits, so byte -1 becomes "ff" and
                // 10 becomes "0a"; the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 请求签名：按键名排序的非空参数拼成 k1=v1&k2=v2...，取 encode32
     */
    public static String sign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Blank values (null, empty or whitespace) are left out together with their keys.
                if (MyUtil.isEmpty(entry.getValue())) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Example: {b=2, a=1, c=""} becomes a=1&b=2 before hashing; values are not
                // URL-encoded.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // A null map, or one where every value is blank, hashes the empty string.
        return encode32(sb.toString());
    }
}
