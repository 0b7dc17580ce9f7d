/*
 * Stand-in for the device-information helper of the outside "com.utils" utility library (not
 * served by Maven): only the member the app calls, written from its callers.
 */
package com.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * The device's ANDROID_ID (Settings.Secure); null when the system has none.
     */
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
