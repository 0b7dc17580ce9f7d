/*
 * Checks how failed requests reach the user, on the login screen, on the wallet screen and for a
 * direct CommonRequest GET. With the test backend running, a wrong code and a request with no
 * signed-in member each come back as the server's refusal text in a toast. After
 * BackendServer.stop the same actions show the client's own connection-failure toasts. A page that
 * is not the app's JSON must reach onBusinessFail exactly once, with the parse-failure message.
 */
package com.bralera.passenger.ui.start;

import android.widget.EditText;

import com.base.tenfei.okhttp.response.ResponseData;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.http.config.HttpUrlConfig;
import com.bralera.passenger.okhttp.CommonRequest;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class RequestFailureTest extends AppTestCase {

    /** A refusal and no server at all, each told on screen: login (Retrofit) and wallet (OkHttp). */
    @Test
    public void aRefusalOrNoServerIsToldOnScreen() {
        LoginGetCodeActivity login = Robolectric.buildActivity(LoginGetCodeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.code_et)).setText("1234");
        // The code typed in was never requested, so the server refuses the login and its message
        // is shown.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        // No signIn call precedes this, so it is the wallet's request that the server refuses
        // here.
        Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "用户不存在".equals(lastToast()));

        // With the backend stopped, the same two screens reach no server, and each shows its
        // client-side failure text instead of a server message.
        BackendServer.stop();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "登录失败，请稍后再试".equals(lastToast()));
        Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "网络连接失败，请检查网络设置".equals(lastToast()));
    }

    /** An answer that is not the app's JSON (a web page) is told once (OkHttp). */
    @Test
    public void anAnswerThatDoesNotParseIsToldOnce() {
        List<String> told = new ArrayList<>();
        CommonRequest.sendGetRequest(HttpUrlConfig.RELEASE_URL + "mobile-passager/web/rules", null, null,
                new TengFeiHttpListener<ResponseData>(null) {
                    @Override
                    public void onBusinessSuccess(ResponseData response) {
                    }

                    @Override
                    public void onBusinessFail(ResponseData response) {
                        told.add(response.getMessage());
                    }
                });
        waitFor(() -> !told.isEmpty());
        // Comparing the whole list as text checks both the message and that it was reported only
        // once.
        assertEquals("[数据解析失败，请稍后再试]", told.toString());
    }
}
