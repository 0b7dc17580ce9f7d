/*
 * Static helpers for the passenger session and small Android tasks. The logged-in user is kept as
 * one fastjson string under USER_DATA; every member getter re-reads and parses it, and isLogin and
 * the per-account order flag depend on it, so saveUserData must run before they reflect a new
 * user. Coordinates, city and the wxPayFrom order id are kept as preference strings, and the rest
 * handle calls, the soft keyboard and click timing.
 */
package com.bralera.passenger.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.base.tenfei.cache.preference.PreferenceUtil;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.permission.CheckPermissionAdapter;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class TFUtil {

    /**
     * Logged in means the stored user has a non-empty member account; after saveUserData(null)
     * this returns false.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getMemberAccount());
    }

    public static boolean isHavaOrderNoFinsh(){
        // The key ends with the current account, so each user keeps a separate flag; with no user
        // saved the suffix is empty and every logged-out read shares one key.
        return PreferenceUtil.getDataBool("PREFERENCE_isHavaOrderNoFinsh"+getMemberAccount(), false);
    }

    public static void saveOrderNoFinsh(boolean isTrue){
        PreferenceUtil.saveData("PREFERENCE_isHavaOrderNoFinsh"+ getMemberAccount(), isTrue);
    }

    public static void saveLatitude(double latitude) {
        // Stored as text and parsed back by getLatitude, which yields 0.0 until a value has been
        // saved.
        PreferenceUtil.saveData("PREFERENCE_LATITUDE", String.valueOf(latitude));
    }
    public static double getLatitude() {
        return Double.parseDouble(PreferenceUtil.getDataStr("PREFERENCE_LATITUDE", "0.0"));
    }
    //获取坐标
    public static double[] getLatLng() {
        return GPSUtil.notransfer(getLatitude(),getLongitude());
    }
    public static void saveCity(String city) {
        PreferenceUtil.saveData("PREFERENCE_CITY1", city);
    }
    public static String getCity() {
        return PreferenceUtil.getDataStr("PREFERENCE_CITY1","");
    }

    public static void saveLongitude(double longitude) {
        PreferenceUtil.saveData("PREFERENCE_LONGITUDE", String.valueOf(longitude));
    }
    public static double getLongitude() {
        return Double.parseDouble(PreferenceUtil.getDataStr("PREFERENCE_LONGITUDE", "0.0"));
    }

    public static void setWeiXinZhiFuSource(String orderId){
        // Stores the given order id under wxPayFrom; getWeiXinZhiFuSource reads it back, empty
        // when unset.
        PreferenceUtil.saveData("wxPayFrom",orderId);
    }

    public static String getWeiXinZhiFuSource(){
        return PreferenceUtil.getDataStr("wxPayFrom", "");
    }


    /**
     * 获取用户账号 memberAccount (phone);
     *
     */
    public static String getMemberAccount() {
        // Each member getter parses USER_DATA afresh, so it sees the latest saveUserData; with no
        // user it returns an empty string, or 0 for the company id.
        LoginBean userData = getUserData();
        return userData == null ? "" : userData.getMemberAccount();
    }

    public static final int getDisplayPxHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final int getDisplayPxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static String getMemberHead() {
        LoginBean userData = getUserData();
        return userData == null ? "" : userData.getMemberHead();
    }

    public static String  getMemberId() {
        LoginBean userData = getUserData();
        return userData == null ? "" : userData.getMemberId();
    }

    public static long getCompanyId(){
        LoginBean userData = getUserData();
        return userData == null ? 0 :userData.getMemberCompanyId();
    }

    public static String getMemberCompanyName() {
        LoginBean userData = getUserData();
        return userData == null ? "" : userData.getMemberCompanyName();
    }


    /**
     * 获取用户昵称 memberName;
     *
     */
    public static String getMemberName() {
        LoginBean userData = getUserData();
        return userData == null ? "" : userData.getMemberName();
    }


    /**
     * 保存用户信息
     *
     */
    public static void saveUserData(LoginBean bean) {
        if (bean == null) {
            // A null bean is cleared by writing an empty string, which getUserData reads as no
            // user.
            PreferenceUtil.saveData("USER_DATA", "");
        } else {
            PreferenceUtil.saveData("USER_DATA", JSON.toJSONString(bean));
        }
    }

    public static LoginBean getUserData() {
        String userData = PreferenceUtil.getDataStr("USER_DATA");
        if (userData == null || userData.length() == 0) {
            return null;
        }
        return JSON.parseObject(userData, LoginBean.class);
    }


    //验证手机号

    public static boolean isMobileNumber(String phone) {
        // Accepts exactly 11 digits: a prefix of 13, 17, 18 or 19 plus any digit, or 15 plus any
        // digit but 4, then eight more; 13812345678 matches, 15412345678 does not. phone must not
        // be null.
        String telRegex = "^((13[0-9])|(17[0-9])|(19[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$";

        return Pattern.compile(telRegex).matcher(phone).matches();
    }

    /**
     * 打电话
     */
    public static void callPhone(final Context context, final String phoneNum) {
        // The call is placed only from onPermissionOk, after CALL_PHONE is granted; ACTION_CALL
        // dials the number directly rather than opening the dialer.
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CALL_PHONE", new CheckPermissionAdapter() {
            @Override
            public void onPermissionOk(Permission permission) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 打开键盘
     * @param activity
     */
    public static void openKeyboard(final Activity activity) {
        // The toggle runs after 100 ms on a Timer thread, not on the UI thread, and each call
        // creates a new Timer, cancelled once the toggle has run so its thread ends.
        final Timer timer = new Timer();
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // showing hides it.
        timer.schedule(new TimerTask()  {
            @Override
            public void run() {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);
    }




    /**
     * 隐藏虚拟键盘
     *
     */
    public static void hindKeyBoard(Activity activity) {
        //获取当前Activity上绑定的焦点的视图
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and some view holds focus, since the
        // window token comes from that view.
        if (imm.isActive()) {
            View view =activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
            }
        }
    }

    /**
     * 防止快速点击
     */
    public static boolean fastClick(long clickTime, long lastClickTime,long milliseconds) {
        // True means the click came too soon: clickTime 1500, lastClickTime 1000 and an 800 ms
        // window give 500 < 800. The caller stores lastClickTime.
        return clickTime-lastClickTime<milliseconds;
    }
}
