/*
 * Drives the personal center and the change-of-mobile screens against the backend and checks what
 * they save. The first test edits name, gender and photo in turn, checks each through the member
 * data stored by TFUtil, and follows the new photo to the home screen's avatar. The second test
 * walks a new number through its number screen and its code screen, including a resend after the
 * countdown, a wrong code and the right code. The helper showsPhoto reads what an ImageView
 * displays, and the helper type fills the four code boxes.
 */
package com.bralera.passenger.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.login.LoginTest;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.utils.TFUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends AppTestCase {

    /**
     * This is used to place the picked photo file in the app's cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The personal center shows the member and changes name, gender and photo on the server. */
    @Test
    public void personalCenterUpdatesNameGenderAndPhoto() throws Exception {
        signIn("13800138000");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        TextView phone = center.findViewById(R.id.tv_phone);
        // The phone field is filled only after the member's data loads, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> "13800138000".equals(phone.getText().toString()));

        // With no name entered, saving must be refused with the name-or-gender toast.
        center.findViewById(R.id.title_bar_right_text).performClick();
        waitFor(() -> "请输入姓名或性别".equals(lastToast()));
        ((EditText) center.findViewById(R.id.tv_name)).setText("小王");
        center.findViewById(R.id.title_bar_right_text).performClick();
        waitFor(() -> "小王".equals(TFUtil.getMemberName()));

        center.findViewById(R.id.rl_gender).performClick();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.view_sheet_content);
        // The second entry of the bottom sheet is clicked, and the gender label must then show the
        // expected value.
        sheet.getChildAt(1).performClick();
        waitFor(() -> "女".equals(((TextView) center.findViewById(R.id.tv_gender)).getText().toString()));
        // The name saved earlier must still be in the stored user data after the gender change.
        assertEquals("小王", TFUtil.getUserData().getMemberName());

        center.findViewById(R.id.rl_avatar).performClick();
        // The avatar click must ask to pick an image. That request is answered with a small PNG
        // that the test writes to the cache directory.
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "me.png");
        // A 6 by 4 RGB image is enough to be decoded as a bitmap.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored head must end with the picked file's name behind a dash, and the upload toast
        // must follow.
        waitFor(() -> TFUtil.getMemberHead().endsWith("-me.png"));
        assertEquals("头像上传成功", lastToast());
        ImageView avatar = center.findViewById(R.id.iv_avatar);
        waitFor(() -> showsPhoto(avatar));
        // A fresh home screen must load the same uploaded photo into its own avatar view.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> showsPhoto(home.get().findViewById(R.id.avater_iv)));
        home.pause().stop().destroy();

        center.findViewById(R.id.rl_phone).performClick();
        assertEquals(SetNewMobileActivity.class.getName(),
                shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * The new number gets its code and becomes the signed-in member's number; a wrong number or code
     * is refused, and the old number no longer reaches the member.
     */
    @Test
    public void changedMobileIsLoggedIn() {
        // The member id is kept so the test can show later that the number changed on this same
        // member and that the old number no longer leads to it.
        String memberId = signIn("13800138000").getMemberId();
        SetNewMobileActivity setNew = Robolectric.buildActivity(SetNewMobileActivity.class).setup().get();
        EditText number = setNew.findViewById(R.id.phone_et);
        number.setText("14000000000");
        // The button is enabled for an 11-digit number even when its format is refused. The
        // refusal comes as a toast, and no next screen is started.
        assertTrue(setNew.findViewById(R.id.submit_btn).isEnabled());
        setNew.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "手机号格式错误".equals(lastToast()));
        assertNull(shadowOf(setNew).getNextStartedActivityForResult());
        number.setText("13900139000");
        setNew.findViewById(R.id.submit_btn).performClick();
        ShadowActivity.IntentForResult next = shadowOf(setNew).getNextStartedActivityForResult();
        assertEquals("13900139000", next.intent.getStringExtra("intent_phone"));

        ActivityController<SetNewMobileCodeActivity> c = Robolectric.buildActivity(SetNewMobileCodeActivity.class, next.intent).setup();
        SetNewMobileCodeActivity codeScreen = c.get();
        TextView time = codeScreen.findViewById(R.id.time_tv);
        waitFor(() -> BackendServer.lastSmsCode("13900139000") != null);
        // Idling the main looper for 61 seconds runs out the countdown, so the time label can be
        // clicked to ask for a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        time.performClick();
        waitFor(() -> settled(codeScreen));
        // After the resend, the label must be disabled again while a new countdown runs.
        assertFalse(time.isEnabled());
        // The code is read after the resend, so it is the latest one sent. The wrong code is then
        // chosen so it cannot equal it.
        String code = BackendServer.lastSmsCode("13900139000");
        type(codeScreen, code.equals("0000") ? "1111" : "0000");
        waitFor(() -> "验证码错误".equals(lastToast()));
        // A refused code must clear the boxes and put the focus back on the first box.
        assertEquals("", ((EditText) codeScreen.findViewById(R.id.code4_et)).getText().toString());
        assertTrue(codeScreen.findViewById(R.id.code1_et).hasFocus());

        type(codeScreen, code);
        waitFor(codeScreen::isFinishing);
        assertEquals("13900139000", TFUtil.getMemberAccount());
        // After the change, the token saved in preferences must match the token in the member
        // data.
        assertEquals(TFUtil.getUserData().getToken(), PreferenceUtil.getDataStr("PREFERENCE_token"));
        assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).getResultCode());
        // The member id is unchanged, so the number was changed on the existing member.
        assertEquals(memberId, TFUtil.getUserData().getMemberId());
        LoginTest.assertCountdownEndsWith(c, time);
        // Signing in with the old number must now reach a different member.
        assertNotEquals(memberId, signIn("13800138000").getMemberId());
    }

    /** Whether the view shows a loaded picture (after the fade from its placeholder), not a resource. */
    private static boolean showsPhoto(ImageView view) {
        // A TransitionDrawable is unwrapped to its layer 1, the picture faded in over the
        // placeholder. Robolectric reports -1 as the resource id of a bitmap not created from a
        // resource, so only a loaded picture passes.
        Drawable shown = view.getDrawable();
        shown = shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown;
        return shown instanceof BitmapDrawable && shadowOf(((BitmapDrawable) shown).getBitmap()).getCreatedFromResId() == -1;
    }

    private static void type(Activity screen, String code) {
        // The code is spread one character per box, in order. A code shorter than four characters
        // would make substring throw.
        int[] boxes = {R.id.code1_et, R.id.code2_et, R.id.code3_et, R.id.code4_et};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }
}
