/*
 * Shows one web page with JavaScript and DOM storage enabled, a progress bar tied to the page's
 * load, and the title the caller passed. initView reads the extras, wires the two hybrid clients
 * to the progress bar and title bar, and then either posts the cached parameters or loads the URL.
 * onDestroy destroys the WebView before the activity itself goes.
 */
package com.bralera.passenger.ui.web;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 网页：标题栏显示传入的标题，页面由 HybridWebViewClient / HybridChromeClient 处理
 * <p>
 * Extras: "intent_web_url" and "intent_web_title" (WebViewUtil). When WebViewUtil also passed
 * parameters (transfer cache "intent_web_data", read once and removed), the page is requested
 * with them as a form POST; otherwise it is loaded as is.
 */
public class WebViewActivity extends TFBaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Kept as a field so the chrome client can check later whether a title was passed in.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("intent_web_url");
        title = getIntent().getStringExtra("intent_web_title");
        mTitleBar.setTitle(title);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_web);
        mWebView = (WebView) findViewById(R.id.wv_web);
        mWebView.getSettings().setJavaScriptEnabled(true);//加载JavaScript
        mWebView.getSettings().setDomStorageEnabled(true);
        // The progress bar shows when a page starts and hides when it finishes, so each navigation
        // inside the page shows it again.
        mWebView.setWebViewClient(new HybridWebViewClient(this, new HybridWebViewClient.OnChangeWebViewClientListener() {
            @Override
            public void onPageStarted() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished() {
                mProgressBar.setVisibility(View.GONE);
            }
        }));
        mWebView.setWebChromeClient(new HybridChromeClient(new HybridChromeClient.OnChangeChromeClientListener() {
            @Override
            public void onReceivedTitle(String pageTitle) {
                // The page's own title is shown only when no title was passed in.
                if (TextUtils.isEmpty(title)) {
                    mTitleBar.setTitle(pageTitle);
                }
            }

            @Override
            public void onProgressChanged(int newProgress) {
                // newProgress is passed straight to the bar.
                mProgressBar.setProgress(newProgress);
            }
        }));

        // The cached value must be a Map with String keys; the cast is unchecked.
        Map<String, Object> params = (Map<String, Object>) TransferCacheUtils.getTransferData("intent_web_data");
        // Removed at once, so the parameters are sent for this page only and a later
        // WebViewActivity does not pick them up.
        TransferCacheUtils.removeTransferData("intent_web_data");
        // An empty map counts as no parameters and gives a plain load.
        if (params != null && !params.isEmpty()) {
            // postUrl sends the encoded bytes as a form body to the same URL.
            mWebView.postUrl(url, getPostData(params));
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 参数编码为 key1=value1&key2=value2
     */
    private byte[] getPostData(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A separator goes before every pair but the first; for a map holding a→"x y" and
            // b→null this gives a=x%20y&b=, in the map's iteration order.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(Uri.encode(entry.getKey())).append("=")
                    .append(Uri.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        // Uri.encode has already escaped every character outside its safe set, so the UTF-8 bytes
        // are the same as the ASCII text.
        return sb.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView's resources before the activity is torn down.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
