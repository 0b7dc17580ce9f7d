/*
 * Settings screen that routes taps on four rows: about, emergency contacts, customer service and
 * logout. The emergency-contacts row requires a login and otherwise opens the login screen. The
 * service row asks for confirmation before dialling a fixed number through TFUtil.callPhone. The
 * logout row asks for confirmation before finishing this screen and clearing the saved session.
 */
package com.bralera.passenger.ui.setting;

import android.view.View;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.AlertDialog;

public class SettingActivity extends TFBaseActivity {

    @Override
    public void initView() {
        mTitleBar.setTitle("");

        // Each row uses this activity as its listener, so onClick dispatches taps by view id after
        // the base handler runs.
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.set_alarm_people).setOnClickListener(this);
        findViewById(R.id.ll_exit).setOnClickListener(this);
        findViewById(R.id.rl_kehu).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.set_alarm_people:
                // A user who is not logged in goes to the login flow instead of the contact list,
                // since that list is loaded for the current member id.
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                } else {
                    startActivity(SetEmergencyContactActivity.class);
                }
                break;
            case R.id.ll_exit:
                onExitClick();
                break;
            case R.id.rl_kehu:
                onKefuClick();
                break;
        }
    }

    private void onKefuClick() {
        // The title shows the number and the dial call passes its own separate literal, so the two
        // strings must be changed together.
        final AlertDialog mAlertDialog = new AlertDialog(mActivity);
        mAlertDialog.builder().setTitle("4000 000 000")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        // Dialling happens only after the dialog is dismissed. The Cancel listener
                        // is empty, so cancelling just closes the dialog through the widget's own
                        // handling.
                        TFUtil.callPhone(SettingActivity.this, "4000000000");
                    }
                }, AlertDialog.SheetItemColor.Blue)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, AlertDialog.SheetItemColor.Blue).show();
    }

    /**
     * Confirming closes this screen, closes the side menu when the main screen instance exists,
     * and clears the stored user data and the session's token.
     */
    private void onExitClick() {
        new AlertDialog(mActivity).builder().setTitle("确定要退出吗")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭当前activity
                        mActivity.finish();
                        //关闭侧滑菜单
                        if (MainActivity.instace != null) {
                            MainActivity.instace.closeLeft();
                        }
                        // finish() only schedules the screen to close, so these lines still run.
                        // The stored user data and the token are cleared in this same tap.
                        TFUtil.saveUserData(null);
                        PreferenceUtil.saveData("PREFERENCE_token", "");
                    }
                }, AlertDialog.SheetItemColor.Blue)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, AlertDialog.SheetItemColor.Grey).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

}
