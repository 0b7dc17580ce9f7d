/*
 * Handles the second step of code login. It shows where the code went, signs in with each code the
 * input view reports, and offers a resend once a 60-second wait ends. initView reads the phone
 * from the start intent and starts the first countdown immediately, so a resend is blocked for the
 * first minute. A successful login stores account data, opens MainActivity and finishes. A
 * separate settings subscriber rewrites cached car types and phone rows in the local database,
 * saves settings to preferences, and then does the same hand-off.
 */
package com.bralera.passenger.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.utils.BaseAppExitUtils;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.db.CarTypeTable;
import com.bralera.passenger.db.TelsInfoTable;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.ui.setting.bean.AppSettingBean;
import com.bralera.passenger.ui.setting.bean.AppTelsInfo;
import com.bralera.passenger.ui.setting.bean.SettingAboutBean;
import com.bralera.passenger.ui.setting.bean.SettingCarType;
import com.bralera.passenger.ui.setting.bean.SettingServiceType;
import com.bralera.passenger.ui.setting.bean.SettingShareBean;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.InputCodeView;

import java.util.List;

/**
 * 用途：验证码输入界面
 */

public class LoginInputCodeActivity extends TFBaseActivity {
    private LoginBean loginBean;
    private InputCodeView mInputCodeView;
    private TextView mPhoneTv;
    private TextView mTimeTv;
    private String phone;
    private TimeCounter mTimeCounter = null;

    /**
     * The phone travels under the "intent_phone" extra, which initView reads back.
     */
    public static void start(Activity activity, String phone) {
        Intent i = new Intent(activity, LoginInputCodeActivity.class);
        i.putExtra("intent_phone", phone);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_inputcode;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("");
        phone = getIntent().getStringExtra("intent_phone");

        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mInputCodeView = (InputCodeView) findViewById(R.id.input_view);
        // Each string the code view reports through its callback is sent as a login attempt, with
        // no check in this class.
        mInputCodeView.setCallBackTextListener((s) -> getResponse(s));
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        // The resend text starts disabled and only the counter's onFinish enables it. A disabled
        // view ignores taps, so onClick cannot resend mid-countdown.
        mTimeTv.setEnabled(false);
        mTimeTv.setOnClickListener(this);
        mPhoneTv.setOnClickListener(this);
        // The number is shown as passed in, spaces included; only the requests strip spaces.
        mPhoneTv.setText("验证码已发送至 +86 " + phone);
        mTimeCounter = new TimeCounter(60 * 1000, 1000);
        mTimeCounter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the counter the field currently holds, because a resend replaces the field
        // with a new counter.
        mTimeCounter.cancel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the resend text is handled here; taps on the phone text reach only the base
        // onClick.
        if (v.getId() == R.id.time_tv) {
            showMProgress();
            LoginGetCodeAresSubscriber subscriber = new LoginGetCodeAresSubscriber();
            mSubscriberList.add(subscriber);
            BizLayer.getInstance().getAccountModule().loginGetCode(phone.replace(" ", ""), subscriber);
        }
    }

    /**
     * Shows progress, then logs in with the stripped phone, the code and two stored preference
     * strings read fresh on each call.
     */
    public void getResponse(String code) {
        showMProgress();
        LoginAresSubscriber subscriber = new LoginAresSubscriber();
        mSubscriberList.add(subscriber);
        String getuiid = PreferenceUtil.getDataStr("PREFERENCE_getuiid");
        String token = PreferenceUtil.getDataStr("PREFERENCE_token");
        BizLayer.getInstance().getAccountModule().login(phone.replace(" ", ""), code, token, getuiid, "ANDROID", subscriber);
    }

    /**
     * Handles the resend reply. A success toasts and starts a fresh 60-second counter, and
     * onFinallyEnd closes the progress indicator.
     */
    protected class LoginGetCodeAresSubscriber extends AresSubscriber<String> {

        @Override
        public void onNext(String result) {
            super.onNext(result);
            ToastUtil.showMessage("发送验证码成功");
            // The old counter has already finished, since the resend text is tappable only after
            // onFinish, so replacing the reference drops no running timer.
            mTimeCounter = new TimeCounter(60 * 1000, 1000);
            mTimeCounter.start();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }
    }

    protected class LoginAresSubscriber extends AresSubscriber<LoginBean> {

