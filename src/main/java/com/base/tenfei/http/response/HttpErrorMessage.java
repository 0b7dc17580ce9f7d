/*
 * Returns the server message, or a fixed fallback text when it is null or empty; the code does not
 * change the result.
 */
package com.base.tenfei.http.response;

import android.text.TextUtils;

/**
 * wrapper http request error message
 */

public class HttpErrorMessage {
  public static String getErrorMessage(int code,String message){
    return TextUtils.isEmpty(message) ? "服务器开小差啦，请稍后再试" : message;
  }
}
