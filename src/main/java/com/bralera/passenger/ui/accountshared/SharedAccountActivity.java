/*
 * Hosts two fragments in a NoScrollViewPager, switched by two tab texts. tv_canuse shows
 * AccoutBeUsedByMeFragment at page 0 and tv_notcanuse shows MineAccoutForOthersFragment at page 1.
 * isCanUse records which tab is active. Tapping the active tab returns early, while switching tabs
 * recolors both texts, changes the title bar's right content and moves the pager. The title bar's
 * right button always opens AddSharedAccountActivity.
 */
package com.bralera.passenger.ui.accountshared;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.view.widget.NoScrollViewPager;

import java.util.ArrayList;

public class SharedAccountActivity extends TFBaseActivity implements ViewPager.OnPageChangeListener{

    private TextView tv_canuse,tv_notcanuse;
    private NoScrollViewPager viewPager_main;
    private ArrayList<Fragment> mSharedAccountFragment;
    private ArrayList<String> tableTitles;
    private AccoutBeUsedByMeFragment mAccoutBeUsedByMeFragment;
    private MineAccoutForOthersFragment mMineAccoutForOthersFragment;
    private boolean isCanUse = true;
    private SharedAccountPagerAdapter mSharedAccountPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_account;
    }

    @Override
    public void initView() {
        // The first tab is active at start, which matches the pager's default page 0.
        isCanUse = true;
        mTitleBar.setTitle("");
        // The first tab has no right content. The second tab sets the add text in onClick.
        mTitleBar.setRightContent(null);
        mTitleBar.setRightContentColor(R.color.color_3399ff);
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddSharedAccountActivity.class);
            }
        });

        tv_canuse =(TextView) findViewById(R.id.tv_canuse);
        tv_notcanuse =(TextView) findViewById(R.id.tv_notcanuse);
        tv_canuse.setOnClickListener(this);
        tv_notcanuse.setOnClickListener(this);


        viewPager_main =(NoScrollViewPager) findViewById(R.id.viewPager_main);
        // Pages change through setCurrentItem calls from the tab clicks.
        viewPager_main.setScroll(false);

        mSharedAccountFragment=new ArrayList<>();
        mAccoutBeUsedByMeFragment=AccoutBeUsedByMeFragment.newFragment();
        mMineAccoutForOthersFragment=MineAccoutForOthersFragment.newFragment();
        // Insertion order fixes the page numbers: 0 for accounts used by me and 1 for accounts
        // opened for others.
        mSharedAccountFragment.add(mAccoutBeUsedByMeFragment);
        mSharedAccountFragment.add(mMineAccoutForOthersFragment);

        tableTitles=new ArrayList<>();
        tableTitles.add("全部");
        tableTitles.add("服务中");
        tableTitles.add("已完成");


        mSharedAccountPagerAdapter =new SharedAccountPagerAdapter(getSupportFragmentManager(),mSharedAccountFragment,tableTitles);
        viewPager_main.setAdapter(mSharedAccountPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_canuse:
                // Returning early for the active tab skips redundant recoloring and page setting.
                if (isCanUse){
                    return;
                }
                mTitleBar.setRightContent(null);
                isCanUse = true;
                tv_canuse.setTextColor(getResources().getColor(R.color.color_3399FF));
                tv_notcanuse.setTextColor(getResources().getColor(R.color.color_AAAEB3));
                viewPager_main.setCurrentItem(0);
                break;
            case R.id.tv_notcanuse:
                // The same guard applies from the other side, keeping isCanUse in step with the
                // page shown.
                if (!isCanUse){
                    return;
                }
                mTitleBar.setRightContent("添加");
                isCanUse = false;
                tv_notcanuse.setTextColor(getResources().getColor(R.color.color_3399FF));
                tv_canuse.setTextColor(getResources().getColor(R.color.color_AAAEB3));
                viewPager_main.setCurrentItem(1);
                break;
        }

    }

    /**
     * Page-change callbacks required by ViewPager.OnPageChangeListener. All three have empty
     * bodies.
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
