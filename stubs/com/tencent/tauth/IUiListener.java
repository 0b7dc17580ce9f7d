// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth is not served by Maven; written from the
// app's callers): the answer to a QQ share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
