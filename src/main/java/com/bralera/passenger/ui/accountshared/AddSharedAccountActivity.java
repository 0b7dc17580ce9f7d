/*
 * A form in which the member opens a shared account for another person: their own name, the other
 * person's name and phone, and a monthly limit picked from a sheet. initView creates one
 * CreateSharedAccountRequest holding the member's phone and a limit of "0". The sheet and
 * onCommitClick fill in the rest, and a confirm dialog then leads to addSharedAccout, which posts
 * the request. The contact picker can fill in the other person's name and phone from the device
 * contacts. On success, a non-zero enterprise id from the reply is saved into the stored login
 * data and the screen closes.
 */
package com.bralera.passenger.ui.accountshared;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.accountshared.CreateSharedAccountData;
import com.bralera.passenger.data.accountshared.CreateSharedAccountRequest;
import com.bralera.passenger.data.accountshared.CreateSharedAccountResponse;
import com.bralera.passenger.data.accountshared.CreateSharedAccountResult;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.WebViewUtil;
import com.bralera.passenger.view.widget.ActionSheetDialogWithDivider;
import com.bralera.passenger.view.widget.AlertDialog;

public class AddSharedAccountActivity extends TFBaseActivity {
    private TextView tv_money;
    private EditText et_my_name;
    private EditText et_his_name;
    private EditText et_his_cell_phone;
    private TextView tv_qinmi_xieyi;
    /**
     * One request object for the life of the screen: each commit overwrites the names and phone,
     * and the limit keeps the last sheet choice.
     */
    private CreateSharedAccountRequest mCreateSharedAccountRequest;
    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private static final int SELECT_CONTACT = 0x1111;

    @Override
    public void initView() {
        mTitleBar.setTitle("");
        tv_money = (TextView) findViewById(R.id.tv_money);
        et_my_name = (EditText) findViewById(R.id.et_my_name);
        et_his_name = (EditText) findViewById(R.id.et_his_name);
        et_his_cell_phone = (EditText) findViewById(R.id.et_his_cell_phone);
        tv_qinmi_xieyi = (TextView) findViewById(R.id.tv_qinmi_xieyi);
        tv_qinmi_xieyi.setText("<<共享账户协议>>");
        tv_qinmi_xieyi.setOnClickListener(this);


        findViewById(R.id.ifv_1).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.rl_money).setOnClickListener(this);
        findViewById(R.id.tv_qinmi_xieyi).setOnClickListener(this);

        mCreateSharedAccountRequest = new CreateSharedAccountRequest();
        mCreateSharedAccountRequest.setMyPhone(TFUtil.getMemberAccount());
        // "0" stands for no upper limit, the same value the 无上限金额 sheet item stores, and stays
        // until another amount is chosen.
        mCreateSharedAccountRequest.setMinimumcharge(0 + "");

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                onCommitClick();
                break;

