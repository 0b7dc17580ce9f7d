/*
 * Hosts two order lists in a pager: the passenger's own orders and the other orders list, switched
 * by two text tabs. isCanUse records which tab is selected. onClick keeps the tab colours, that
 * flag and the pager page in step.
 */
package com.bralera.passenger.ui.route;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.ui.accountshared.SharedAccountPagerAdapter;
import com.bralera.passenger.view.widget.NoScrollViewPager;

import java.util.ArrayList;

public class NewRouteListActivity extends TFBaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView iv_back;
    private TextView tv_canuse;
    private TextView tv_notcanuse;
    /**
     * True while the first tab is selected. Each tab's branch returns early when that tab is
     * already selected, so repeated taps do nothing.
     */
    private boolean isCanUse = true;

    private ArrayList<String> tableTitles;
    private ArrayList<Fragment> mSharedAccountFragment;
    private SharedAccountPagerAdapter mSharedAccountPagerAdapter;
    private NoScrollViewPager viewPager_main;

    private MyRouteListFragment mMyRouteListFragment;
    private OtherRouteListFragment mOtherRouteListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_route_list;
    }

    @Override
    public void initView() {
        isCanUse = true;
        mTitleBar.setTitle("");
        tv_canuse = (TextView) findViewById(R.id.tv_canuse);
        tv_notcanuse = (TextView) findViewById(R.id.tv_notcanuse);

        tv_canuse.setOnClickListener(this);
        tv_notcanuse.setOnClickListener(this);

        viewPager_main = (NoScrollViewPager) findViewById(R.id.viewPager_main);
        // With setScroll(false), the page is changed from onClick, which also updates isCanUse and
        // the tab colours to match the shown page.
        viewPager_main.setScroll(false);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());

        // The order of adds sets the pager positions: the own-orders fragment is page 0 and
        // OtherRouteListFragment is page 1, matching the setCurrentItem calls in onClick.
        mSharedAccountFragment = new ArrayList<Fragment>();
        mMyRouteListFragment = MyRouteListFragment.newFragment();

        mSharedAccountFragment.add(mMyRouteListFragment);
        mOtherRouteListFragment = new OtherRouteListFragment();
        mSharedAccountFragment.add(mOtherRouteListFragment);

        tableTitles = new ArrayList<>();
        tableTitles.add("全部");
        tableTitles.add("服务中");
        tableTitles.add("已完成");

        mSharedAccountPagerAdapter = new SharedAccountPagerAdapter(getSupportFragmentManager(), mSharedAccountFragment, tableTitles);
        viewPager_main.setAdapter(mSharedAccountPagerAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_canuse:
                if (isCanUse) return;
                isCanUse = true;
                // The selected tab's text takes color_3399FF and the other tab's takes
                // color_AAAEB3.
                tv_canuse.setTextColor(getResources().getColor(R.color.color_3399FF));
                tv_notcanuse.setTextColor(getResources().getColor(R.color.color_AAAEB3));
                viewPager_main.setCurrentItem(0);
                break;
            case R.id.tv_notcanuse:
                if (!isCanUse) return;
                isCanUse = false;
                tv_notcanuse.setTextColor(getResources().getColor(R.color.color_3399FF));
                tv_canuse.setTextColor(getResources().getColor(R.color.color_AAAEB3));
                viewPager_main.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * The page callbacks are empty; tab state changes only in onClick.
     */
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
