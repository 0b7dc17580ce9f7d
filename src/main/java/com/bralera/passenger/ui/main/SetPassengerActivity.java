/*
 * A form for the passenger's name and phone, filled by typing, by tapping a past passenger or by
 * picking a phone contact. The history list is loaded once in onCreate from FifoDataHelper for the
 * current member id. Confirm checks the phone, records the entry back into that history, and
 * returns "contact_name" and "contact_phone" with RESULT_OK; back finishes without a result. The
 * contact picker answers through onActivityResult, which copies the picked name and number into
 * the fields.
 */
package com.bralera.passenger.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.db.FifoDataHelper;
import com.bralera.passenger.module.main.FrequentContact;
import com.bralera.passenger.utils.TFUtil;

import java.util.ArrayList;
import java.util.List;

public class SetPassengerActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that marks the contact picker's result in onActivityResult.
     */
    private static final int SELECT_CONTACT = 0x1111;

    EditText et_name, et_cell;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_passenger);
        findViewById(R.id.tv_contact).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_cell = (EditText) findViewById(R.id.et_phone);
        listView = (ListView) findViewById(R.id.listview);
        initListView();
    }

    /**
     * Backs the history adapter. Item clicks index into it by position.
     */
    List<FrequentContact> contacts;

    private void initListView() {
        contacts = new ArrayList<>();
        contacts.clear();
        contacts.addAll(FifoDataHelper.getHistoryPassenger(TFUtil.getMemberId()));
        ContactAdapter adapter = new ContactAdapter(this, R.layout.contact_item, contacts);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = contacts.get(position).getName();
            // History numbers are trimmed, stripped of "-" and cut to their last 11 characters.
            // For example, "86-13800138000" becomes "8613800138000" and then "13800138000". The
            // cursor is then put at the end of the number.
            String mob = contacts.get(position).getMob().trim().replaceAll("-", "");
            if (mob.length() > 11) {
                mob = mob.substring(mob.length() - 11);
            }
            et_name.setText(name);
            et_cell.setText(mob);
            et_cell.setSelection(mob.length());
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                //关闭页面 数据传递回去
                if (TextUtils.isEmpty(et_cell.getText()) || !TFUtil.isMobileNumber(et_cell.getText().toString())) {
                    ToastUtil.showMessage("手机号有误, 请核对");
                    return;
                }
                FrequentContact selectedContact = new FrequentContact();

                Intent intent = new Intent();
                // The name is optional. If it is empty, there is no "contact_name" extra and the
                // saved entry has no name.
                if (!TextUtils.isEmpty(et_name.getText())) {
                    intent.putExtra("contact_name", et_name.getText().toString());
                    selectedContact.setName(et_name.getText().toString());
                }
                if (!TextUtils.isEmpty(et_cell.getText())) {
                    intent.putExtra("contact_phone", et_cell.getText().toString());
                    selectedContact.setMob(et_cell.getText().toString());
                    // Saves the entered pair to this member's passenger history.
                    FifoDataHelper.updatePassengerHistory(selectedContact, TFUtil.getMemberId());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_contact:
                Intent contact = new Intent(Intent.ACTION_PICK);
                // Picks from the contacts provider's list of phone numbers, so the returned URI
                // points at a number row.
                contact.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(contact, SELECT_CONTACT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SELECT_CONTACT) {
            if (data == null) return;
            try {
                if (data.getData() != null) {
                    // Asks for the number in "data1" and the contact's "display_name".
                    Cursor cursor = getContentResolver().query(data.getData(), new String[]{"data1", "display_name"},
                            null, null, null);
                    // Each row overwrites the fields, so if the cursor holds more than one row,
                    // the last one wins.
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(1).replaceAll(" ", "");
                        // Spaces and "-" are removed and only the last 11 characters are kept. For
                        // example, "+86 138 0013 8000" becomes "+8613800138000" and then
                        // "13800138000".
                        String mobile = cursor.getString(0).replaceAll(" ", "").replaceAll("-", "");
                        if (mobile.length() > 11) {
                            mobile = mobile.substring(mobile.length() - 11, mobile.length());
                        }
                        et_name.setText(name);
                        et_cell.setText(mobile);
                        et_cell.setSelection(mobile.length());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ContactAdapter extends ArrayAdapter<FrequentContact> {
        private final Context context;
        private final int resouceId;
        private final List<FrequentContact> values;

        ContactAdapter(Context context, int resource, List<FrequentContact> objects) {
            super(context, resource, objects);
            this.resouceId = resource;
            this.context = context;
            this.values = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(resouceId, parent, false);
            ViewHolder holder;
            // A new row gets a holder stored in its tag. A recycled row reuses the holder it
            // already carries.
            if (convertView == null) {
                holder = new ViewHolder();
                holder.name = (TextView) rowView.findViewById(R.id.tv_name);
                holder.phone = (TextView) rowView.findViewById(R.id.tv_phone);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }

            holder.name.setText(values.get(position).getName());
            holder.phone.setText(values.get(position).getMob());
            return rowView;
        }

        class ViewHolder {
            TextView name;
            TextView phone;
        }
    }
}
