/*
 * Base for the app's activities: onCreate registers the activity with BaseAppExitUtils and then
 * calls installViews, where a subclass sets its layout. Both setContentView overrides then look up
 * the toolbar TitleBar. onDestroy drops the activity from the same registry, so destroyed
 * activities leave it.
 */
package com.base.tenfei.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.app.tenfei.R;
import com.base.tenfei.utils.BaseAppExitUtils;
import com.base.tenfei.weiget.TitleBar;

/**
 * activity基类：onCreate里同步调用installViews；setContentView之后mTitleBar指向布局中id为toolbar的TitleBar
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity mActivity;

    /**
     * 布局里id为toolbar的标题栏，布局里没有时为null
     */
    protected TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before installViews so subclasses can use mActivity while building their views.
        mActivity = this;
        BaseAppExitUtils.getInstance().addActivity(this);
        installViews();
    }

    /**
     * 加载界面，子类在这里setContentView
     */
    public void installViews() {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findTitleBar();
    }

    private void findTitleBar() {
        View view = findViewById(R.id.toolbar);
        // A view with id toolbar that is not a TitleBar also leaves mTitleBar null.
        mTitleBar = view instanceof TitleBar ? (TitleBar) view : null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 打开同应用内的activity
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseAppExitUtils.getInstance().dropActivity(this);
    }
}
