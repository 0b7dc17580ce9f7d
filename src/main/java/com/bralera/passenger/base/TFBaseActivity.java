/*
 * Base activity that ties layout setup, EventBus and push-message callbacks, permission requests,
 * a progress dialog and RxJava subscription cleanup to the lifecycle. installViews inflates
 * getLayoutId(), sets it as content, calls initView() and then registers eventBusSubscriber, which
 * onDestroy unregisters. From onStart until onDestroy the activity is registered with
 * PushMessageInfoManager and answers each push callback by starting OrderDialogActivity with a
 * type string. checkPermission and onRequestPermissionsResult route into the overridable
 * havaPermissions, setmPermissionsSuccess and setmPermissionsError hooks.
 */
package com.bralera.passenger.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.base.tenfei.app.BaseActivity;
import com.bralera.passenger.common.event.EventBusUtils;
import com.bralera.passenger.common.utils.PermissionsCheckUtils;
import com.bralera.passenger.observable.PushMessageInfoManager;
import com.bralera.passenger.ui.order.OrderDialogActivity;
import com.bralera.passenger.view.widget.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * activity的基类
 */
public abstract class TFBaseActivity extends BaseActivity implements PushMessageInfoManager.PushMessageChangedObservable {
    protected Handler mHandler = new Handler();

    protected List<Subscriber> mSubscriberList = new ArrayList<Subscriber>();

