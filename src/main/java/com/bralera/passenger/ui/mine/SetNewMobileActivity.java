/*
 * Collects a new mobile number and hands it to SetNewMobileCodeActivity for verification. The
 * submit button is enabled once the field's text reaches 13 characters, and a click checks the
 * number with TFUtil.isMobileNumber before launching the code screen for a result. A RESULT_OK
 * coming back under REQUEST_GET_CODE is passed on to this screen's own caller before it closes.
 */
package com.bralera.passenger.ui.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.PhoneEditText;

/**
 * 设置新的手机号
 */
public class SetNewMobileActivity extends TFBaseActivity {
    /**
     * Request code that ties the code screen's result to the check in onActivityResult.
     */
    private static final int REQUEST_GET_CODE = 0x1112;
    private PhoneEditText mPhoneEt;
    private Button mSubmitBtn;
    private String formatPhone;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_mobile;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("");
        mPhoneEt = (PhoneEditText) findViewById(R.id.phone_et);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        mSubmitBtn.setBackgroundResource(R.drawable.round_tip_bg);
        // Submit starts disabled and only becomes clickable through the text watcher below.
        mSubmitBtn.setEnabled(false);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Only an empty field and exactly 13 characters change the button; any other
                // length leaves it as it was, so the number check in onClick still guards shorter
                // input.
                if (TextUtils.isEmpty(text)) {
                    mSubmitBtn.setBackgroundResource(R.drawable.round_tip_bg);
                    mSubmitBtn.setEnabled(false);
                } else if (text.length() == 13) {
                    mSubmitBtn.setBackgroundResource(R.drawable.red_btn_states);
                    mSubmitBtn.setEnabled(true);
                }
            }
        });
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_btn) {//提交
            formatPhone = mPhoneEt.getText().toString();
            // The value checked and sent on comes from getTextContent, not from the displayed text
            // read just above.
            phone = mPhoneEt.getTextContent();
            if (!TFUtil.isMobileNumber(phone)) {
                ToastUtil.showMessage("手机号格式错误");
                return;
            }
            Intent intent = new Intent(mActivity, SetNewMobileCodeActivity.class);
            intent.putExtra("intent_phone", phone);
            mActivity.startActivityForResult(intent, REQUEST_GET_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SetNewMobileCodeActivity sets RESULT_OK after a successful login, so this screen also
        // reports success and closes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_GET_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