        @Override
        public void onNext(LoginBean loginBean) {
            super.onNext(loginBean);
            InputMethodManager imm = (InputMethodManager) AppConfig.application.getBaseContext().getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            LoginInputCodeActivity.this.loginBean = loginBean;
            PreferenceUtil.saveData("PREFERENCE_companyId", LoginInputCodeActivity.this.loginBean.getMemberCompanyId());
            PreferenceUtil.saveData("PREFERENCE_customContent",
                    LoginInputCodeActivity.this.loginBean.getMemberCompanyName());
            PreferenceUtil.saveData("PREFERENCE_token", LoginInputCodeActivity.this.loginBean.getToken());
            TFUtil.saveUserData(LoginInputCodeActivity.this.loginBean);
            // The class removed from the exit list is LoginGetCodeActivity, not this one, so the
            // phone-entry screen leaves that list as this screen finishes.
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
            // Only code -6 shows the wrong-code message; any other code shows the generic retry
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

    /**
     * Copies an app-settings reply into the database and preferences, then hands off to
     * MainActivity the same way a login does.
     */
    protected class AppSettingAresSubscriber extends AresSubscriber<AppSettingBean> {

        @Override
        public void onNext(AppSettingBean result) {
            super.onNext(result);
            List<SettingCarType> list = result.getCarTypes();
            // Car-type rows are deleted and rewritten one by one, so the table ends holding
            // exactly the reply's list; a reply with 3 car types leaves 3 rows.
            SQLite.delete(CarTypeTable.class).execute();
            for (SettingCarType settingCarType : list) {
                CarTypeTable carTypeTable = new CarTypeTable();
                carTypeTable.setCarTypeId(settingCarType.getCarTypeId());
                carTypeTable.setAreaId(settingCarType.getAreaId());
                carTypeTable.setName(settingCarType.getName());
                carTypeTable.setCarTypeCompanyId(settingCarType.getCarTypeCompanyId());
                carTypeTable.setCarTypeCompanyName(settingCarType.getCarTypeCompanyName());
                carTypeTable.setPicture(settingCarType.getPicture());
                carTypeTable.save();
            }
            // Phone rows are cleared even when the reply has no tel list, so a null list leaves
            // the table empty.
            SQLite.delete(TelsInfoTable.class).execute();
            List<AppTelsInfo> appTelsInfoList = result.getTels();
            if (appTelsInfoList != null) {
                for (AppTelsInfo appTelsInfo : appTelsInfoList) {
                    TelsInfoTable telsInfoTable = new TelsInfoTable();
                    telsInfoTable.setCity(appTelsInfo.getCity());
                    telsInfoTable.setCompanyId(appTelsInfo.getCompanyId());
                    telsInfoTable.setIsMain(appTelsInfo.getIsMain());
                    telsInfoTable.setTel(appTelsInfo.getTel());
                    telsInfoTable.save();
                }
            }

            SettingAboutBean aboutBean = result.getAbout();
            // The about, share and service-type values come from the reply's nested objects, and
            // each is saved under its own preference key.
            PreferenceUtil.saveData("PREFERENCE_aboutImage", aboutBean.getImage());
            PreferenceUtil.saveData("PREFERENCE_aboutTel", aboutBean.getTel());
            PreferenceUtil.saveData("PREFERENCE_aboutWeb", aboutBean.getWeb());

            SettingShareBean settingShareBean = result.getShare();
            PreferenceUtil.saveData("PREFERENCE_shareContent", settingShareBean.getContent());
            PreferenceUtil.saveData("PREFERENCE_shareImaget", settingShareBean.getImage());
            PreferenceUtil.saveData("PREFERENCE_shareTitle", settingShareBean.getTitle());
            PreferenceUtil.saveData("PREFERENCE_shareURL", settingShareBean.getShareURL());
            PreferenceUtil.saveData("PREFERENCE_errandFixPrice", result.isErrandFixPrice());
            SettingServiceType settingServiceType = result.getServiceType();
            PreferenceUtil.saveData("PREFERENCE_paotui", settingServiceType.isPaotui());
            PreferenceUtil.saveData("PREFERENCE_zhuanche", settingServiceType.isZhuanche());
            PreferenceUtil.saveData("PREFERENCE_partner", settingServiceType.isPartner());
            PreferenceUtil.saveData("PREFERENCE_freight", settingServiceType.isFreight());
            PreferenceUtil.saveData("PREFERENCE_zuche", settingServiceType.isZuche());
            PreferenceUtil.saveData("PREFERENCE_daijia", settingServiceType.isDaijia());
            PreferenceUtil.saveData("PREFERENCE_customTitle", result.getCustomTitle());
            // This overwrites the customContent value that the login handler stored from the
            // company name.
            PreferenceUtil.saveData("PREFERENCE_customContent", result.getCustomContent());
            // Saves the loginBean field, which only a successful login in this activity sets;
            // before that the field is null.
            TFUtil.saveUserData(loginBean);
            BaseAppExitUtils.getInstance().removeActivity(LoginGetCodeActivity.class.getName());
            startActivity(new Intent(mActivity, MainActivity.class));
            finish();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

    }

    private class TimeCounter extends CountDownTimer {

        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows whole seconds left in a fixed-colour span, so 30400 ms shows as 30
            // seconds, and keeps the text disabled.
            mTimeTv.setText(Html.fromHtml("<font color='#3399FF'>" + millisUntilFinished / 1000 + "秒</font>后重新获取验证码"));
            mTimeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mTimeCounter.cancel();
            mTimeTv.setText(Html.fromHtml("<font color='#3399FF'>重新获取验证码</font>"));
            // This is the only place the resend text becomes tappable again.
            mTimeTv.setEnabled(true);
        }
    }
}
