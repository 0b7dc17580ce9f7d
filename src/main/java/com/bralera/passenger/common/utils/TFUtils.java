/*
 * Static helpers for network status, the app's version name, a token kept in preferences under
 * TFConstant.TF_TOKEN, and showing or hiding the soft keyboard.
 */
package com.bralera.passenger.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.common.NetStatusManagerUtils;
import com.base.tenfei.config.AppConfig;
import com.bralera.passenger.constants.TFConstant;

import java.util.Timer;
import java.util.TimerTask;

public class TFUtils {
    public static boolean isNetworkAvailable() {

        return NetStatusManagerUtils.isNetAvailable();
    }

    /**
     * getPackageInfo with flags 0 reads the basic package information for this app's own package
     * name, and its versionName is returned.
     */
    public static String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = AppConfig.application.getPackageManager();

        // getPackageName()是当前应用的包名
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(AppConfig.application.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packInfo = null;
        }
        return packInfo.versionName;
    }

    public static void saveToken(String token) {
        PreferenceUtil.saveData(TFConstant.TF_TOKEN, token);
    }

    /**
     * Returns an empty string when no token has been saved yet.
     */
    public static String getToken() {
        return PreferenceUtil.getDataStr(TFConstant.TF_TOKEN, "");
    }

    /**
     * toggleSoftInput switches the keyboard's state, so if it is already showing when the task
     * runs, this call hides it.
     */
    public static void openKeyboard(final Activity activity){
        // The task runs once, 100 ms later, on the Timer's own background thread. Each call
        // creates a new Timer, cancelled once the task has run so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);
    }
    /**
     * Acts only when the input method is active and a view has focus; it hides the keyboard
     * through that view's window token and otherwise does nothing.
     */
    public static void hindKeyBoard(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()) {// 软键盘打开
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
