/*
 * Handles a denied permission for SoulPermission check-and-request listeners, leaving the
 * interface's other callbacks to subclasses. A denial shows a dialog on the current top activity
 * that names the permission twice in its message and offers one button that opens the app's
 * permission settings.
 */
package com.bralera.passenger.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

public abstract class CheckPermissionAdapter implements CheckRequestPermissionListener {

    @Override
    public void onPermissionDenied(Permission permission) {
        Activity topActivity = SoulPermission.getInstance().getTopActivity();
        // Without a foreground activity there is nothing to attach the dialog to, so the denial is
        // dropped with no message.
        if (topActivity == null) return;
        String content = permission.getPermissionNameDesc();
        new AlertDialog.Builder(topActivity).setTitle("提示")
                .setMessage(content + "异常，请前往设置－>权限管理，打开"
                        + content + "。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SoulPermission.getInstance().goPermissionSettings();
                    }
                }).create().show();
    }

}
