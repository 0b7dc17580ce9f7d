/*
 * Shows an about screen that reads the installed app's version name into a formatted label.
 * Tapping either of two address text views copies that view's text to the system clipboard and
 * confirms with a toast. initView registers this activity as the click listener for both views, so
 * onClick sorts taps by view id and hands the matching view to onClickAddress.
 */
package com.bralera.passenger.ui.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;

public class AboutActivity extends TFBaseActivity{

    private TextView tv_company_address;
    private TextView tv_internet_address;
    private TextView tvVersion;

    @Override
    public void initView() {
        mTitleBar.setTitle("");

        tv_company_address = (TextView) findViewById(R.id.tv_company_address);
        tv_company_address.setOnClickListener(this);
        tv_internet_address = (TextView) findViewById(R.id.tv_internet_address);
        tv_internet_address.setOnClickListener(this);

        //获取APP local verison name
        tvVersion = (TextView) findViewById(R.id.tv_version);
        String versionName;
        // The lookup uses the app's own package name with no flags. If the package is not found,
        // the label falls back to a fixed version string instead of staying empty.
        try {
            versionName =  this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "V1.0";
        }
        tvVersion.setText(String.format(getString(R.string.version), versionName));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Only the two address ids are acted on here, and any other
        // id falls through with no effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_company_address:
                onClickAddress(tv_company_address);
                break;
            case R.id.tv_internet_address:
                onClickAddress(tv_internet_address);
                break;
        }
    }

    private void onClickAddress(TextView textView) {
        // Copies exactly what the tapped view shows, trimmed of outer whitespace, so changing the
        // layout text changes what gets copied.
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(textView.getText().toString().trim());
        ToastUtil.showMessage("已复制");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

}
