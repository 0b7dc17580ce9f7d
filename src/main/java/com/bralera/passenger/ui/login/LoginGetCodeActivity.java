/*
 * Lets a passenger sign in with a phone number and a one-time code sent to that number. Two text
 * watchers keep the get-code and login buttons in step with the phone and code fields. The
 * isCounting flag and a 60-second timer keep the get-code button disabled after a send. Tapping
 * get-code sends the stripped phone number through the account module, and a successful reply
 * starts the countdown. Tapping login sends the phone, the code and two stored preference values;
 * a successful reply saves the returned account data, opens MainActivity and closes this screen.
 */
package com.bralera.passenger.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.utils.BaseAppExitUtils;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.WebViewUtil;
import com.bralera.passenger.view.widget.PhoneEditText;

public class LoginGetCodeActivity extends TFBaseActivity {
    private PhoneEditText mPhoneEt;
    private Button mGetocdeBtn;
    private EditText mCodeEt;
    private Button mLoginBtn;

    private LoginBean loginBean;
    /** True from a code sent until the countdown ends. */
    private boolean isCounting;


    /**
     * Counts down 60 s in 1 s ticks. Each tick shows whole seconds left by integer division, so
     * 45300 ms displays as "45S".
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetocdeBtn.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets later phone edits enable the button again. The button itself
            // is enabled here whatever the phone field holds.
            isCounting = false;
            mGetocdeBtn.setEnabled(true);
            mGetocdeBtn.setText(getResources().getString(R.string.request_again));
        }
    };

    /**
     * Opens this screen with no extras, since nothing is read from its intent.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, LoginGetCodeActivity.class);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mPhoneEt = (PhoneEditText) findViewById(R.id.phone_et);
        mGetocdeBtn = (Button) findViewById(R.id.btn_get_code);
        mCodeEt = (EditText) findViewById(R.id.code_et);
        mLoginBtn = (Button) findViewById(R.id.btn_login);

        // The get-code button follows the phone number, but stays off while the countdown runs;
        // the login button needs both a valid phone and a non-empty code; each watcher re-checks
        // the other field so either edit order ends in the same state.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before validation, so "138 1234 5678" is checked as
                // "13812345678".
                String phone = s.toString().replaceAll(" ", "");
                if (!isValidePhone(phone)) {
                    mGetocdeBtn.setEnabled(false);
                    mGetocdeBtn.setTextColor(mActivity.getResources().getColor(R.color.gray));
                    mLoginBtn.setEnabled(false);
                } else {
                    // A valid number enables the button only when no countdown runs, so typing
                    // during the wait cannot allow a second send.
                    mGetocdeBtn.setEnabled(!isCounting);
                    mGetocdeBtn.setTextColor(mActivity.getResources().getColor(R.color.blue));
                    if (!TextUtils.isEmpty(mCodeEt.getText())) {
                        mLoginBtn.setEnabled(true);
                    }else{
                        mLoginBtn.setEnabled(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty code always disables login; otherwise the phone field is re-validated,
                // so login needs both fields to be valid at once.
                if (TextUtils.isEmpty(s.toString())) {
                    mLoginBtn.setEnabled(false);
                } else {
                    String phone = mPhoneEt.getText().toString().replaceAll(" ", "");
                    if (isValidePhone(phone)) {
                        mLoginBtn.setEnabled(true);
                    }else{
                        mLoginBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from touching the button after the screen is
        // gone.
        downTimer.cancel();
    }

    /**
     * 获取验证码
     */
    public void onGetCodeClicked(View view) {
        // The progress indicator shown here is closed by the subscriber's onError or onFinallyEnd.
        showMProgress();
        final String phone = mPhoneEt.getText().toString().replaceAll(" ", "");
        GetCodeSubscriber subscriber = new GetCodeSubscriber();
        mSubscriberList.add(subscriber);
        BizLayer.getInstance().getAccountModule().loginGetCode(phone, subscriber);
    }

    /**
     * 登录
     */
    public void onLoginClicked(View view) {
        final String phone = mPhoneEt.getText().toString().replaceAll(" ", "");
        String code = mCodeEt.getText().toString();
        showMProgress();

        LoginAresSubscriber subscriber = new LoginAresSubscriber();
        mSubscriberList.add(subscriber);
        // Both preference strings are read fresh on each tap, so a token saved by an earlier login
        // goes out with the next request.
        String getuiid = PreferenceUtil.getDataStr("PREFERENCE_getuiid");
        String token = PreferenceUtil.getDataStr("PREFERENCE_token");
        BizLayer.getInstance().getAccountModule().login(phone.replace(" ", ""), code, token, getuiid, "ANDROID", subscriber);
    }

    public void onClauseClicked(View view) {
        WebViewUtil.gotoWebView(mActivity, "服务条款", "https://static.passenger.example/html/protocal.html?v=1");
    }


    /**
     * 短信验证码倒计时
     */
    private void showVerifyRunning() {


    }

    /**
     * 验证手机号是否合法
     */
    public boolean isValidePhone(String phone) {
        // Null or empty input is rejected before the pattern runs.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        String expr = "[1][3456789]\\d{9}";//手机号格式 11位数，第二位是3,4,5,6,7,8,9

        // matches requires the whole string to fit: "13812345678" passes, while "12812345678"
        // (second digit 2) and the 10-digit "1381234567" fail.
        return phone.matches(expr);
    }

    /**
     * Handles the send-code reply. A failure shows a toast with the error message, and a success
     * locks the get-code button and starts the countdown.
     */
    private class GetCodeSubscriber extends AresSubscriber {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Toast.makeText(LoginGetCodeActivity.this, "获取验证码失败，请重试:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            closeProgress();
        }

        @Override
        public void onNext(Object o) {
            // The button stays disabled until the timer's onFinish, whatever is typed in the phone
            // field meanwhile.
            isCounting = true;
            mGetocdeBtn.setEnabled(false);
            downTimer.start();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // Closing here covers the success path, since onNext does not close the progress
            // indicator itself.
            closeProgress();
        }
    }

    /**
     * Turns a successful login into stored account data and a switch to MainActivity. Errors map
     * to one of two toasts.
     */
    protected class LoginAresSubscriber extends AresSubscriber<LoginBean> {

        @Override
        public void onNext(LoginBean loginBean) {
            super.onNext(loginBean);
            InputMethodManager imm = (InputMethodManager) AppConfig.application.getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            LoginGetCodeActivity.this.loginBean = loginBean;
            // The company id, company name and token are written to preferences before
            // MainActivity starts. The company name is stored under the customContent key.
            PreferenceUtil.saveData("PREFERENCE_companyId", LoginGetCodeActivity.this.loginBean.getMemberCompanyId());
            PreferenceUtil.saveData("PREFERENCE_customContent", LoginGetCodeActivity.this.loginBean.getMemberCompanyName());
            PreferenceUtil.saveData("PREFERENCE_token", LoginGetCodeActivity.this.loginBean.getToken());
            TFUtil.saveUserData(LoginGetCodeActivity.this.loginBean);
            // This screen's class name is taken out of the app-wide exit list before it finishes.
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
        protected void onError(int code, String msg) {
            super.onError(code, msg);
            // Only code -6 shows the wrong-code message; every other code shows the generic retry
            // message.
            if (code != -6) {
                ToastUtil.showMessage("登录失败，请稍后再试");
            } else {
                ToastUtil.showMessage("验证码错误");
            }
        }

        @Override
        public boolean onErrorToast() {
            return false;
        }
    }

}
