// Stand-in for SoulPermission's Permission (the library is not served by Maven; written from the
// app's callers): one permission and its grant result, with the name shown to the user.
// The texts are kept here, not in com.qw.soul.R, whose fixed ids belong to another build.
package com.qw.soul.permission.bean;

import android.Manifest;
import android.content.pm.PackageManager;

public class Permission {

    public final String permissionName;
    public final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user-facing name of the permissions the app asks for through SoulPermission.
     */
    public String getPermissionNameDesc() {
        switch (permissionName) {
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            default:
                return "相关权限";
        }
    }
}