    // eventbus注册的对象
    protected Object eventBusSubscriber;
    private boolean isForegroud = false;
    private MProgressDialog mProgressDialog;
    protected static final int PERMISSION_REQUEST_CODE = 2001;
    protected static final String PACKAGE_URL_SCHEME = "package:";
    private View mBaseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the superclass never sees saved state,
        // so the framework does not restore fragments or view state from it.
        super.onCreate(null);
        if (mSubscriberList == null) {
            mSubscriberList = new ArrayList<>();
        }
    }

    public View getBaseView() {
        return mBaseView;
    }

    @Override
    public void installViews() {
        // Inflating with a null parent means the root element's layout_ attributes are ignored.
        // The view is kept so getBaseView can return it.
        this.mBaseView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(mBaseView);

        initView();
        // EventBus registration comes after initView, so eventBusSubscriber must be assigned by
        // then; an assignment made later is never registered.
        registerEventBus();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onStart() {
        super.onStart();

        // Registration runs on every start but removal only in onDestroy, so a stopped activity
        // that is not yet destroyed still receives push callbacks.
        PushMessageInfoManager.getInstance().registerPushMessageChangedObservable(TFBaseActivity.this);
        isForegroud = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isForegroud is true from onStart or onResume until onPause or onStop clears it.
        isForegroud = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        isForegroud = false;

    }

    /**
     * 检查权限
     *
     * @param mPermissionsList 权限
     */
    public void checkPermission(String[] mPermissionsList) {
        // A true result from judgePermissions triggers the system request, whose answer arrives in
        // onRequestPermissionsResult; false goes straight to havaPermissions.
        if (PermissionsCheckUtils.judgePermissions(mActivity, mPermissionsList)) {
            ActivityCompat.requestPermissions(TFBaseActivity.this,
                    mPermissionsList,
                    PERMISSION_REQUEST_CODE);
        } else {
            havaPermissions();
        }
    }

    /**
     * Empty hook, called when checkPermission finds no request needed; subclasses override it.
     */
    public void havaPermissions() {

    }

    /**
     * Empty hook, called when every requested permission was granted.
     */
    public void setmPermissionsSuccess() {

    }

    /**
     * Empty hook, called on any denial or on an empty result array.
     */
    public void setmPermissionsError() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Success only when every requested permission was granted.
            boolean granted = grantResults.length > 0;
            // For example, results {GRANTED, DENIED} end false, and an empty array from an
            // interrupted request starts false, so both reach setmPermissionsError.
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                setmPermissionsSuccess();
            } else {
                setmPermissionsError();
            }
        } else {
            // Other request codes go to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 权限提示
     *
     * @param permissionName 权限名称，
     */
    public void showPermissionDialog(String permissionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        // The message names the missing permission, and the positive button opens this app's
        // system details screen, where the user can grant it.
        builder.setMessage("当前应用缺少'" + permissionName + "'。请点击\"设置\"-打开所需权限。");
        builder.setNegativeButton("取消",
                (dialog, which) -> {
                });
        builder.setPositiveButton("设置", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The data URI is PACKAGE_URL_SCHEME plus this app's package name, which tells the
            // details screen which app to show.
            Uri uri = Uri.parse(PACKAGE_URL_SCHEME + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        });
        // Not cancelable, so back presses and outside taps cannot dismiss it; only the two buttons
        // close it.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForegroud = false;
        // Unsubscribes live subscribers but keeps the list; onDestroy clears it.
        if (mSubscriberList != null) {
            for (Subscriber subscriber : mSubscriberList) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
        }
    }

    public boolean isForegroud() {

        return isForegroud;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册被观察者对象
        PushMessageInfoManager.getInstance().unRegisterPushMessageChangedObservable(this);

        // 结束订阅并清空列表
        if (mSubscriberList != null) {
            for (Subscriber subscriber : mSubscriberList) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
            mSubscriberList.clear();
        }
        // Undoes registerEventBus, with the same null check on eventBusSubscriber.
        unRegisterEventBus();
    }

    /**
     * 注册eventbus
     */
    public void registerEventBus() {
        // A null eventBusSubscriber means this activity receives no EventBus events.
        if (eventBusSubscriber != null) {
            EventBusUtils.register(eventBusSubscriber);
        }
    }

    /**
     * 反注册
     */
    public void unRegisterEventBus() {
        if (eventBusSubscriber != null) {
            EventBusUtils.unregister(eventBusSubscriber);
        }
    }

    public void showMProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new MProgressDialog(this);
        }
        // isDestroyed exists only from API 17, so below that the dialog is created but never
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                mProgressDialog.show();
            }
        }

    }

    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorId
     */
    public void setStatusBarColor(int colorId) {
        // Below API 21 this does nothing; colorId is a color resource resolved through
        // ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, colorId));
        }
    }

    /**
     * 通知栏发现新消息
     *
     * @param orderId
     * @param title
     * @param content
     */
    @Override
    public void newPushMessage(String orderId, String title, String content) {
        // Every push callback opens OrderDialogActivity with the push type it stands for, the
        // order id and the status.
        OrderDialogActivity.start(mActivity, "NEW_NOTICE", orderId, 0, title, content);
    }

    /**
     * 主动推送的强登推送
     *
     * @param content
     */
    @Override
    public void repeatLogin(String content) {
        // The title and message are fixed text.
        OrderDialogActivity.start(mActivity, "APPVERSION_EXISTS", content, 0, "示例平台提醒您", "您的账户通过其他设备登陆，为了保障您的账户安全当前账户已退出");
    }

    /**
     * 接单推送，弹出提示框
     *
     * @param orderId
     * @param status
     * @param title
     * @param content
     */
    @Override
    public void acceptOrder(String orderId, int status, String money, String title, String content) {
        // The status from the push is forwarded as given, while newPushMessage always passes 0.
        OrderDialogActivity.start(mActivity, "ORDER_ACCEPT", orderId, status, title, content);
    }

    /**
     * 开始订单推送，弹出提示框
     *
     * @param orderId
     * @param status
     * @param title
     * @param content
     */
    @Override
    public void startOrder(String orderId, int status, String money, String title, String content) {
        OrderDialogActivity.start(mActivity, "ORDER_START", orderId, status, title, content);
    }

    /**
     * 下单推送，弹出提示框
     *
     * @param orderId
     * @param status
     * @param title
     * @param content
     */
    @Override
    public void placeOrder(String orderId, int status, String money, String title, String content) {
        OrderDialogActivity.start(mActivity, "ARRIVE_PLACE", orderId, status, title, content);
    }

    /**
     * 新活动推送，弹出提示框
     *
     * @param url
     * @param title
     * @param content
     */
    @Override
    public void newActivity(String url, String title, String content) {
        // The activity URL travels in the slot the order callbacks use for the order id.
        OrderDialogActivity.start(mActivity, "NEW_ACTIVITY", url, 0, title, content);
    }

    @Override
    public void confirmOrder(String orderId, int status, String money, String title, String content) {
        OrderDialogActivity.start(mActivity, "ORDER_CONFIRM", orderId, status, title, content);
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param status
     * @param title
     * @param content
     */
    @Override
    public void cancelOrder(String orderId, String status, String title, String content) {
        OrderDialogActivity.start(mActivity, "CANCEL_ORDER", orderId, 0, title, content);
    }

    /**
     * 打电话失败
     *
     * @param orderId
     * @param status
     * @param title
     * @param content
     */
    @Override
    public void callFail(String orderId, String status, String title, String content) {
        // Uses type CALL_FAILURE_ORDER with status 0, the same as cancellation.
        OrderDialogActivity.start(mActivity, "CALL_FAILURE_ORDER", orderId, 0, title, content);
    }

}
