package com.bralera.passenger.utils;

import com.bralera.passenger.okhttp.URLConstant;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 接口签名
 */
public class SecurityUtils {

    /**
     * 参数签名：参数按 key 排序拼成 k=v&k=v，再用 wxJKSignKey 做 HmacSHA256
     * The message is built by SignHelper.buildSignMessage, so blank values and the "sign" and
     * "appId" keys are left out; callers therefore sign before adding appId. An HMAC failure
     * gives "" (see SignHelper.sign).
     */
    public static String getMapKV(Map<String, String> params) {
        return SignHelper.sign(SignHelper.buildSignMessage(params), URLConstant.wxJKSignKey);
    }

    /**
     * 字符串的 SHA1 摘要（UTF-8），小写十六进制
     */
    public static String getSha1(String text) {
        return new Sha1().getDigestOfString(text.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 生成 token：参数值加上 SECURE_KEY 排序后做 SHA1
     * Same scheme as the login token in MainReqAction.postLogin: the values (not the keys) and
     * URLConstant.SECURE_KEY are sorted, and the SHA1 covers List.toString() of them, e.g.
     * "[a, b, c]". A null value is taken as "".
     */
    public static String getToken(Map<String, String> params) {
        List<String> values = new ArrayList<String>();
        for (String value : params.values()) {
            values.add(value == null ? "" : value);
        }
        values.add(URLConstant.SECURE_KEY);
        Collections.sort(values);
        return new Sha1().getDigestOfString(values.toString().getBytes(Charset.forName("UTF-8")));
    }
}
