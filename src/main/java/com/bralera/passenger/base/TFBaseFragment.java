/*
 * Base fragment that sets up the view, tracks Rx subscribers, wraps runtime permission requests
 * and shows a shared progress dialog. installViews sets the layout from getLayoutId, calls
 * initView and then registers eventBusSubscriber, so subclasses must assign that field before
 * installViews runs. Subscribers in mSubscriberList are unsubscribed in onStop, and again in
 * onDestroy, which also clears the list and unregisters the event-bus subscriber. checkPermission
 * starts a request whose result comes back through onRequestPermissionsResult to the overridable
 * hooks havaPermissions, setmPermissionsSuccess and setmPermissionsError.
 */
package com.bralera.passenger.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.base.tenfei.app.BaseFragment;
import com.bralera.passenger.common.event.EventBusUtils;
import com.bralera.passenger.common.utils.PermissionsCheckUtils;
import com.bralera.passenger.view.widget.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public abstract class TFBaseFragment extends BaseFragment {

    /**
     * 主线程handle
     */
    protected Handler mHandler = new Handler();

    protected List<Subscriber> mSubscriberList = new ArrayList<>();
    /**
     * Marks requests started by checkPermission; onRequestPermissionsResult passes any other code
     * to super.
     */
    protected static final int PERMISSION_REQUEST_CODE = 2001;
    protected static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    /**
     * EventBus订阅者
     */
    protected Object eventBusSubscriber;
    /**
     * Created on the first showMProgress call and reused afterwards.
     */
    private MProgressDialog mProgressDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mSubscriberList == null)
            mSubscriberList = new ArrayList<>();
    }

    @Override
    public void installViews() {
        setContentView(getLayoutId());
        initView();
        registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribed entries stay in the list after onStop; when onDestroy walks the list again,
        // the isUnsubscribed check skips them.
        if (mSubscriberList != null) {
            for (Subscriber subscriber : mSubscriberList) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriberList != null) {
            for (Subscriber subscriber : mSubscriberList) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
            mSubscriberList.clear();
        }
        //反注册
        unRegisterEventBus();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * 检查特定权限
     *
     * @param permissions 权限数组
     */
    public void checkPermission(String[] permissions) {
        // When judgePermissions returns true, the system request is issued and the outcome arrives
        // later in onRequestPermissionsResult; otherwise havaPermissions runs at once and no
        // result callback follows.
        if (PermissionsCheckUtils.judgePermissions(mActivity, permissions)) {
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        } else {
            havaPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Success only when every requested permission was granted.
            boolean granted = grantResults.length > 0;
            // granted starts false for an empty grantResults array, which Android delivers when
            // the request is cancelled, so that case reaches setmPermissionsError. For example,
            // [GRANTED, DENIED] turns false at the second entry and stays false.
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                setmPermissionsSuccess();
            } else {
                setmPermissionsError();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called by checkPermission when no request is issued; this hook and the two result hooks
     * below are empty by default.
     */
    public void havaPermissions() {
    }

    public void setmPermissionsError() {
    }

    public void setmPermissionsSuccess() {
    }

    /**
     * 显示权限提示对话框
     *
     * @param permissionName 权限名称
     */
    public void showPermissionDialog(String permissionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少'" + permissionName + "'。请点击\"设置\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a URI of the form package: followed by this app's package name, so the
                // details screen opens for this app.
                intent.setData(Uri.parse(PACKAGE_URL_SCHEME + mActivity.getPackageName()));
                startActivity(intent);
            }
        });
        // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
        // it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 注册订阅者事件
     */
    public void registerEventBus() {
        // With a null subscriber nothing is registered; if registration throws, the exception is
        // dropped and the subscriber stays unregistered.
        if (eventBusSubscriber != null) {
            try {
                EventBusUtils.register(eventBusSubscriber);
            } catch (Exception e) {
                return;
            }
        }
    }


    /**
     * 反注册订阅者事件
     */
    public void unRegisterEventBus() {
        if (eventBusSubscriber != null) {
            EventBusUtils.unregister(eventBusSubscriber);
        }
    }


    public void showMProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new MProgressDialog(mActivity);
        }
        // The dialog object is still built when the host activity is finishing or destroyed, but
        // it is only shown while that window is alive.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed())
            mProgressDialog.show();
    }

    public void closeProgress() {
        // Does nothing until showMProgress has created the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }
}
