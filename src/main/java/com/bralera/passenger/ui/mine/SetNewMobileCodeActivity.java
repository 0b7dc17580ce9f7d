/*
 * Verifies a new mobile number with a code typed into four one-character boxes, then logs in with
 * it. On opening it reads the number from the intent, starts a 60-second countdown and asks the
 * server to send a code; the resend link becomes usable only when the countdown ends. Text changes
 * and focus changes in the boxes both run focus(), which keeps focus on the first empty box and,
 * once all four are filled, submits the joined code through getResponse(). A successful login
 * stores the new token and user data, reports RESULT_OK and opens MainActivity; a failed one
 * clears the boxes.
 */
package com.bralera.passenger.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.utils.BaseAppExitUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.utils.TFUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置新的手机号-验证码
 */
public class SetNewMobileCodeActivity extends TFBaseActivity implements TextWatcher, View.OnFocusChangeListener {

    private String phone;
    private TextView mPhoneTv;
    private EditText mCode1Et;
    private EditText mCode2Et;
    private EditText mCode3Et;
    private EditText mCode4Et;
    private TextView mTimeTv;
    /**
     * Boxes in screen order; focus() and getResponse() walk this list by index, so index 0 is the
     * first digit.
     */
    private List<EditText> mEdits = new ArrayList<>();

