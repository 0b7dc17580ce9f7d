/*
 * Start screen that first makes sure the location service is running. After a 2 * 1000 delay it
 * opens either the guide or the main screen, then finishes. The choice reads PREFERENCE_GUIDE with
 * a default of true, so the guide shows until GuideActivity stores false.
 */
package com.bralera.passenger.ui.start;

import android.content.Intent;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.utils.BaseUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.services.LocationServices;
import com.bralera.passenger.ui.main.MainActivity;

public class SplashActivity extends TFBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        initBaiDuMap();
        // 首次启动进入引导页，否则进入主页
        mHandler.postDelayed(() -> {
            boolean showGuide = PreferenceUtil.getDataBool("PREFERENCE_GUIDE",true);
            if (showGuide){
                Intent intent = new Intent(mActivity,GuideActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(mActivity,MainActivity.class);
                startActivity(intent);
            }

            // Runs after either startActivity, so pressing back on the next screen never returns
            // to the splash.
            finish();
        }, 2 * 1000);
    }

    public void initBaiDuMap() {
        // Starts LocationServices through the application context only when isServiceWork returns
        // false for that name.
        if ( !BaseUtils.isServiceWork(AppConfig.application, "LocationServices")) {
            Intent serviceIntent = new Intent(AppConfig.application, LocationServices.class);

            serviceIntent.setAction("LocationServices");
            serviceIntent.setPackage("android.intent.category.default");

            AppConfig.application.startService(serviceIntent);
        }
    }
}
