/*
 * Shows a web page full-screen: installViews sets the layout and shows the title bar, whose left
 * button finishes the activity, then loads the URL passed in the "intent_web_url" extra into the
 * WebView.
 */
package com.bralera.passenger.ui.urldisplay;

import android.view.View;
import android.webkit.WebView;

import com.base.tenfei.app.BaseActivity;
import com.bralera.passenger.R;

public class UrlDisplayerActivity extends BaseActivity {
    WebView webView;

    @Override
    public void installViews() {
        setContentView(R.layout.url_display_activity);
        initView();
    }

    private void initView() {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftBtnListener(view -> finish());
        String url = getIntent().getStringExtra("intent_web_url");
        webView = (WebView) findViewById(R.id.wv);
        webView.loadUrl(url);
    }
}
