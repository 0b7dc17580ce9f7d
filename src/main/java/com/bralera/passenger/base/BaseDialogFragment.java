/*
 * Base for untitled dialog fragments themed with CenterDialog. onCreateView inflates
 * getLayoutRes() and hands the view to bindView for view lookups. Subclasses add RxJava
 * Subscribers to mSubscriberList: onStop unsubscribes the live ones, and onDestroy does so again
 * and empties the list. showMProgress and closeProgress share one lazily created MProgressDialog
 * tied to the host activity, which onAttach stores in mActivity.
 */
package com.bralera.passenger.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralera.passenger.R;
import com.bralera.passenger.view.widget.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public abstract class BaseDialogFragment extends DialogFragment {
    public FragmentActivity mActivity;
    private MProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws ClassCastException.
        // showMProgress relies on mActivity being set here, so it cannot work before attach.
        this.mActivity = (FragmentActivity) context;
    }

    protected List<Subscriber> mSubscriberList = new ArrayList<Subscriber>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
        if (mSubscriberList == null) {
            mSubscriberList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    /**
     * findViewById操作
     */
    public abstract void bindView(View view);

    /**
     * layout_id
     */
    public abstract int getLayoutRes();

    public void showMProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new MProgressDialog(mActivity);
        }
        // The dialog is still created, but it is shown only while the host is neither finishing
        // nor destroyed.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            mProgressDialog.show();
        }
    }

    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The list is not cleared here, so subscribers stay listed after a stop, and ones already
        // unsubscribed are skipped by the isUnsubscribed check.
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
        // 结束订阅并清空列表
        if (mSubscriberList != null) {
            for (Subscriber subscriber : mSubscriberList) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
            mSubscriberList.clear();
        }
    }
}
