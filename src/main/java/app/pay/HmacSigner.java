/*
 * Signs payment text with HMAC-SHA1 and returns the encoded digest. sign first encodes the text's
 * bytes with ByteEncoder, then passes that string and the class-wide key to signWithKey, which
 * only delegates to computeHmac. computeHmac keys the Mac with the UTF-8 bytes of the key, digests
 * the UTF-8 bytes of the content and encodes the digest with ByteEncoder again.
 */
package app.pay;

import java.security.InvalidKeyException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSha1签名工具类
 */
public class HmacSigner {

    private static final String ALGORITHM = "HmacSHA1";// 签名所用加密算法，HMAC(密钥-消息)
    private static String secretKey = "YOUR_HMAC_SECRET_KEY"; //密钥

    public String getSignMethod() {
        return "HMAC-SHA1";
    }

    public String getVersion() {
        return "1.0";
    }

    //签名
    public static String sign(String payInfo) {
        // Starts as the input, so if encoding or signing throws, sign returns payInfo unchanged
        // instead of a signature.
        String result = payInfo;
        try {
            result = signWithKey(ByteEncoder.getInstance().encode(payInfo.getBytes()), secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String signWithKey(String payInfo, String key) throws InvalidKeyException, IllegalStateException {
        return computeHmac(payInfo, key);
    }

    public static String computeHmac(String conent, String key) throws InvalidKeyException, IllegalStateException {
        String result;
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            SecretKeySpec secret = new SecretKeySpec(key.getBytes("UTF-8"), mac.getAlgorithm());
            mac.init(secret);
            byte[] digest = mac.doFinal(conent.getBytes("UTF-8"));

            result = ByteEncoder.getInstance().encode(digest);
        } catch (Exception e) {
            // Any failure here, whatever its cause, is rethrown unchecked with this message.
            throw new RuntimeException("UTF-8 not supported.");
        }

        return result;
    }
}
