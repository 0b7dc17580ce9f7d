package com.base.tenfei.http.response;

/**
 * Envelope of every Retrofit reply, filled by Gson from its field names:
 * {"code":0,"message":"","msg":"","data":...}. Code 0 means success (HttpResponsePre); any other
 * code carries the reason in message.
 *
 * @param <T> type of data
 */
public class BaseResponse<T> {
  /**
   * Gson leaves this at 0 when the JSON has no code field, which reads as success.
   */
  public int code;
  public String message;
  public String msg;
  public T data;

  @Override
  public String toString() {
    return "BaseResponse{" +
            "code=" + code +
            ", message='" + message + '\'' +
            ", msg='" + msg + '\'' +
            ", data=" + data +
            '}';
  }
}
