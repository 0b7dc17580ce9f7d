/*
 * Relays a WebView page's title and load progress to one listener, after the default
 * WebChromeClient handling has run. The listener is set in the constructor and can be replaced
 * through the public setter, and both callbacks are sent to it.
 */
package com.bralera.passenger.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class HybridChromeClient extends WebChromeClient {


    public OnChangeChromeClientListener listener;

    public HybridChromeClient(OnChangeChromeClientListener onChangeChromeClientListener) {
        setOnChangeChromeClientListener(onChangeChromeClientListener);
    }

    /**
     * 获取Web页中的标题
     *
     * @param webView
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        listener.onReceivedTitle(title);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // newProgress is the WebView's 0 to 100 value, passed through unchanged.
        listener.onProgressChanged(newProgress);
    }

    public void setOnChangeChromeClientListener(OnChangeChromeClientListener listener) {
        this.listener = listener;
    }

    public interface OnChangeChromeClientListener {
        public void onReceivedTitle(String title);

        public void onProgressChanged(int newProgress);
    }
}
