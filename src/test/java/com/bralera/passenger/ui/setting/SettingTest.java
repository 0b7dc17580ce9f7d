/*
 * Checks two items of the settings screen. The about page, reached through the intent that
 * settings queues, shows a version line and copies each address to the system clipboard on click.
 * The customer-service item starts a phone-call intent once its dialog is confirmed.
 */
package com.bralera.passenger.ui.setting;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {

    @Test
    public void aboutShowsTheVersionAndCopiesTheAddresses() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_about).performClick();
        // The about screen is built from the intent the settings click queued, so it receives
        // whatever that intent carries.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("当前版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        about.findViewById(R.id.tv_company_address).performClick();
        // Each click overwrites the clipboard, so the company address is read before the web
        // address is clicked.
        assertEquals("示例市示例区示例路1号", clipboard.getText().toString());
        about.findViewById(R.id.tv_internet_address).performClick();
        assertEquals("www.example.com", clipboard.getText().toString());
        // The toast may show after the clicks return, so it is polled rather than asserted
        // directly.
        waitFor(() -> "已复制".equals(lastToast()));
    }

    @Test
    public void customerServiceIsCalledOnConfirm() {
        Application app = RuntimeEnvironment.getApplication();
        // ACTION_CALL needs the CALL_PHONE permission, so it is granted on the shadow application
        // before the dialog is confirmed.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_kehu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_pos).performClick();
        // peek leaves the intent in the queue, so the next get still returns it; the call starts
        // only after the confirm, so the test waits for it first.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
