package com.bralera.passenger.http.intercepter;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.config.AppConfig;
import com.bralera.passenger.okhttp.URLConstant;
import com.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the default headers to every Retrofit request.
 */
public class TenFeiIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // newBuilder copies the request, so the caller's Request stays unchanged.
        Request.Builder builder = chain.request().newBuilder();
        addDefaultHeaders(builder);
        return chain.proceed(builder.build());
    }

    /**
     * The default headers (URLConstant.HEAD_*), shared with CommonRequest's default variants: the
     * stored login token (empty before login), the sending time in milliseconds, the app key and
     * the installed version name. Values are set, not appended, so a header is never doubled.
     */
    public static Request.Builder addDefaultHeaders(Request.Builder builder) {
        // Token and time are read on every call. A login or logout applies to the next request
        // without rebuilding the client, and each request, retries included, gets a fresh
        // timestamp.
        return builder.header(URLConstant.HEAD_TOKEN, emptyIfNull(PreferenceUtil.getDataStr("PREFERENCE_token", "")))
                .header(URLConstant.HEAD_TIMESTAMP, String.valueOf(System.currentTimeMillis()))
                .header(URLConstant.HEAD_APP_KEY, URLConstant.APP_KEY)
                .header(URLConstant.HEAD_APP_VERSION, emptyIfNull(AppUtils.getAppVersionName(AppConfig.application)));
    }

    /**
     * OkHttp refuses a null header value.
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
