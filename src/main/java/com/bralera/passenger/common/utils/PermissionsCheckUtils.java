/*
 * Reports whether any of the given runtime permissions is currently denied for a context, using
 * ContextCompat.checkSelfPermission.
 */
package com.bralera.passenger.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsCheckUtils {

    /**
     * Stops at the first denied permission: (granted, denied) gives true after two checks, and
     * calling it with no arguments gives false.
     */
    public static boolean judgePermissions(Context context, String... permisssions){
        for (String permission : permisssions) {
            if (deniedPermission(context, permission))
                return true;
        }
        return false;
    }

    private static boolean deniedPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED;
    }

}
