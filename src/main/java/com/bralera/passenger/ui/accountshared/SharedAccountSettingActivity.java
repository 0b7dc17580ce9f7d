/*
 * Shows one shared-account entry passed in through the intent, lets the user edit the two names
 * and pick a spending limit, and posts the change. initView fills the fields and builds one update
 * request, seeded with the entry's id, enterprise id and current limit. The limit sheet in
 * onMoneyClick and the finish button in onCommitClick both write into that same request. On
 * success the activity returns the limit that was sent to its caller as the "money" extra with
 * RESULT_OK, then finishes.
 */
package com.bralera.passenger.ui.accountshared;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.accountshared.AccountSharedData;
import com.bralera.passenger.data.accountshared.UpdateSharedAccountRequest;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.view.widget.ActionSheetDialogWithDivider;

public class SharedAccountSettingActivity extends TFBaseActivity {
    private TextView tv_money;
    private EditText et_his_name;
    private EditText et_my_name;
    private EditText et_his_account;
    /**
     * Must be present in the launching intent under SHARED_DATA. initView dereferences it with no
     * null check.
     */
    private AccountSharedData mAccountSharedData;
    /**
     * Extra key under which the launching screen puts the serialized account entry.
     */
    private static final String SHARED_DATA = "AccountSharedData";
    /**
     * Built once in initView and then changed in place by the limit sheet and by onCommitClick.
     * Its limit string is what gets sent and what is handed back to the caller.
     */
    private UpdateSharedAccountRequest mUpdateSharedAccountRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_account_setting;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("");
        mAccountSharedData = (AccountSharedData) getIntent().getSerializableExtra(SHARED_DATA);
        tv_money = (TextView) findViewById(R.id.tv_money);
        et_his_name = (EditText) findViewById(R.id.et_his_name);
        et_my_name = (EditText) findViewById(R.id.et_my_name);
        et_his_account = (EditText) findViewById(R.id.et_his_account);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.rl_money).setOnClickListener(this);
        // A single watcher is shared by both name fields, so the button state follows whichever
        // field changed last. If one field is emptied and the other is then edited, the button is
        // enabled again, which is why onCommitClick checks both names itself.
        TextWatcher mTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if(TextUtils.isEmpty(s)){
                    findViewById(R.id.btn_finish).setEnabled(false);
                }else{
                    findViewById(R.id.btn_finish).setEnabled(true);
                }
            }
        };
        // The listener is attached before setText, so filling in the stored name also runs
        // afterTextChanged and sets the button from the prefilled value.
        et_my_name.addTextChangedListener(mTextWatcher);
        et_my_name.setText(mAccountSharedData.getEnterpriseNickname());
        et_his_name.addTextChangedListener(mTextWatcher);
        et_his_name.setText(mAccountSharedData.getClientName());
        // The phone is only displayed. onCommitClick never reads this field, so the request
        // carries no phone.
        et_his_account.setText(mAccountSharedData.getClientPhone());
        // Zero is the no-limit case and gets the same label the sheet's title entry uses. Any
        // other value is cast to int before display, so 850.7 shows as "850元".
        double minimumcharge = mAccountSharedData.getMinimumcharge();
        if (minimumcharge == 0) {
            tv_money.setText("无限额");
        } else {
            tv_money.setText((int) minimumcharge + "元");
        }
        mUpdateSharedAccountRequest = new UpdateSharedAccountRequest();
        mUpdateSharedAccountRequest.setId(mAccountSharedData.getId());
        mUpdateSharedAccountRequest.setEnterpriseId(mAccountSharedData.getEnterpriseId());
        // Seeds the limit as an integer string, for example 500.0 becomes "500". If the user never
        // opens the sheet, the existing limit is sent back unchanged.
        mUpdateSharedAccountRequest.setMinimumcharge(String.valueOf((int) mAccountSharedData.getMinimumcharge()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                onCommitClick();
                break;
            case R.id.rl_money:
                onMoneyClick();
                break;
        }
    }

    /**
     * Both names are trimmed, so whitespace-only input counts as empty and shows a toast. The
     * other party's name is checked first. The request is updated and posted only when both names
     * are non-empty.
     */
    private void onCommitClick() {
        String his_name = et_his_name.getText().toString().trim();
        if (his_name.length() == 0) {
            ToastUtil.showMessage("请输入ta的名字");
            return;
        }
        String my_name = et_my_name.getText().toString().trim();
        if (my_name.length() == 0) {
            ToastUtil.showMessage("请输入我的名字");
            return;
        }
        mUpdateSharedAccountRequest.setClientName(his_name);
        mUpdateSharedAccountRequest.setEnterpriseNickname(my_name);
        updateSharedAccout();
    }

    /**
     * Opens the progress indicator before posting; onBusinessEnd closes it again.
     */
    private void updateSharedAccout() {
        showMProgress();
        MainReqAction.postUpdateSharedAccout(mUpdateSharedAccountRequest, mActivity, new TengFeiHttpListener<ResponseData>(mActivity) {
            @Override
            public void onBusinessSuccess(ResponseData response) {
                ToastUtil.showMessage("成功");
                Intent intent = new Intent();
                // Returns the request's limit string, such as "0" for no limit or "800", so the
                // caller gets exactly the value that was posted.
                intent.putExtra("money",mUpdateSharedAccountRequest.getMinimumcharge());
                mActivity.setResult(Activity.RESULT_OK, intent);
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

    /**
     * Every entry dismisses the sheet, updates the label and writes the matching whole-number
     * string into the request. The title entry writes "0", which initView reads back as no limit.
     * Nothing is sent until the finish button is pressed.
     */
    private void onMoneyClick() {
        final ActionSheetDialogWithDivider mActionSheetDialog = new ActionSheetDialogWithDivider(mActivity);
        mActionSheetDialog.builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setTitle("无上限金额", R.color.color_3399FF, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheetDialog.dismiss();
                        tv_money.setText("无限额");
                        mUpdateSharedAccountRequest.setMinimumcharge("0");
                    }
                })
                .addSheetItem("1000元", ActionSheetDialogWithDivider.SheetItemColor.BLACK,
                        new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mActionSheetDialog.dismiss();
                                tv_money.setText("1000元");
                                mUpdateSharedAccountRequest.setMinimumcharge("1000");
                            }
                        })
                .addSheetItem("800元", ActionSheetDialogWithDivider.SheetItemColor.BLACK,
                        new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mActionSheetDialog.dismiss();
                                tv_money.setText("800元");
                                mUpdateSharedAccountRequest.setMinimumcharge("800");
                            }
                        })
                .addSheetItem("500元", ActionSheetDialogWithDivider.SheetItemColor.BLACK,
                        new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mActionSheetDialog.dismiss();
                                tv_money.setText("500元");
                                mUpdateSharedAccountRequest.setMinimumcharge("500");
                            }
                        })
                .addSheetItem("300元", ActionSheetDialogWithDivider.SheetItemColor.BLACK,
                        new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mActionSheetDialog.dismiss();
                                tv_money.setText("300元");
                                mUpdateSharedAccountRequest.setMinimumcharge("300");
                            }
                        })
                .addSheetItem("100元", ActionSheetDialogWithDivider.SheetItemColor.BLACK,
                        new ActionSheetDialogWithDivider.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mActionSheetDialog.dismiss();
                                tv_money.setText("100元");
                                mUpdateSharedAccountRequest.setMinimumcharge("100");
                            }
                        }).show();
    }

}
