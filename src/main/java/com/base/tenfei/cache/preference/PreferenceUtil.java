/*
 * Reads and writes string, boolean and int values in one private SharedPreferences file;
 * AppConfig.application must be set before any call.
 */
package com.base.tenfei.cache.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.tenfei.config.AppConfig;

/**
 * SharedPreferences封装，使用AppConfig.application
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "tenfei_preference";

    private static SharedPreferences getPreferences() {
        return AppConfig.application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        // apply() writes to disk in the background, but the new value can be read from memory at
        // once.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void saveData(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void saveData(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * 没有存过时返回""
     */
    public static String getDataStr(String key) {
        return getDataStr(key, "");
    }

    public static String getDataStr(String key, String defValue) {
        // Returns defValue when the key is absent; a key stored as another type throws
        // ClassCastException.
        return getPreferences().getString(key, defValue);
    }

    public static boolean getDataBool(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
