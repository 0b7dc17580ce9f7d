package com.base.tenfei.okhttp.response;

/**
 * Envelope of every OkHttp reply, filled by fastjson through the setters. Subclasses add the data.
 * code is the business result (0 = success); status is the error kind (99 = session expired, or
 * the negative client-side codes of ExceptionUtils); response keeps the raw body and requestUrl the
 * address it came from.
 */
public class ResponseData {
  /**
   * code and status both stay 0 when the JSON lacks them. A body without code therefore reads as
   * success.
   */
  private int code;
  /**
   * 0 unless an error kind is set. See the class comment for 99 and the negative codes.
   */
  private int status;
  private String message;
  private String response;
  private String requestUrl;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getResponse() {
    return response;
  }

  public void setResponse(String response) {
    this.response = response;
  }

  public String getRequestUrl() {
    return requestUrl;
  }

  public void setRequestUrl(String requestUrl) {
    this.requestUrl = requestUrl;
  }
}
