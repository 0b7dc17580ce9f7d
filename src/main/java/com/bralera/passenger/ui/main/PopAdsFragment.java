/*
 * A pop-up ad panel. It lists MainActivity's pop-up ads in a vertical RecyclerView through
 * AdsAdapter, and asks MainActivity to hide it when the close icon is tapped.
 */
package com.bralera.passenger.ui.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseFragment;

/**
 * 首页弹出广告：显示 MainActivity 取到的弹窗广告，关闭时由 MainActivity 移除
 * <p>
 * setContext must be called before the fragment is added; the list is MainActivity's live list
 * (getPopAdsList).
 */
public class PopAdsFragment extends TFBaseFragment {

    private MainActivity mMainActivity;

    public void setContext(MainActivity mainActivity) {
        this.mMainActivity = mainActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pop_ads;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_pop_ads);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // mMainActivity must already be set here or this throws NullPointerException. The adapter
        // keeps the same list object that MainActivity returns.
        recyclerView.setAdapter(new AdsAdapter(mMainActivity.getPopAdsList(), mActivity));
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            // The fragment does not remove itself; MainActivity's hideFrag decides how the panel
            // goes away.
            mMainActivity.hideFrag();
        }
    }
}
