// Stand-in for the QQ SDK's UiError (com.tencent.tauth is not served by Maven; written from the
// app's callers): why a QQ request failed.
package com.tencent.tauth;

public class UiError {

    public int errorCode;

    public UiError(int errorCode) {
        this.errorCode = errorCode;
    }
}
