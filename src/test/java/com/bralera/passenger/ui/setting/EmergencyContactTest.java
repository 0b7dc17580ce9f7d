/*
 * Tests the emergency-contact settings. From SettingActivity the list opens empty, and a contact
 * is added, edited and deleted through ManageEmergencyContactActivity. The list reloads through a
 * pause and resume after each change. A second test drives the form alone: its field checks and
 * their toasts, filling name and phone from a picked contact, closing the contacts cursor for a
 * contact with no name, and refusing a delete whose phone does not match the contact. save fills
 * and submits the form and waits for it to close.
 */
package com.bralera.passenger.ui.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.accountshared.SharedAccountTest;
import com.bralera.passenger.view.widget.MProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmergencyContactTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addEditAndDeleteTheContact() {
        signIn("13800000021");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.set_alarm_people).performClick();
        ActivityController<SetEmergencyContactActivity> list =
                Robolectric.buildActivity(SetEmergencyContactActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_setemergency_contact);
        // Reads the list only after its progress dialog has closed, so a count of 0 means an empty
        // answer, not an unfinished load.
        waitFor(EmergencyContactTest::progressClosed);
        assertEquals(0, rows.getAdapter().getItemCount());

        list.get().findViewById(R.id.btn_add_emergency).performClick();
        save(shadowOf(app).getNextStartedActivity(), "张三", "13812345678", "添加紧急联系人成功");
        // Pause then resume makes the list load again, as on return from the form.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // With a contact listed, the add button is hidden; it is visible again after the delete
        // below.
        assertEquals(View.GONE, list.get().findViewById(R.id.btn_add_emergency).getVisibility());
        View row = firstRow(rows);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.ll_main).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        // Editing an existing contact answers "成功", not the add toast.
        save(edit, "张三", "13911112222", "成功");
        list.pause().resume();
        waitFor(() -> "13911112222".equals(((TextView) firstRow(rows).findViewById(R.id.tv_cell_no)).getText().toString()));

        firstRow(rows).findViewById(R.id.ll_main).performClick();
        ManageEmergencyContactActivity manage =
                Robolectric.buildActivity(ManageEmergencyContactActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        manage.findViewById(R.id.tv_delete).performClick();
        // The delete asks in a dialog; view_alert_pos is the button that confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_pos).performClick();
        waitFor(manage::isFinishing);
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.btn_add_emergency).getVisibility());
    }

    @Test
    public void theFormChecksItsFieldsAndShowsARefusal() {
        signIn("13800000022");
        // Type 1 opens the form to add. Type 2, below, edits an existing contact, with rank and
        // the current name and phone as extras.
        Intent add = new Intent(app, ManageEmergencyContactActivity.class).putExtra("type", 1);
        ManageEmergencyContactActivity manage = Robolectric.buildActivity(ManageEmergencyContactActivity.class, add).setup().get();
        View saveButton = manage.findViewById(R.id.title_bar_right_text);
        // Each press reports one problem, in the order: name empty, phone empty, phone format. The
        // form stays open.
        saveButton.performClick();
        waitFor(() -> "请输入紧急联系人姓名".equals(lastToast()));
        ((EditText) manage.findViewById(R.id.et_name)).setText("张三");
        saveButton.performClick();
        waitFor(() -> "请输入紧急联系人手机号".equals(lastToast()));
        ((EditText) manage.findViewById(R.id.et_cell)).setText("139-abc");
        saveButton.performClick();
        waitFor(() -> "紧急联系人手机号格式错误".equals(lastToast()));
        assertFalse(manage.isFinishing());

        // picked from the contacts: spaces and dashes dropped, the last 11 digits kept
        Contacts.install("+86 138-1234-5678", "Li Si");
        // Trace: "+86 138-1234-5678" without spaces and dashes is "+8613812345678", whose last 11
        // characters are "13812345678"; the name "Li Si" likewise loses its space.
        manage.findViewById(R.id.ifv_1).performClick();
        Intent pick = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(manage).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        assertEquals("LiSi", ((EditText) manage.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13812345678", ((EditText) manage.findViewById(R.id.et_cell)).getText().toString());
        // a contact with no name: the contacts are let go of
        Contacts.install("13900000001", null);
        // Registers SharedAccountTest.PickedContacts under the contacts authority, so its cursor
        // can be checked after the result is handled.
        Robolectric.setupContentProvider(SharedAccountTest.PickedContacts.class, "com.android.contacts");
        shadowOf(manage).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/2")));
        assertTrue(SharedAccountTest.PickedContacts.cursor.isClosed());

        // deleting a contact that is not the one shown
        Intent edit = new Intent(app, ManageEmergencyContactActivity.class).putExtra("type", 2).putExtra("rank", 0)
                .putExtra("memberEcn", "王五").putExtra("memberEcp", "13900000000");
        ManageEmergencyContactActivity delete = Robolectric.buildActivity(ManageEmergencyContactActivity.class, edit).setup().get();
        ((EditText) delete.findViewById(R.id.et_cell)).setText("13000000000");
        delete.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_pos).performClick();
        waitFor(() -> "紧急联系人手机号错误,请重新输入".equals(lastToast()));
        assertFalse(delete.isFinishing());
    }

    /**
     * Opens the form from the given intent, fills both fields, submits, and requires the form to
     * finish with the expected toast.
     */
    private void save(Intent intent, String name, String phone, String toast) {
        ManageEmergencyContactActivity manage = Robolectric.buildActivity(ManageEmergencyContactActivity.class, intent).setup().get();
        ((EditText) manage.findViewById(R.id.et_name)).setText(name);
        ((EditText) manage.findViewById(R.id.et_cell)).setText(phone);
        manage.findViewById(R.id.title_bar_right_text).performClick();
        waitFor(manage::isFinishing);
        assertEquals(toast, lastToast());
    }

    /**
     * Lays the list out 1000 by 1000 px so child 0 exists; a RecyclerView that has not been laid
     * out has no child views to read.
     */
    private static View firstRow(RecyclerView rows) {
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        rows.measure(size, size);
        rows.layout(0, 0, 1000, 1000);
        return rows.getChildAt(0);
    }

    /**
     * True once the latest dialog is an MProgressDialog that is no longer showing; any other
     * latest dialog keeps the wait going.
     */
    private static boolean progressClosed() {
        return ShadowDialog.getLatestDialog() instanceof MProgressDialog && !ShadowDialog.getLatestDialog().isShowing();
    }

}
