/*
 * Drives a whole log-out and re-login cycle through the settings screen in a Robolectric
 * environment, using the AppTestCase helpers signIn and waitFor and the SMS codes recorded by the
 * test backend. A first member is signed in. The home screen's avatar and settings clicks are
 * followed by reading the next started activity, and the settings screen is built from that intent
 * so its exit dialog can be cancelled and then confirmed. After log-out the same home items must
 * lead to the code-login screen, and the intent from the wallet item is reused to sign in a second
 * number.
 */
package com.bralera.passenger.ui.setting;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.ui.mine.PersonalCenterActivity;
import com.bralera.passenger.utils.TFUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogOutTest extends AppTestCase {

    /**
     * After logging out in the settings, the login-gated items of the side menu ask for login, and a
     * new number signed in through the login screen is a new member; the old number keeps its member.
     */
    @Test
    public void logOutAsksForLoginAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The member id is saved before any log-out so it can later be compared with the second
        // number's id and with a fresh sign-in of the same number.
        String memberId = signIn("17100001111").getMemberId();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.avater_iv).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.get().findViewById(R.id.setting_layout).performClick();
        // Each getNextStartedActivity call takes the intent off the queue; this one is kept so the
        // settings screen starts from the intent the home screen actually sent.
        Intent next = shadowOf(app).getNextStartedActivity();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        setting.findViewById(R.id.ll_exit).performClick();
        // The negative button comes first: cancelling must leave the login state untouched, and
        // that is checked before the dialog is opened a second time.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_neg).performClick();
        assertTrue(TFUtil.isLogin());
        setting.findViewById(R.id.ll_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_pos).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(TFUtil.isLogin());

        home.get().findViewById(R.id.avater_iv).performClick();
        assertEquals(LoginGetCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.get().findViewById(R.id.wallet_layout).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginGetCodeActivity.class.getName(), next.getComponent().getClassName());
        // The captured wallet intent outlives the home screen, so the login screen can still be
        // built from it after home is torn down.
        home.pause().stop().destroy();

        LoginGetCodeActivity login = Robolectric.buildActivity(LoginGetCodeActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("17122223333");
        login.findViewById(R.id.btn_get_code).performClick();
        // The code is sent asynchronously, so the test polls the backend until it holds a code for
        // this number and then types that code.
        waitFor(() -> BackendServer.lastSmsCode("17122223333") != null);
        ((EditText) login.findViewById(R.id.code_et)).setText(BackendServer.lastSmsCode("17122223333"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("17122223333", TFUtil.getMemberAccount());
        assertNotEquals(memberId, TFUtil.getUserData().getMemberId());
        // Signing the first number in again must return its old id, so the log-out and the new
        // sign-in neither replaced nor removed that member.
        assertEquals(memberId, signIn("17100001111").getMemberId());
    }
}
