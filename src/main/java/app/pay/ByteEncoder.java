/*
 * Singleton that turns a byte array into a single-line Base64 string, using the platform Base64
 * encoder with the NO_WRAP flag.
 */
package app.pay;

import android.util.Base64;

/**
 * 字节数据的 Base64 编码（无换行）
 */
public class ByteEncoder {

    private static final ByteEncoder INSTANCE = new ByteEncoder();

    private ByteEncoder() {
    }

    public static ByteEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
