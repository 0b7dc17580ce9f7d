// Stand-in for the Weibo SDK's WbSdk (com.sina.weibo.sdk is not served by Maven; written from the
// app's callers): nothing to set up, since the stand-in answers shares itself.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Empty, whereas the Weibo SDK's install sets the SDK up with authInfo.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
