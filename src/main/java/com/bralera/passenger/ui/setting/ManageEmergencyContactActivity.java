/*
 * Lets the user add (type 1) or edit and delete (type 2) one emergency contact. Launch extras are
 * read first in loadData, and then views are found. After that, initData fills the form from the
 * comma-joined name and phone lists at index rank. This order matters because initData reads both
 * the extras and the views. Saving and deleting both send the member id with a name string and a
 * phone string through the account module. On success, UpdateSubscriber shows a toast chosen by
 * type and finishes the screen. A contact can also be picked from the device contacts, which fills
 * the two fields.
 */
package com.bralera.passenger.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.IconFontView;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.setting.UpdateEcnEcpRequest;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.AlertDialog;

/**
 * 紧急联系人 activity
 */

public class ManageEmergencyContactActivity extends TFBaseActivity {

    private TextView tv_emergency_title;
    private EditText et_name;
    private EditText et_cell;
    private TextView tv_delete;
    private IconFontView ifv_1;
    /**
     * initData and UpdateSubscriber both branch on this value. A value other than 1 or 2 sets up
     * neither form and shows no success toast.
     */
    private int type;
    /**
     * Zero-based index into the comma-separated lists below, matching the list row that was
     * tapped.
     */
    private int rank;
    /**
     * Comma-joined names of all contacts, paired by position with memberEcp, so index i of one
     * belongs with index i of the other.
     */
    private String memberEcn;
    private String memberEcp;
    /**
     * Request code that ties the contact-picker result back to this screen in onActivityResult.
     */
    private static final int SELECT_CONTACT = 0x1111;

    @Override
    public void initView() {
        loadData();
        mTitleBar.setTitle("");
        mTitleBar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        tv_emergency_title = (TextView) findViewById(R.id.tv_emergency_title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_cell = (EditText) findViewById(R.id.et_cell);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);

        ifv_1 = (IconFontView) findViewById(R.id.ifv_1);
        ifv_1.setOnClickListener(this);
        initData();
    }

    private void onRightClick() {
        String alarmName = et_name.getText().toString().trim();
        String alarmPhone = et_cell.getText().toString().trim();

        // Both fields are checked after trimming, so whitespace-only input gets the same toast as
        // empty input. The name is checked first.
        if(alarmName.length() == 0) {
            ToastUtil.showMessage("请输入紧急联系人姓名");
            return;
        }
        if(alarmPhone.length() == 0) {
            ToastUtil.showMessage("请输入紧急联系人手机号");
            return;
        }

        updateEmergency(alarmName,alarmPhone);
    }

    /**
     * Opens the progress dialog that UpdateSubscriber.onFinallyEnd closes. The subscriber is added
     * to mSubscriberList, which the base class holds. The member id from TFUtil is converted to a
     * Long for the request.
     */
    private void updateEmergency(String emergencyName,String emergencyPhone) {
        showMProgress();
        UpdateSubscriber subscriber = new UpdateSubscriber();
        mSubscriberList.add(subscriber);
        BizLayer.getInstance().getAccountModule().updateEmergencyContact(Long.valueOf(TFUtil.getMemberId()), emergencyName, emergencyPhone, subscriber);
    }

    private void updateEmergency(UpdateEcnEcpRequest request) {
        showMProgress();
        MainReqAction.updateEcnEcp(mActivity, request, new TengFeiHttpListener<ResponseData>(mActivity) {

            @Override
            public void onBusinessSuccess(ResponseData response) {
                if (type == 1){
                    ToastUtil.showMessage("添加紧急联系人成功");
                }else if (type == 2){
                    ToastUtil.showMessage("成功");
                }
                mActivity.finish();
            }

            @Override
            public void onBusinessFail(ResponseData response) {
                super.onBusinessFail(response);
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                closeProgress();
            }
        });
        
    }

    class UpdateSubscriber extends AresSubscriber{

        /**
         * After a successful update the toast depends on type, and the screen finishes, returning
         * to whichever screen launched it.
         */
        @Override
        public void onNext(Object o) {
            super.onNext(o);
            if (type == 1){
                ToastUtil.showMessage("添加紧急联系人成功");
            }else if (type == 2){
                ToastUtil.showMessage("成功");
            }
            mActivity.finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }
    }

