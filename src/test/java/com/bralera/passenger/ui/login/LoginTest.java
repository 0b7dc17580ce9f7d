/*
 * Exercises login through SMS codes on both login screens, and the way the app reacts to an
 * expired session. The tests fetch the real code from `BackendServer`, enter it, and check the
 * stored account and token and the start of `MainActivity`. Countdowns on the resend controls are
 * advanced with the main looper's fake clock; `assertCountdownEndsWith` then destroys a screen and
 * checks that its countdown stops. Because it destroys the screen, it is called as the last step
 * of a test.
 */
package com.bralera.passenger.ui.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.ui.mine.PersonalCenterActivity;
import com.bralera.passenger.utils.TFUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A login-gated side-menu item opens the login screen; the SMS code logs the phone in. */
    @Test
    public void smsCodeLogsInFromTheSideMenu() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.wallet_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Home is torn down so that later started-activity checks see only what the login screen
        // starts.
        home.pause().stop().destroy();
        assertEquals(LoginGetCodeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LoginGetCodeActivity> screen = Robolectric.buildActivity(LoginGetCodeActivity.class, next).setup();
        LoginGetCodeActivity login = screen.get();
        EditText phone = login.findViewById(R.id.phone_et);
        Button getCode = login.findViewById(R.id.btn_get_code);
        phone.setText("12345678901");
        // This number does not enable the button; the next one does.
        assertFalse(getCode.isEnabled());
        phone.setText("13800138000");
        // The field regroups eleven digits as 3-4-4 with spaces.
        assertEquals("138 0013 8000", phone.getText().toString());
        getCode.performClick();
        // A disabled button whose text ends in "S" shows the countdown is running.
        waitFor(() -> !getCode.isEnabled() && getCode.getText().toString().endsWith("S"));
        phone.setText("13800138000");
        // Retyping the number does not re-enable the button while the countdown runs.
        assertFalse(getCode.isEnabled());
        // 61 seconds is past the countdown, after which the button is enabled again with the
        // resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.request_again), getCode.getText().toString());
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled());
        // The code sent by the second request is the one expected to log in.
        String code = BackendServer.lastSmsCode("13800138000");

        ((EditText) login.findViewById(R.id.code_et)).setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(TFUtil.isLogin());

        ((EditText) login.findViewById(R.id.code_et)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("13800138000", TFUtil.getMemberAccount());
        // The session token is stored both in the user data and in preferences under
        // `PREFERENCE_token`, and the two must match.
        assertEquals(TFUtil.getUserData().getToken(), PreferenceUtil.getDataStr("PREFERENCE_token"));
        assertFalse(TFUtil.getUserData().getToken().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertCountdownEndsWith(screen, getCode);
    }

    /** Once the screen is gone, its countdown no longer runs. */
    public static void assertCountdownEndsWith(ActivityController<?> screen, TextView countdown) {
        // The countdown text is read only after destroy, so any tick that happens later would
        // change it.
        screen.pause().stop().destroy();
        String left = countdown.getText().toString();
        // 61 seconds covers a full countdown, so a countdown still running would have changed the
        // text by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(left, countdown.getText().toString());
    }

    /** The code-entry screen logs in with the boxes' code and sends a new code after the countdown. */
    @Test
    public void codeEntryScreenLogsInAndResends() {
        // The phone number is passed in the `intent_phone` extra.
        Intent intent = new Intent(app, LoginInputCodeActivity.class).putExtra("intent_phone", "13900139000");
        ActivityController<LoginInputCodeActivity> c = Robolectric.buildActivity(LoginInputCodeActivity.class, intent).setup();
        LoginInputCodeActivity screen = c.get();
        TextView time = screen.findViewById(R.id.time_tv);
        assertEquals("验证码已发送至 +86 13900139000", ((TextView) screen.findViewById(R.id.phone_tv)).getText().toString());
        // The resend control starts disabled, so the countdown begins as soon as the screen opens.
        assertFalse(time.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(time.isEnabled());
        time.performClick();
        waitFor(() -> "发送验证码成功".equals(lastToast()));
        assertFalse(time.isEnabled());
        String code = BackendServer.lastSmsCode("13900139000");

        ((EditText) screen.findViewById(R.id.view_code_et)).setText(code);
        waitFor(screen::isFinishing);
        assertEquals("13900139000", TFUtil.getMemberAccount());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertCountdownEndsWith(c, time);
    }

    /** A reply whose token the server no longer takes leads to the login screen. */
    @Test
    public void expiredLoginLeadsToTheLoginScreen() {
        signIn("13700137000");
        // Replacing the stored token with one the server does not accept makes the screen's first
        // request fail.
        PreferenceUtil.saveData("PREFERENCE_token", "a-token-of-an-earlier-session");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The rejection makes the personal center close itself, show the expiry toast and start
        // the login screen.
        waitFor(center::isFinishing);
        assertEquals("登录信息已过期，请重新登录", lastToast());
        assertEquals(LoginGetCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
