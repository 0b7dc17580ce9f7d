// Stand-in for the Weibo app's share screen (com.sina.weibo.sdk is not served by Maven; a plain
// stand-in): started for a result by WbShareHandler.shareMessage, it shows nothing and finishes at
// once with the share answered as sent. Needs a manifest entry (translucent theme).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WbShareAnswerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(WbShareHandler.EXTRA_STATUS, WbShareHandler.STATUS_SUCCESS));
        finish();
    }
}
