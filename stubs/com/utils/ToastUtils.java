/*
 * Stand-in for the toast helper of the outside "com.utils" utility library (not served by Maven):
 * only the member the app calls, written from its callers.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the string resource as a short system toast.
     */
    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
