package com.bralera.passenger.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * dp 转 px
     * Rounded to the nearest pixel, for example 120dp at density 3.0 gives 360.
     */
    public static int dp2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 把参数拼成 GET 请求的参数串
     * Gives "k1=v1&k2=v2" with every key and value URL-encoded in UTF-8 (the order follows the
     * map's iteration order); a null value is sent as an empty string.
     */
    public static String hashToGetParam(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present
            throw new IllegalStateException(e);
        }
    }
}
