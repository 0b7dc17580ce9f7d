// Stand-in for SoulPermission's listener (the library is not served by Maven; written from the
// app's callers; the package name is spelled as the app imports it): the answer for one
// permission.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {

    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
