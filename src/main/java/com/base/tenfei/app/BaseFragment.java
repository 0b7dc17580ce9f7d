/*
 * Base for the app's fragments: onCreateView keeps the inflater and container, calls installViews,
 * and returns whatever view the subclass's setContentView inflated, so a subclass that never calls
 * it shows no view. findViewById and mTitleBar both refer to that inflated layout.
 */
package com.base.tenfei.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.tenfei.R;
import com.base.tenfei.weiget.TitleBar;

/**
 * fragment基类：onCreateView里调用installViews，子类在其中setContentView，返回该布局
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    /**
     * 布局里id为toolbar的标题栏，布局里没有时为null
     */
    protected TitleBar mTitleBar;

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the fragment is attached to an Activity; any other Context type fails this cast.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        installViews();
        return mContentView;
    }

    /**
     * 加载界面，子类在这里setContentView
     */
    public void installViews() {

    }

    public void setContentView(int layoutResId) {
        // Falls back to the activity's inflater when called before onCreateView has stored one.
        LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(mActivity);
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // framework adds the returned view itself.
        mContentView = inflater.inflate(layoutResId, mContainer, false);
        View view = mContentView.findViewById(R.id.toolbar);
        mTitleBar = view instanceof TitleBar ? (TitleBar) view : null;
    }

    /**
     * 在setContentView加载的布局中查找
     */
    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 重新加载数据，子类按需实现
     */
    public void reload() {

    }
}
