/*
 * Robolectric tests of the app's web screens: they start an activity, read the web view's last
 * loaded URL from its shadow, and call its WebViewClient callbacks by hand instead of loading real
 * pages. The first test follows one path from the login screen's link into WebViewActivity, built
 * from the very intent the click started. Both tests share the application's queue of started
 * activities. getNextStartedActivity removes each intent it returns, so every check reads only
 * what the step before it started.
 */
package com.bralera.passenger.ui.web;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.urldisplay.UrlDisplayerActivity;
import com.bralera.passenger.utils.WebViewUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestCase {

    /**
     * The Robolectric application whose shadow records started activities and holds the
     * connectivity service the test changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The login screen's agreement link opens the agreement page with its title; offline, the local error page; a page asked for opens. */
    @Test
    public void agreementPageOpensAndShowsTheErrorPageOffline() {
        LoginGetCodeActivity login = Robolectric.buildActivity(LoginGetCodeActivity.class).setup().get();
        // find returns null when no view shows exactly this text, so a changed link label fails
        // here with a NullPointerException rather than a failed assertion.
        find(login.getWindow().getDecorView(), "登录即表示同意《服务条款》").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent gives the page the same extras the login screen sent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.wv_web);
        assertEquals("https://static.passenger.example/html/protocal.html?v=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("服务条款", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        // a page that finishes blank is loaded once more, not for ever
        shadowOf(Looper.getMainLooper()).idle();
        // The queued tasks are run first, so the finished-page callback below is the only new work
        // left on the looper.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        // The loop is capped at ten tasks. If the blank page kept reloading itself, the looper
        // would never go idle and the next assertion would fail.
        for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // that load, and the screen's redraw
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // a phone link opens the dialer; a web link that only holds "tel:" opens in the page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.trip.example/search?q=hotel:beijing");
        assertEquals("https://m.trip.example/search?q=hotel:beijing", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no active network the error callback is met offline, the case in which the test
        // expects the bundled error page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", shadowOf(web).getLastLoadedUrl());
        assertEquals("file:///android_asset/network_error.html", shadowOf(web).getLastLoadedUrl());

        WebViewUtil.gotoWebView(login, "功能说明", "http://static.passenger.example/html/callpolicehint.html");
        assertEquals("http://static.passenger.example/html/callpolicehint.html",
                shadowOf(app).getNextStartedActivity().getStringExtra("intent_web_url"));
        // A text that is not a page must start nothing and show a toast, which is polled for
        // because it may appear after this call returns.
        WebViewUtil.gotoWebViewAllUrl(login, "使用规则", "not a page");
        waitFor(() -> "无法打开该页面".equals(lastToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The page viewer shows the page it is given. */
    @Test
    public void urlDisplayerShowsItsPage() {
        Intent intent = new Intent(app, UrlDisplayerActivity.class).putExtra("intent_web_url", "http://localhost:18080/share");
        UrlDisplayerActivity page = Robolectric.buildActivity(UrlDisplayerActivity.class, intent).setup().get();
        assertEquals("http://localhost:18080/share", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Depth-first search in child order for the first TextView whose whole text equals the given
     * text. It returns null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
