package com.bralera.passenger.utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC 工具
 */
public class HmacUtils {

    private static final String HMAC_SHA256 = "HmacSHA256";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 用 key 对 message 做 HmacSHA256，返回小写十六进制
     * Key and message are taken as UTF-8 bytes; the result has 64 characters. An empty key makes
     * SecretKeySpec throw IllegalArgumentException.
     */
    public static String hmacSha256Hex(String key, String message) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance(HMAC_SHA256);
        mac.init(new SecretKeySpec(key.getBytes(UTF_8), HMAC_SHA256));
        byte[] hash = mac.doFinal(message.getBytes(UTF_8));
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            out[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[hash[i] & 0x0f];
        }
        return new String(out);
    }
}
