// Stand-in for the Weibo SDK's WbShareCallback (com.sina.weibo.sdk is not served by Maven; written
// from the app's callers): the answer to a Weibo share.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
