/*
 * Checks that sharing from the invite page reports each successful share to the backend with its
 * platform name, and that a failed share is not reported. `share` stands in for the web page: it
 * calls the page's JavaScript bridge off the main thread, runs the main looper, and clicks a
 * platform in the sheet that appears. Replies from the share targets are simulated by building
 * their entry or answer activities from the intents the invite screen started.
 */
package com.bralera.passenger.ui.invite;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.share.WbShareAnswerActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachShareIsReportedWithItsPlatform() throws Exception {
        signIn("13800000041");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        WebView page = invite.findViewById(R.id.wv_invite);
        // The page address carries the signed-in phone as `u`; the part after `v=` is not checked.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://share.rideapp.example/index.html#/shareorigin?u=13800000041&v="));

        share(invite, page, R.id.view_invite_weixin);
        // The WeChat reply comes from building `WXEntryActivity` from the intent the app started;
        // the share is only recorded after that.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> BackendServer.records("shares").size() == 1);
        share(invite, page, R.id.view_invite_pengyouquan);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> BackendServer.records("shares").size() == 2);
        // The QQ share is recorded without any entry activity being built.
        share(invite, page, R.id.view_invite_qq);
        // Each wait counts records, so the three platforms are stored in order and are read back
        // by index.
        waitFor(() -> BackendServer.records("shares").size() == 3);
        List<Map<String, String>> shares = BackendServer.records("shares");
        assertEquals("Wechat", shares.get(0).get("sharePlatform"));
        assertEquals("WechatMoments", shares.get(1).get("sharePlatform"));
        assertEquals("QQ", shares.get(2).get("sharePlatform"));
        // The last toast is the success toast of the QQ share.
        assertEquals(app.getString(R.string.share_succeed), lastToast());

        share(invite, page, R.id.view_invite_weibo);
        Intent weibo = shadowOf(invite).getNextStartedActivityForResult().intent;
        Activity answer = Robolectric.buildActivity(WbShareAnswerActivity.class, weibo).setup().get();
        // Hands the answer activity's result code and intent back to the invite screen, as the
        // system would.
        shadowOf(invite).receiveResult(weibo, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        assertTrue(ShadowToast.showedToast("微博分享成功"));
    }

    @Test
    public void aFailedWeChatShareIsNotReported() {
        signIn("13800000042");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A non-zero error code marks the reply as failed; the transaction names the platform that
        // would have been reported.
        resp.errCode = -2;
        resp.transaction = "Wechat";
        entry.onResp(resp);
        waitFor(() -> app.getString(R.string.share_fail).equals(lastToast()));
        // Even on failure the entry activity finishes.
        assertTrue(entry.isFinishing());
        assertTrue(BackendServer.records("shares").isEmpty());
    }

    /** The page calls invite() (on the WebView's own thread, not the main one); the user picks a platform in the sheet. */
    private static void share(InviteFriendActivity invite, WebView page, int platform) throws Exception {
        InviteFriendActivity.AndroidtoJs bridge = (InviteFriendActivity.AndroidtoJs) shadowOf(page).getJavascriptInterface("android");
        // `get()` blocks until `invite` returns, so anything it posted to the main looper is
        // queued before `idle` runs it and the sheet appears.
        CompletableFuture.runAsync(bridge::invite).get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(platform).performClick();
        // A second `idle` runs what the platform click posted, such as starting the share
        // activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
