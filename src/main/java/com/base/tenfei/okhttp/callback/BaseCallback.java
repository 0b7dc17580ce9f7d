package com.base.tenfei.okhttp.callback;

import okhttp3.Response;

/**
 * Callback driven by the OkHttp request helper: onCallbackBefore before the request is sent; for
 * an HTTP answer parseResponse then onResponse with its result; onException when no answer came.
 * All but onCallbackBefore (caller's thread) run on the main thread.
 *
 * @param <T> parsed result
 */
public abstract class BaseCallback<T> {

  public abstract void onCallbackBefore();

  /**
   * Runs before onResponse. Its return value is what onResponse receives.
   */
  public abstract T parseResponse(Response response) throws Exception;

  public abstract void onResponse(T response);

  public abstract void onException(Exception e, String url);
}
