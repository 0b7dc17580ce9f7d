package com.bralera.passenger.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.utils.TFUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The personal center shows the member and changes name, gender and photo on the server. */
    @Test
    public void personalCenterUpdatesNameGenderAndPhoto() throws Exception {
        signIn("13800138000");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        TextView phone = center.findViewById(R.id.tv_phone);
        waitFor(() -> "13800138000".equals(phone.getText().toString()));

        center.findViewById(R.id.title_bar_right_text).performClick();
        waitFor(() -> "请输入姓名或性别".equals(lastToast()));
        ((EditText) center.findViewById(R.id.tv_name)).setText("小王");
        center.findViewById(R.id.title_bar_right_text).performClick();
        waitFor(() -> "小王".equals(TFUtil.getMemberName()));

        center.findViewById(R.id.rl_gender).performClick();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.view_sheet_content);
        sheet.getChildAt(1).performClick();
        waitFor(() -> "女".equals(((TextView) center.findViewById(R.id.tv_gender)).getText().toString()));
        assertEquals("小王", TFUtil.getUserData().getMemberName());

        center.findViewById(R.id.rl_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> TFUtil.getMemberHead().endsWith("-me.jpg"));
        assertEquals("头像上传成功", lastToast());

        center.findViewById(R.id.rl_phone).performClick();
        assertEquals(SetNewMobileActivity.class.getName(),
                shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The new number gets its code and is logged in; a wrong number or code is refused. */
    @Test
    public void changedMobileIsLoggedIn() {
        signIn("13800138000");
        SetNewMobileActivity setNew = Robolectric.buildActivity(SetNewMobileActivity.class).setup().get();
        EditText number = setNew.findViewById(R.id.phone_et);
        number.setText("14000000000");
        assertTrue(setNew.findViewById(R.id.submit_btn).isEnabled());
        setNew.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "手机号格式错误".equals(lastToast()));
        assertNull(shadowOf(setNew).getNextStartedActivityForResult());
        number.setText("13900139000");
        setNew.findViewById(R.id.submit_btn).performClick();
        ShadowActivity.IntentForResult next = shadowOf(setNew).getNextStartedActivityForResult();
        assertEquals("13900139000", next.intent.getStringExtra("intent_phone"));

        SetNewMobileCodeActivity codeScreen = Robolectric.buildActivity(SetNewMobileCodeActivity.class, next.intent).setup().get();
        waitFor(() -> BackendServer.lastSmsCode("13900139000") != null);
        String code = BackendServer.lastSmsCode("13900139000");
        type(codeScreen, code.equals("0000") ? "1111" : "0000");
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("", ((EditText) codeScreen.findViewById(R.id.code4_et)).getText().toString());
        assertTrue(codeScreen.findViewById(R.id.code1_et).hasFocus());

        type(codeScreen, code);
        waitFor(codeScreen::isFinishing);
        assertEquals("13900139000", TFUtil.getMemberAccount());
        assertEquals(TFUtil.getUserData().getToken(), PreferenceUtil.getDataStr("PREFERENCE_token"));
        assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).getResultCode());
    }

    private static void type(Activity screen, String code) {
        int[] boxes = {R.id.code1_et, R.id.code2_et, R.id.code3_et, R.id.code4_et};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }
}