    /**
     * Launched this way no result is requested, so the RESULT_OK set on success reaches no caller;
     * SetNewMobileActivity uses startActivityForResult instead.
     */
    public static void start(Activity context, String phone) {
        Intent intent = new Intent(context, SetNewMobileCodeActivity.class);
        intent.putExtra("intent_phone", phone);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_mobile_code;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("");
        phone = getIntent().getStringExtra("intent_phone");
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mCode1Et = (EditText) findViewById(R.id.code1_et);
        mCode2Et = (EditText) findViewById(R.id.code2_et);
        mCode3Et = (EditText) findViewById(R.id.code3_et);
        mCode4Et = (EditText) findViewById(R.id.code4_et);
        mEdits.add(mCode1Et);
        mEdits.add(mCode2Et);
        mEdits.add(mCode3Et);
        mEdits.add(mCode4Et);
        mCode1Et.setFocusable(true);
        mCode1Et.setFocusableInTouchMode(true);
        mCode1Et.addTextChangedListener(this);
        mCode2Et.addTextChangedListener(this);
        mCode3Et.addTextChangedListener(this);
        mCode4Et.addTextChangedListener(this);
        mCode1Et.setOnFocusChangeListener(this);
        mCode2Et.setOnFocusChangeListener(this);
        mCode3Et.setOnFocusChangeListener(this);
        mCode4Et.setOnFocusChangeListener(this);


        mTimeTv = (TextView) findViewById(R.id.time_tv);
        // The resend link stays disabled while the countdown runs; TimeCounter.onFinish enables
        // it.
        mTimeTv.setEnabled(false);
        mTimeTv.setOnClickListener(this);

        mPhoneTv.setText("验证码已发送至 +86 " + phone);
        // 60 * 1000 ms with a tick every 1000 ms; onTick shows whole seconds, so 59999 ms left
        // reads as 59.
        mTimeCounter = new TimeCounter(60 * 1000, 1000);
        mTimeCounter.start();
        // The code for the new number is asked for as the screen opens.
        LoginGetCodeAresSubscriber getCodeSubscriber = new LoginGetCodeAresSubscriber();
        mSubscriberList.add(getCodeSubscriber);
        // Spaces are stripped from the number before it is sent; the login request does the same.
        BizLayer.getInstance().getAccountModule().loginGetCode(phone.replace(" ", ""), getCodeSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update mTimeTv after the screen is gone.
        mTimeCounter.cancel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.time_tv) {//重新获取
            // The progress indicator is closed in LoginGetCodeAresSubscriber.onFinallyEnd.
            showMProgress();
            LoginGetCodeAresSubscriber loginGetCodeAresSubscriber = new LoginGetCodeAresSubscriber();
            mSubscriberList.add(loginGetCodeAresSubscriber);
            BizLayer.getInstance().getAccountModule().loginGetCode(phone.replace(" ", ""), loginGetCodeAresSubscriber);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying a box does not move focus, so a deleted digit can be retyped in place.
        if (s.length() != 0) {
            focus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing any box sends focus on to the first empty one, so boxes fill strictly left to
        // right.
        if (hasFocus) {
            focus();
        }
    }

    /**
     * For boxes '1', '2', '', '' the loop hides the cursor in the first two, focuses the third and
     * stops; only when no box is empty does it reach the submit step.
     */
    private void focus() {
        boolean allFilled = true;
        for (int i = 0; i < mEdits.size(); i++) {
            EditText et = mEdits.get(i);
            if (et.getText().length() < 1) {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();//获取焦点 光标出现
                allFilled = false;
                break;
            } else {
                et.setCursorVisible(false);
            }
        }
        // allFilled stays true only if no empty box was found in the loop.
        if (allFilled) {
            EditText et = mEdits.get(mEdits.size() - 1);
            if (et.getText().length() > 0) {//验证码完成
                getResponse();
                et.setCursorVisible(false);
                // Toggles the soft keyboard once the code is complete, with the HIDE_NOT_ALWAYS
                // flag.
                InputMethodManager imm = (InputMethodManager) AppConfig.application.getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * Joins the boxes in list order, so '4', '7', '1', '9' give "4719", and sends it with the
     * spaceless number, the stored token and the stored PREFERENCE_getuiid value; the reply
     * arrives in LoginAresSubscriber.
     */
    public void getResponse() {
        String code = "";
        for (int i = 0; i < mEdits.size(); i++) {
            code += mEdits.get(i).getText().toString();
        }
        showMProgress();

        LoginAresSubscriber loginAresSubscriber = new LoginAresSubscriber();
        mSubscriberList.add(loginAresSubscriber);
        String cid = PreferenceUtil.getDataStr("PREFERENCE_getuiid");
        String token = PreferenceUtil.getDataStr("PREFERENCE_token");
        BizLayer.getInstance().getAccountModule().login(phone.replace(" ", ""), code, token, cid, "ANDOIRD", loginAresSubscriber);
    }

    protected class LoginAresSubscriber extends AresSubscriber<LoginBean> {
        @Override
        public void onNext(LoginBean data) {
            super.onNext(data);
            // The new token and the member of the new number replace the stored ones, and the
            // screens that opened this one learn of the change, before moving on to the main screen.
            PreferenceUtil.saveData("PREFERENCE_token", data.getToken());
            TFUtil.saveUserData(data);
            setResult(RESULT_OK);
            // Removes the activity registered under LoginGetCodeActivity's class name from
            // BaseAppExitUtils before MainActivity is opened.
            BaseAppExitUtils.getInstance().removeActivity(LoginGetCodeActivity.class.getName());

            startActivity(new Intent(mActivity, MainActivity.class));
            finish();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

        @Override
        protected void onError(int code, String message) {

            super.onError(code, message);
            // Clearing the boxes fires afterTextChanged with empty text, which does not move
            // focus, so the first box is focused explicitly below.
            for (int i = 0; i < mEdits.size(); i++) {
                mEdits.get(i).setText("");
            }
            mEdits.get(0).setFocusable(true);
            mEdits.get(0).setFocusableInTouchMode(true);
            mEdits.get(0).requestFocus();//获取焦点 光标出现
            mEdits.get(0).setCursorVisible(true);
        }
    }


    /**
     * Created in initView and cancelled in onDestroy and on each successful code send.
     */
    private TimeCounter mTimeCounter = null;

    private class TimeCounter extends CountDownTimer {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTimeTv.setText(Html.fromHtml("<font color='#3399FF'>" + millisUntilFinished / 1000 + "秒</font>后重新获取验证码"));
            mTimeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mTimeCounter.cancel();
            mTimeTv.setText(Html.fromHtml("<font color='#3399FF'>重新获取验证码</font>"));
            mTimeTv.setEnabled(true);
        }
    }

    /**
     * Runs for the first send and for each resend; only a success restarts the countdown, so after
     * a failed resend the link stays enabled.
     */
    protected class LoginGetCodeAresSubscriber extends AresSubscriber<String> {
        @Override
        public void onNext(String data) {
            super.onNext(data);
            // Each code sent starts the countdown afresh, which disables resend until it ends.
            mTimeCounter.cancel();
            mTimeCounter.start();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }
    }
}
