/*
 * Static access to the app's default SharedPreferences through a single shared Editor, with each
 * put followed by apply. Ints and longs are stored as decimal strings and parsed on read, so a
 * getInt or getLong must read a key written by the matching put.
 */
package com.bralera.passenger.db;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralera.passenger.app.TFApplication;

import java.util.LinkedHashSet;
import java.util.Set;

public class SpHelper {
    /**
     * Set up when the class loads, so TFApplication.getInstance() must already return the
     * application by the first call.
     */
    private static SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(TFApplication.getInstance()
            .getApplicationContext());
    private static SharedPreferences.Editor editor = prf.edit();

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prf.getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        // Stored as text, e.g. 42L becomes "42", which getLong parses back.
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static long getLong(String key, long dfValue) {
        // The default goes through String.valueOf too, so a missing key gives back dfValue; a
        // non-numeric stored string makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(prf.getString(key, String.valueOf(dfValue)));
    }

    public static void putInt(String key, int value) {
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static int getInt(String key, int dfValue) {
        return Integer.valueOf(prf.getString(key, String.valueOf(dfValue)));
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 字符串集合
     *
     * @param key
     * @param values
     */
    public static void putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        editor.apply();
    }

    /**
     * 字符串集合
     *
     * @param key
     * @param values
     */
    public static void putStrings(String key, String... values) {
        // LinkedHashSet drops duplicates and keeps first-seen order, e.g. ("a", "b", "a") stores
        // {"a", "b"}.
        Set<String> set = new LinkedHashSet<>();
        for (String v : values) {
            set.add(v);
        }
        editor.putStringSet(key, set);
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return prf.getString(key, defValue);
    }
}