    /**
     * Add mode only sets the labels and hides delete, while edit mode also prefills the form. For
     * example, memberEcn "A,B" with rank 1 puts B in the name field. The cursor is then placed
     * after the phone's last character.
     */
    private void initData() {
        if (type == 1){
            mTitleBar.setRightContent("保存");
            tv_emergency_title.setText(R.string.add_emergency_contact);
            tv_delete.setVisibility(View.GONE);
        }else if (type == 2){
            mTitleBar.setLeftText("取消");
            mTitleBar.setRightContent("保存");
            tv_emergency_title.setText(R.string.manage_emergency_contact);

            String[] memberEcns = memberEcn.split(",");
            String[] memberEcps = memberEcp.split(",");

            et_name.setText(memberEcns[rank]);
            et_cell.setText(memberEcps[rank]);
            et_cell.setSelection(memberEcps[rank].length());
        }
    }

    /**
     * 读取启动参数：type 1 添加，2 管理
     */
    private void loadData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 2);
        rank = intent.getIntExtra("rank", 1);
        memberEcn = intent.getStringExtra("memberEcn");
        memberEcp = intent.getStringExtra("memberEcp");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_delete:
                onDeleteClick();
                break;
            case R.id.ifv_1:
                // Opens a picker over phone entries in the contacts provider. The chosen entry's
                // URI comes back in onActivityResult under SELECT_CONTACT.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, SELECT_CONTACT);
                break;
        }
    }

    private void onDeleteClick() {
        // Deletion goes through a confirmation dialog. The Cancel button has an empty listener, so
        // nothing in this code runs for it.
        final AlertDialog mAlertDialog = new AlertDialog(mActivity);

        mAlertDialog.builder().setTitle("删除紧急联系人")
                .setMsg("删除后对方将无法收到你的紧急联系信息，是否确定删除？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        onDeleteInfo();
                    }
                }, AlertDialog.SheetItemColor.Blue)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, AlertDialog.SheetItemColor.Grey).show();

    }

    /**
     * Deletion works on the form's current values rather than on rank, so the fields must still
     * match a stored contact for anything to be sent.
     */
    private void onDeleteInfo() {
        String alarmName = et_name.getText().toString().trim();
        String alarmPhone = et_cell.getText().toString().trim();

        if (alarmName.length() == 0) {
            ToastUtil.showMessage("请输入紧急联系人姓名");
            return;
        }
        if (alarmPhone.length() == 0) {
            ToastUtil.showMessage("请输入紧急联系人手机号");
            return;
        }

        // The first matching phone has its slot blanked in these local arrays, and setting i to
        // the length stops the loop; the blanked lists are what is sent.
        String[] memberEcp_ = memberEcp.split(",");
        String[] memberEcn_ = memberEcn.split(",");
        //选择的联系人包含在返回的字符串中
        if(memberEcn.contains(alarmName) && memberEcp.contains(alarmPhone)){
            for (int i = 0; i < memberEcp_.length; i++){
                if (memberEcp_[i].equals(alarmPhone)){
                    memberEcp_[i] = "";
                    memberEcn_[i] = "";
                    i = memberEcp_.length;
                }
            }
            updateEmergency(TextUtils.join(",", memberEcn_), TextUtils.join(",", memberEcp_));
            return;
        }
        // Reached when either value was not found. If the phone is present, the name is reported
        // as the mismatch; otherwise the phone is.
        if (memberEcp.contains(alarmPhone)){
            ToastUtil.showMessage("紧急联系人姓名错误,请重新输入");
        }else {
            ToastUtil.showMessage("紧急联系人手机号错误,请重新输入");
        }
    }

    /**
     * 调用获取联系人信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the form untouched, and unknown request codes fall through the
        // switch.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        switch(requestCode) {
            case SELECT_CONTACT:
                if(data == null) {
                    return;
                }
                try{
                    Cursor cursor = null;
                    if(data.getData() != null){
                        // Column 0 is the phone number ("data1") and column 1 the display name,
                        // matching the getString indexes below.
                        cursor = getContentResolver().query(data.getData(),
                                new String[] {"data1", "display_name",},null, null, null);
                        try {
                            // Every returned row overwrites both fields, so with several rows the
                            // last one wins.
                            while (cursor.moveToNext()) {
                                String name = cursor.getString(1).replaceAll(" ","");
                                String phone = cursor.getString(0).replaceAll(" ","").replaceAll("-","");
                                // Keeps only the trailing 11 characters of longer numbers, so a
                                // 14-character number loses its first 3 characters.
                                if (phone.length() > 11){
                                    phone = phone.substring(phone.length() - 11,phone.length());
                                }
                                et_name.setText(name);
                                et_cell.setText(phone);
                                et_cell.setSelection(phone.length());

                            }
                        } finally {
                            // Closed in finally so the cursor is released even if reading a row
                            // throws. Any such exception is then caught and printed below.
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_emergency_contact;
    }
}
