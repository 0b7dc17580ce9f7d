/*
 * Unchecked error for failed requests; only the BaseResponse constructor fills response, code and
 * info, and the others leave them null or zero.
 */
package com.base.tenfei.http.response;

import com.base.tenfei.log.TLogUtil;

public class AresException extends RuntimeException {
  private static final String TAG = AresException.class.getSimpleName();
  public BaseResponse response;
  public int code;
  public String info;

  public AresException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public AresException(String detailMessage) {
    super(detailMessage);
  }

  public AresException(BaseResponse httpResponse) {
    this.response = httpResponse;
    this.code = httpResponse.code;
    // info falls back to a fixed message when the server message is empty.
    this.info = HttpErrorMessage.getErrorMessage(this.code, this.response.message);
    TLogUtil.e(",httpResponse=" + httpResponse);
  }
}
