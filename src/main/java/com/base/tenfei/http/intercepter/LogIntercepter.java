/*
 * Logs each response body together with its request URL, as formatted JSON when parsing succeeds,
 * and passes the response on unchanged.
 */
package com.base.tenfei.http.intercepter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.tenfei.log.TLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LogIntercepter implements Interceptor {
  public static final String TAG = LogIntercepter.class.getSimpleName();
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    // peekBody copies up to 1 MiB without consuming the body, so later readers still get it;
    // longer bodies are cut short in the log.
    String responseStr = response.peekBody(1024 * 1024).string();
    String apiUrl = request.url().toString();
    try {
      JSONObject jsonObject = JSON.parseObject(responseStr);
      jsonObject.put("apiUrl", apiUrl);
      TLogUtil.json(jsonObject.toString());
    } catch (Exception e) {
      TLogUtil.d("apiUrl+" + apiUrl + "\n\n" + responseStr);
    }

    return response;
  }
}
