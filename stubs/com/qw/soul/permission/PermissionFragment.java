// Stand-in for SoulPermission's request helper (the library is not served by Maven; written from
// the app's callers): a headless support Fragment added to the top activity; it asks Android for
// one permission and hears the answer in onRequestPermissionsResult, then removes itself.
package com.qw.soul.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5a;

    private String permissionName;
    private CheckRequestPermissionListener listener;

    void request(String permissionName, CheckRequestPermissionListener listener) {
        this.permissionName = permissionName;
        this.listener = listener;
        requestPermissions(new String[]{permissionName}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // An interrupted request comes back empty and counts as denied.
        int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
        CheckRequestPermissionListener answer = listener;
        listener = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        SoulPermission.answer(new Permission(permissionName, result), answer);
    }
}
