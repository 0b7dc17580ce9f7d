/*
 * Opens WebViewActivity with the URL and title as Intent extras. The shorter gotoWebView overloads
 * fill in defaults and end in the five-argument one; the token variants append YBToken and
 * YBAppVersion to the URL, and any requestCode above 0 starts the page for a result.
 */
package com.bralera.passenger.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.ui.web.WebViewActivity;

import java.util.Map;

public class WebViewUtil {

    public static void gotoWebViewAllUrl(Activity activity, String title, String url) {
        // Only this entry checks the URL: an empty one or one not matching Patterns.WEB_URL gets a
        // toast instead of a page.
        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            ToastUtil.showMessage("无法打开该页面");
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("intent_web_url", url);
            intent.putExtra("intent_web_title", title);
            activity.startActivity(intent);
        }
    }

    public static void gotoWebView(Activity activity, String title, String url) {
        gotoWebView(activity, title, url, 0);
    }

    /**
     * Here params means haveToken; the call continues with requestCode 0, so no result is
     * returned.
     */
    public static void gotoWebView(Activity activity, String title, String url, boolean params) {
        gotoWebView(activity, title, url, params, 0);
    }

    public static void gotoWebView(Activity activity, String title, String url, int requestCode) {
        gotoWebView(activity, title, url, false, requestCode);
    }

    public static void gotoWebView(Activity activity, String title, String url, boolean haveToken, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        StringBuffer sb = new StringBuffer(url);
        if (haveToken) {
            // Parameters are joined with & and never a ?, so the URL must already carry a query:
            // a.html?id=1 becomes a.html?id=1&YBToken=…&YBAppVersion=….
            sb.append("&").append("YBToken").append("=").append(TFUtils.getToken());
            sb.append("&").append("YBAppVersion").append("=").append(TFUtils.getVersionName());

        }
        intent.putExtra("intent_web_url", sb.toString());
        intent.putExtra("intent_web_title", title);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void gotoWebView(Activity activity, String title, String url, Map<String, Object> params, boolean haveToken, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // url is appended to this fixed base, so it is a relative path.
        StringBuffer sb = new StringBuffer("https://api.passenger.example/member/api/rest/v3/");
        sb.append(url);
        if (haveToken) {
            sb.append("&").append("YBToken").append("=").append(TFUtils.getToken());
            sb.append("&").append("YBAppVersion").append("=").append(TFUtils.getVersionName());
        }
        intent.putExtra("intent_web_url", sb.toString());
        intent.putExtra("intent_web_title", title);
        // The map goes into neither the URL nor the Intent; it is stored under intent_web_data in
        // TransferCacheUtils before the activity starts.
        TransferCacheUtils.putTransferData("intent_web_data", params);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Like gotoWebViewAllUrl but without URL validation and with an optional request code.
     */
    public static void gotoWebViewWithinURL(Activity activity, String title, String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("intent_web_url", url);
        intent.putExtra("intent_web_title", title);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
