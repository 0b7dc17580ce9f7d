// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk is not served by Maven; written
// from the app's callers; a plain stand-in, no Weibo app): shareMessage() starts
// WbShareAnswerActivity for a result, which answers the share as sent; the activity's
// onActivityResult passes that result to doResultIntent(), which calls the WbShareCallback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    static final String EXTRA_STATUS = "wb_stand_in_status";
    static final int STATUS_SUCCESS = 0;
    private static final int REQUEST_CODE = 0x5c;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    /**
     * No progress is shown.
     */
    public void setProgressColor(int color) {
    }

    /**
     * message and clientOnly are ignored, whereas the Weibo SDK passes the message to Weibo.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(activity, WbShareAnswerActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * data may be null or any other activity result: then nothing is called.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || !data.hasExtra(EXTRA_STATUS)) {
            return;
        }
        callback.onWbShareSuccess();
    }
}
