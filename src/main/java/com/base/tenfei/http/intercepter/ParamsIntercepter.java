/*
 * Logs the outgoing request's headers and, for POST form bodies, each field, then sends an
 * unmodified copy of the request down the chain.
 */
package com.base.tenfei.http.intercepter;

import com.base.tenfei.log.TLogUtil;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsIntercepter implements Interceptor {
  public static final String TAG = ParamsIntercepter.class.getSimpleName();
  private static final String PLATFORM_TYPE = "platform_type";
  private static final String AUTHORIZATION = "Authorization";
  public static final String LATITUDE = "latitude";
  public static final String LONGITUDE = "longitude";

  @Override
  public Response intercept(Chain chain) throws IOException {
    //网络参数请求头
    Request.Builder newBuilder = chain.request().newBuilder();
    Request request = newBuilder.build();
    //网络参数日志
    StringBuilder loggerBuilder = new StringBuilder();
    loggerBuilder.append(request.headers().toString() + "\n");

    if ("POST".equals(request.method())) {
      //网络参数体
      if (request.body() instanceof FormBody) {
        FormBody formBody = (FormBody) request.body();
        //网络参数请求体
        for (int i = 0; i < formBody.size(); i++) {
          // Values are URL-decoded as UTF-8 for readability, one field per line; for example, the
          // encoded value a%2Cb logs as a,b.
          loggerBuilder.append(formBody.encodedName(i) + "=" + URLDecoder.decode(formBody.encodedValue(i), "UTF-8") + "\n");
        }
        // Drops the trailing newline after the last field; with an empty form it drops the newline
        // that followed the headers instead.
        loggerBuilder.delete(loggerBuilder.length() - 1, loggerBuilder.length());
      }
    }
    TLogUtil.d(loggerBuilder.toString());
    return chain.proceed(newBuilder.build());
  }
}
