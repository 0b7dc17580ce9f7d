/*
 * Signs request parameters with HMAC-SHA256. buildSignMessage sorts the keys, drops blank values
 * and the sign and appId entries, and has SignMessageBuilder join the rest as key=value pairs with
 * ampersands; sign then hashes that text with the key. The byte-array methods call the JCA
 * directly after registering BouncyCastle.
 */
package com.bralera.passenger.utils;

import com.google.common.collect.Lists;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 签名
 */
public class SignHelper {

    /**
     * 用Hmac sha256生成签名
     * 
     * @param message
     * @param key
     */
    public static String sign(String message, String key) {
        // Each of the three caught exceptions is printed and control falls through to the
        // empty-string return, so callers never see an exception from here.
        try {
            // HmacSHA256
            return HmacUtils.hmacSha256Hex(key, message);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 把参数拼成字符串，准备好签名
     */
    public static String buildSignMessage(Map<String, String> params) {
        List<String> keys = new LinkedList<String>();
        keys.addAll(params.keySet());
        // Keys are sorted in natural, case-sensitive String order, so a given map yields a stable
        // message: {b=2, a=1, sign=x, c= } gives a=1&b=2.
        Collections.sort(keys);
        SignMessageBuilder builder = new SignMessageBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (StringUtils.isNotBlank(value)) {
                // Sign and appId are excluded whatever their case, e.g. SIGN or AppID.
                if (key.equalsIgnoreCase("sign")) {
                    continue;
                }
                if (key.equalsIgnoreCase("appId")) {
                    continue;
                }
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * 初始化HMAC密钥
     * 
     * @throws Exception
     */
    public static byte[] initHmacSHA256Key() throws Exception {
        // addProvider does not install a second copy when the provider is already registered, so
        // repeated calls leave a single registration.
        Security.addProvider(new BouncyCastleProvider());
        KeyGenerator keyGenerator = KeyGenerator.getInstance("HmacSHA256");
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * HmacSHA256信息摘要
     * 
     * @param data
     * @param key
     * @throws Exception
     */
    public static byte[] encodeHmacSHA256(byte[] data, byte[] key) throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        SecretKey secretKey = new SecretKeySpec(key, "HmacSHA256");
        Mac mac = Mac.getInstance(secretKey.getAlgorithm());
        // Returns the raw MAC bytes of data with no text encoding.
        mac.init(secretKey);
        return mac.doFinal(data);
    }

    /**
     * 拼字符串
     */
    static public class SignMessageBuilder {
        /**
         * Holds each pair already joined as key=value, in the order add was called.
         */
        private List<String> kv = Lists.newLinkedList();

        public SignMessageBuilder() {
            super();
        }

        /**
         * 添加
         * 
         * @param key
         * @param value
         */
        public SignMessageBuilder add(String key, String value) {
            kv.add(key + "=" + value);
            return this;
        }

        /**
         * 组装
         */
        public String build() {
            int size = kv.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(kv.get(i));
                // The separator goes between entries only: three pairs give a=1&b=2&c=3 with no
                // trailing ampersand, and an empty list gives an empty string.
                if (!(i == size - 1)) {
                    builder.append("&");
                }
            }
            return builder.toString();
        }
    }

}