            case R.id.ifv_1:
                // The pick is limited to phone-number entries, so the returned Uri can be queried
                // for a number and a display name.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, SELECT_CONTACT);
                break;
            case R.id.rl_money:
                onMoneyClick();
                break;
            case R.id.tv_qinmi_xieyi:
                WebViewUtil.gotoWebViewAllUrl(mActivity, "共享账户协议", "http://api.rideshare.example/html/share_account.html");
                break;
        }
    }

    private void onCommitClick() {
        // Trimmed, so input made only of spaces counts as empty.
        String myName = et_my_name.getText().toString().trim();
        String hisName = et_his_name.getText().toString().trim();
        String hisPhone = et_his_cell_phone.getText().toString().trim();
        // Fields are checked in order and the first empty one stops the commit with a toast; the
        // phone format is not checked here.
        if (myName.length() == 0) {
            ToastUtil.showMessage("请输入我的名字");
            return;
        }
        if (hisName.length() == 0) {
            ToastUtil.showMessage("请输入ta的名字");
            return;
        }
        if (hisPhone.length() == 0) {
            ToastUtil.showMessage("请输入ta的手机");
            return;
        }

        // Values go into the request before the dialog; choosing cancel leaves them set but sends
        // nothing.
        mCreateSharedAccountRequest.setEnterpriseNickname(myName);
        mCreateSharedAccountRequest.setClientName(hisName);
        mCreateSharedAccountRequest.setClientPhone(hisPhone);
        final AlertDialog dialog = new AlertDialog(mActivity);
        dialog.builder()
                .setTitle("添加共享账户")
                .setMsg("确认将此手机号开通为您的子账号吗？")
                .setPositiveButton("确定", v -> {
                    // The dialog is closed before posting, so the progress indicator is not shown
                    // under it.
                    dialog.dismiss();
                    addSharedAccout();
                }, AlertDialog.SheetItemColor.BLACK)
                .setNegativeButton("取消", v -> {
                }, AlertDialog.SheetItemColor.BLACK)
                .show();

    }

    private void addSharedAccout() {
        // Closed again in onBusinessEnd, which is where the call finishes.
        showMProgress();
        MainReqAction.postCreateSharedAccout(mCreateSharedAccountRequest, mActivity, new TengFeiHttpListener<CreateSharedAccountResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(CreateSharedAccountResponse response) {
                CreateSharedAccountData createSharedAccountData = response.getData();
                // The reply's own success flag decides the outcome; when it is false, the server
                // message is shown and the form stays open for another try.
                if (createSharedAccountData.getSuccess()) {
                    CreateSharedAccountResult result = createSharedAccountData.getResult();
                    if (result != null) {
                        // An id of 0 is treated as none; a non-zero id is written into the saved
                        // login data, so the stored user record carries it.
                        if (result.getEnterpriseId() != 0) {
                            LoginBean loginBean = TFUtil.getUserData();
                            loginBean.setEnterpriseId(result.getEnterpriseId());
                            TFUtil.saveUserData(loginBean);
                        }
                    }
                    ToastUtil.showMessage("共享账户已开通");
                    // The form closes only after a success reported in the reply.
                    mActivity.finish();
                } else {
                    ToastUtil.showMessage(createSharedAccountData.getMessage());
                }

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

    private void onMoneyClick() {
        final ActionSheetDialogWithDivider mActionSheetDialog = new ActionSheetDialogWithDivider(mActivity);
        // Each choice closes the sheet, shows its label and stores its amount as a string, e.g.
        // 500元 stores "500".
        mActionSheetDialog.builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setTitle("无上限金额", R.color.color_3399FF, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheetDialog.dismiss();
                        tv_money.setText("无上限金额");
                        // Stores "0" again, the value that means no upper limit.
                        mCreateSharedAccountRequest.setMinimumcharge(0 + "");
                    }
                })
                .addSheetItem("1000元", ActionSheetDialogWithDivider.SheetItemColor.BLACK, new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mActionSheetDialog.dismiss();
                        tv_money.setText("1000元");
                        mCreateSharedAccountRequest.setMinimumcharge(1000 + "");
                    }
                })
                .addSheetItem("800元", ActionSheetDialogWithDivider.SheetItemColor.BLACK, new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mActionSheetDialog.dismiss();
                        tv_money.setText("800元");
                        mCreateSharedAccountRequest.setMinimumcharge(800 + "");
                    }
                })
                .addSheetItem("500元", ActionSheetDialogWithDivider.SheetItemColor.BLACK, new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mActionSheetDialog.dismiss();
                        tv_money.setText("500元");
                        mCreateSharedAccountRequest.setMinimumcharge(500 + "");
                    }
                })
                .addSheetItem("300元", ActionSheetDialogWithDivider.SheetItemColor.BLACK, new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mActionSheetDialog.dismiss();
                        tv_money.setText("300元");
                        mCreateSharedAccountRequest.setMinimumcharge(300 + "");
                    }
                })
                .addSheetItem("100元", ActionSheetDialogWithDivider.SheetItemColor.BLACK, new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mActionSheetDialog.dismiss();
                        tv_money.setText("100元");
                        mCreateSharedAccountRequest.setMinimumcharge(100 + "");
                    }
                })
                .show();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick under SELECT_CONTACT is handled; a cancelled pick leaves the
        // fields as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_CONTACT) {
                if (data == null) {
                    return;
                }
                try {
                    if (data.getData() != null) {
                        ContentResolver contentResolver = getContentResolver();
                        Uri contactData = data.getData();
                        // Column order matters: getString(0) reads the number and getString(1)
                        // reads the name below.
                        String[] columns = {ContactsContract.CommonDataKinds.Phone.DATA1, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                        Cursor cursor = contentResolver.query(contactData, columns, null, null, null);
                        try {
                            // Each row overwrites both fields, so if the cursor held several rows
                            // the last one would win.
                            while (cursor.moveToNext()) {
                                String name = cursor.getString(1).replaceAll(" ", "");
                                // Spaces are removed from both values and dashes from the number
                                // before its length is checked.
                                String phone = cursor.getString(0).replaceAll(" ", "").replaceAll("-", "");
                                // keep only the last 11 digits (drops country prefixes)
                                if (phone.length() > 11) {
                                    // Example: "+86 123-4567-8901" becomes "+8612345678901" (14
                                    // characters), and its last 11 give "12345678901".
                                    phone = phone.substring(phone.length() - 11, phone.length());
                                }

                                et_his_name.setText(name);
                                et_his_cell_phone.setText(phone);
                                // Puts the caret after the filled-in number.
                                et_his_cell_phone.setSelection(phone.length());
                            }
                        } finally {
                            // The cursor is closed even when reading a row throws; the outer catch
                            // then prints the error, and the fields keep what was last written.
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_shared_account;
    }
}
