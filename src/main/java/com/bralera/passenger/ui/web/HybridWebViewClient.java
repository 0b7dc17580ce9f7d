/*
 * Drives navigation for an embedded WebView. Page start and finish are reported to a listener,
 * tel: links go to the phone dialer through the host activity, and every other link is loaded in
 * the same WebView. Pages with certificate errors are cancelled, and on a load error with no
 * network the view switches to a bundled error page. The first about:blank page that finishes is
 * loaded once more, tracked by a flag kept for the client's life.
 */
package com.bralera.passenger.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralera.passenger.common.utils.TFUtils;

public class HybridWebViewClient extends WebViewClient {

    private Activity activity;
    public OnChangeWebViewClientListener listener;
    private boolean blankReloaded; // a blank page was loaded once more already

    public HybridWebViewClient(Activity activity, OnChangeWebViewClientListener onChangeTitle) {
        this.activity = activity;
        setOnChangeTitleListener(onChangeTitle);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书有问题的页面不加载
        handler.cancel();
        super.onReceivedSslError(view, handler, error);
    }
    /**
     * 网页开始加载
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        listener.onPageStarted();
    }

    /**
     * 网页加载完成
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        listener.onPageFinished();

        // The flag limits this to a single reload. Without it, each reload of about:blank would
        // finish and trigger another, looping forever.
        if (url.equals("about:blank") && !blankReloaded) {
            blankReloaded = true;
            webView.loadUrl(url);
        }
    }



    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A "tel:" link opens the dial screen without placing a call.
        if (url.startsWith("tel:")) {// 拨打电话
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);
        } else { // 网页正常加载
            // Loading here and returning true keeps every non-tel URL inside this WebView instead
            // of handing it to another app.
            webView.loadUrl(url);
        }
        return true;
    }

    /**
     * 请求网络发生错误，无网络时显示本地错误页
     *
     * @param webView
     * @param errorCode   错误码
     * @param description 错误信息
     * @param failingUrl  错误地址
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);

        // Errors that occur while the network is available leave the WebView's own error handling
        // in place.
        if (!TFUtils.isNetworkAvailable()) {
            webView.loadUrl("file:///android_asset/network_error.html");
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    public void setOnChangeTitleListener(OnChangeWebViewClientListener listener) {
        this.listener = listener;
    }

    public interface OnChangeWebViewClientListener {
        void onPageStarted();

        void onPageFinished();
    }
}
