package com.bralera.passenger.ui.start;

import android.widget.EditText;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

public class RequestFailureTest extends AppTestCase {

    /** A refusal and no server at all, each told on screen: login (Retrofit) and wallet (OkHttp). */
    @Test
    public void aRefusalOrNoServerIsToldOnScreen() {
        LoginGetCodeActivity login = Robolectric.buildActivity(LoginGetCodeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.code_et)).setText("1234");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "用户不存在".equals(lastToast()));

        BackendServer.stop();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "登录失败，请稍后再试".equals(lastToast()));
        Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "网络连接超时，请稍后再试".equals(lastToast()));
    }
}
