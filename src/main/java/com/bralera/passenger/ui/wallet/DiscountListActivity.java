/*
 * Hosts two coupon lists, usable and unusable, in a pager driven by two tab labels. initView
 * builds both fragments and hands them to DiscountListPagerAdapter in that order, so page 0 is the
 * usable list and page 1 the unusable one. onClick keeps isCanUse, the tab colours and the pager
 * page in step, and it opens the coupon-rules page from the hint row.
 */
package com.bralera.passenger.ui.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.utils.WebViewUtil;
import com.bralera.passenger.view.widget.NoScrollViewPager;

import java.util.ArrayList;

public class DiscountListActivity extends TFBaseActivity implements ViewPager.OnPageChangeListener {

    private TextView tv_canuse;
    private TextView tv_notcanuse;
    private NoScrollViewPager viewPager_main;
    private ArrayList<Fragment> mDiscountListFragment;
    private ArrayList<String> tableTitles;
    private DiscountListPagerAdapter mDiscountListPagerAdapter;
    private DiscountListCanUseFragment mDiscountListCanUseFragment;
    private DiscountListCannotUseFragment mDiscountListCannotUseFragment;
    /**
     * Which tab is selected; it starts true to match page 0 shown first, and it guards against
     * reapplying the current tab.
     */
    private boolean isCanUse = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_list;
    }

    @Override
    public void initView() {
        isCanUse = true;
        mTitleBar.setTitle("");
        tv_canuse = (TextView) findViewById(R.id.tv_canuse);
        tv_notcanuse = (TextView) findViewById(R.id.tv_notcanuse);
        tv_canuse.setOnClickListener(this);
        tv_notcanuse.setOnClickListener(this);
        findViewById(R.id.ll_hint).setOnClickListener(this);
        viewPager_main = (NoScrollViewPager) findViewById(R.id.viewPager_main);
        // With scrolling turned off here, the page changes through the tab clicks handled in
        // onClick.
        viewPager_main.setScroll(false);
        mDiscountListFragment = new ArrayList<Fragment>();
        mDiscountListCanUseFragment = DiscountListCanUseFragment.newFragment();
        mDiscountListCannotUseFragment = DiscountListCannotUseFragment.newFragment();
        // Order matters: onClick uses item 0 for the usable tab and item 1 for the unusable tab.
        mDiscountListFragment.add(mDiscountListCanUseFragment);
        mDiscountListFragment.add(mDiscountListCannotUseFragment);
        tableTitles = new ArrayList<String>();
        tableTitles.add("全部");
        tableTitles.add("服务中");
        tableTitles.add("已完成");
        mDiscountListPagerAdapter = new DiscountListPagerAdapter(getSupportFragmentManager(),
                mDiscountListFragment, tableTitles);
        viewPager_main.setAdapter(mDiscountListPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_notcanuse:
                // Tapping the already selected tab returns early, leaving colours and page
                // unchanged.
                if (!isCanUse) {
                    return;
                }
                isCanUse = false;
                // The selected tab takes the highlight colour and the other tab takes the muted
                // one.
                tv_notcanuse.setTextColor(getResources().getColor(R.color.color_3399FF));
                tv_canuse.setTextColor(getResources().getColor(R.color.color_AAAEB3));
                viewPager_main.setCurrentItem(1);
                break;
            case R.id.tv_canuse:
                if (isCanUse) {
                    return;
                }
                isCanUse = true;
                tv_canuse.setTextColor(getResources().getColor(R.color.color_3399FF));
                tv_notcanuse.setTextColor(getResources().getColor(R.color.color_AAAEB3));
                viewPager_main.setCurrentItem(0);
                break;
            case R.id.ll_hint:
                // Opens the coupon rules page in the app's web view with its own title.
                WebViewUtil.gotoWebViewAllUrl(mActivity, "使用规则",
                        "http://static.rideapp.example/html/coupon_rules.html");
                break;

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
