package com.bralera.passenger.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1 摘要
 */
public class Sha1 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 计算字节数组的 SHA1 摘要
     * Returns the 40-character lower-case hex form, for example "abc" gives
     * "a9993e364706816aba3e25717850c26c9cd0d89d".
     */
    public String getDigestOfString(byte[] bytes) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-1
            throw new IllegalStateException(e);
        }
        byte[] hash = digest.digest(bytes);
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            out[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[hash[i] & 0x0f];
        }
        return new String(out);
    }
}
