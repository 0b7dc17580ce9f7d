/*
 * Serves as an Rx map step: it unwraps data when the response code equals STATUS_SUCCESS (0), and
 * otherwise throws AresException, which the stream delivers to onError.
 */
package com.base.tenfei.http.response;

import com.base.tenfei.log.TLogUtil;

import rx.functions.Func1;

/**
 * verify HttpResponse code is right
 * @param <T>
 */
public class HttpResponsePre<T> implements Func1<BaseResponse<T>, T> {
  private static final String TAG = HttpResponsePre.class.getSimpleName();
  @Override
  public T call(BaseResponse<T> httpResponse) {
    TLogUtil.d(httpResponse.toString());
    if (httpResponse.code != HttpStatus.ResponseStatus.STATUS_SUCCESS) {
      throw new AresException(httpResponse);
    }
    return httpResponse.data;
  }
}
