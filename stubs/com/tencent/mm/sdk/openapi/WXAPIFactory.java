// Stand-in for the WeChat SDK's WXAPIFactory (the com.tencent.mm.sdk SDK is not served by Maven;
// written from the app's callers).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * Both overloads ignore appId, and this one also ignores checkSignature.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context);
    }
}
