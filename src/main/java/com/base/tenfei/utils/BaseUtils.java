/*
 * Checks the running services reported by ActivityManager for one whose class name matches.
 */
package com.base.tenfei.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 基础工具类
 */
public class BaseUtils {

    /**
     * 判断服务是否正在运行
     *
     * @param serviceName 服务的类名：简单类名（如 "LocationServices"）或完整类名
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE puts no limit on the count; since Android 8.0 the list holds only this
        // app's own services.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            String className = info.service.getClassName();
            // The dot before the simple name keeps "LocationServices" from matching
            // "com.a.MyLocationServices" while still matching "com.a.LocationServices".
            if (className.equals(serviceName) || className.endsWith("." + serviceName)) {
                return true;
            }
        }
        return false;
    }
}
