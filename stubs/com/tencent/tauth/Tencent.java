// Stand-in for the QQ SDK's Tencent (com.tencent.tauth is not served by Maven; written from the
// app's callers; a plain stand-in, no QQ app): a share to QQ answers sent - the listener's
// onComplete, posted on the main thread - so no result comes back through onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        // activity and params are ignored, and onComplete always gets a response whose ret is 0.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException ignored) {
                }
                listener.onComplete(response);
            }
        });
    }

    /**
     * No activity result belongs to this stand-in, so none is handled: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
