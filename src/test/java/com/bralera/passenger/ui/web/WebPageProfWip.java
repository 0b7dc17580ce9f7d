package com.bralera.passenger.ui.web;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

public class WebPageProfWip extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The login screen's agreement link opens the agreement page with its title; offline, the local error page. */
    @Test
    public void agreementPageOpensAndShowsTheErrorPageOffline() {
        LoginGetCodeActivity login = Robolectric.buildActivity(LoginGetCodeActivity.class).setup().get();
        System.out.println("PROF " + System.currentTimeMillis() + " LoginGetCodeActivity login = Robolectric");
        find(login.getWindow().getDecorView(), "登录即表示同意《服务条款》").performClick();
        System.out.println("PROF " + System.currentTimeMillis() + " find(login.getWindow().getDecorView(), ");
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("PROF " + System.currentTimeMillis() + " Intent next = shadowOf(app).getNextStart");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("PROF " + System.currentTimeMillis() + " assertEquals(WebViewActivity.class.getNa");

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        System.out.println("PROF " + System.currentTimeMillis() + " WebViewActivity page = Robolectric.build");
        WebView web = page.findViewById(R.id.wv_web);
        System.out.println("PROF " + System.currentTimeMillis() + " WebView web = page.findViewById(R.id.wv_");
        assertEquals("https://static.passenger.example/html/protocal.html?v=1", shadowOf(web).getLastLoadedUrl());
        System.out.println("PROF " + System.currentTimeMillis() + " assertEquals(https://static.passenger.e");
        assertEquals("服务条款", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        System.out.println("PROF " + System.currentTimeMillis() + " assertEquals(服务条款, ((TextView) page.fi");
        // a page that finishes blank is loaded once more, not for ever
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        System.out.println("PROF " + System.currentTimeMillis() + " shadowOf(web).getWebViewClient().onPageF");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        System.out.println("PROF " + System.currentTimeMillis() + " assertEquals(about:blank, shadowOf(web");

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.out.println("PROF " + System.currentTimeMillis() + " shadowOf((ConnectivityManager) app.getSy");
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", shadowOf(web).getLastLoadedUrl());
        System.out.println("PROF " + System.currentTimeMillis() + " shadowOf(web).getWebViewClient().onRecei");
        assertEquals("file:///android_asset/network_error.html", shadowOf(web).getLastLoadedUrl());
        System.out.println("PROF " + System.currentTimeMillis() + " assertEquals(file:///android_asset/netw");

        WebViewUtil.gotoWebViewAllUrl(login, "使用规则", "not a page");
        System.out.println("PROF " + System.currentTimeMillis() + " WebViewUtil.gotoWebViewAllUrl(login, 使用");
        waitFor(() -> "无法打开该页面".equals(lastToast()));
        System.out.println("PROF " + System.currentTimeMillis() + " waitFor(() -> 无法打开该页面.equals(lastToast");
        assertNull(shadowOf(app).getNextStartedActivity());
        System.out.println("PROF " + System.currentTimeMillis() + " assertNull(shadowOf(app).getNextStartedA");
    }

    /** The page viewer shows the page it is given. */
    @Test
    public void urlDisplayerShowsItsPage() {
        Intent intent = new Intent(app, UrlDisplayerActivity.class).putExtra("intent_web_url", "http://localhost:18080/share");
        UrlDisplayerActivity page = Robolectric.buildActivity(UrlDisplayerActivity.class, intent).setup().get();
        assertEquals("http://localhost:18080/share", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        page.findViewById(R.id.title_bar_left_btn).performClick();
        assertTrue(page.isFinishing());
    }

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
