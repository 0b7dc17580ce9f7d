/*
 * Shows a three-page intro pager with a sliding dot indicator and a button that leads to the main
 * screen, and asks for a set of permissions on start. onCreate builds the pages and dots in
 * initView, wires the adapter and the listeners, then requests the permissions. While the pager
 * scrolls, the highlighted dot is moved by mDistance, a spacing measured once after layout. On the
 * last page the dots hide and the button shows. The button stores PREFERENCE_GUIDE as false, which
 * SplashActivity reads to skip this screen on later starts, then opens MainActivity and finishes.
 */
package com.bralera.passenger.ui.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.common.utils.PermissionsCheckUtils;
import com.bralera.passenger.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity
        implements ViewPagerAdatper.OnSelectImagePageListener
        , View.OnClickListener {

    /**
     * Links the requestPermissions call in checkPermission to the matching branch of
     * onRequestPermissionsResult.
     */
    protected static final int PERMISSION_REQUEST_CODE = 2001;
    protected final static String PACKAGE_URL_SCHEME = "package:";  // 方案
    private ViewPager mViewPager;
    private List<View> mViewList;
    private TextView mGotoBtn;
    // 轮播点的布局
    private LinearLayout mLightDotsLayout;
    // 高亮的轮播点
    private ImageView mLightDotsIv;
    // 控制高亮轮播点的移动距离
    private int mDistance;
    // 引导页图片的组数
    private int length = 3;

    private RelativeLayout mDotsLayout;

    /**
     * Filled in onCreate after initView has run, so it is null while the views are being built.
     */
    private String[] needPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        initView();

        needPermissions = new String[]{
                "android.permission.READ_PHONE_STATE",              //-- 电话
                "android.permission.ACCESS_NOTIFICATION_POLICY",    //-- 通知
                "android.permission.READ_EXTERNAL_STORAGE",         //-- 文件读取和储存
                "android.permission.SYSTEM_ALERT_WINDOW",           //-- 悬浮窗
                "android.permission.ACCESS_COARSE_LOCATION",        //-- 定位
        };

        // Asks for all five permissions in one request under PERMISSION_REQUEST_CODE.
        checkPermission(needPermissions);
    }

    public void initView() {
        // On Lollipop and later the layout extends under a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        mGotoBtn = findViewById(R.id.gotomain_btn);
        // Starts hidden; only onPageSelected or onSelectPage make it visible, and only on the last
        // page.
        mGotoBtn.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.in_viewpager);
        mDotsLayout = findViewById(R.id.rl_dots);
        // Kept hidden until the loop below has built at least one page.
        mDotsLayout.setVisibility(View.GONE);
        mLightDotsLayout = (LinearLayout) findViewById(R.id.in_ll);
        mLightDotsIv = (ImageView) findViewById(R.id.iv_light_dots);
        mViewList = new ArrayList<View>();

        // 为图片添加图片轮播点和图片
        for (int i = 0; i < length; i++) {
            // Each pass inflates one page and adds one matching dot, so both counts equal length.
            // The switch sets an image and text only for indices 0 to 2, so a larger length needs
            // new cases.
            View itemView = LayoutInflater.from(this)
                    .inflate(R.layout.item_guide, null);
            ImageView guide_iv = itemView.findViewById(R.id.guide_iv);
            TextView guide_title_tv = itemView.findViewById(R.id.guide_title_tv);
            TextView guide_content_tv = itemView.findViewById(R.id.guide_content_tv);

            switch (i) {
                case 0:
                    guide_iv.setBackgroundResource(R.mipmap.g1);
                    guide_title_tv.setText("透明计价      告别议价");
                    guide_content_tv.setText("标准计价全民监督");
                    break;
                case 1:
                    guide_iv.setBackgroundResource(R.mipmap.g2);
                    guide_title_tv.setText("现金扫码      灵活支付");
                    guide_content_tv.setText("双重支付方式出行更方便");
                    break;

                case 2:
                    guide_iv.setBackgroundResource(R.mipmap.g3);
                    guide_title_tv.setText("巡游网约      双单一体");
                    guide_content_tv.setText("专业的服务让旅途更安心");
                    break;

            }

            mViewList.add(itemView);

            // 轮播点
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.mipmap.img_dot_un);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置右外边距
            params.setMargins(0, 0, 30, 0);
            // Each dot gets a 30 px right margin. mDistance is later measured from the laid-out
            // dots rather than assumed from this margin.
            mLightDotsLayout.addView(iv, params);
        }

        // mViewList.size() equals length, so with length 3 the dots become visible here.
        mDotsLayout.setVisibility(mViewList.size() > 0 ? View.VISIBLE : View.GONE);

        ViewPagerAdatper mViewPagerAdatper = new ViewPagerAdatper(mViewList);
        mViewPager.setAdapter(mViewPagerAdatper);
        mViewPagerAdatper.setOnSelectImagePageListener(GuideActivity.this);

        // Added after the dots exist, because the layout callback reads children 0 and 1 of the
        // dot layout.
        initListener();

        mGotoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gotomain_btn:
                // Writes false. SplashActivity reads this key with a default of true, so later
                // starts open MainActivity instead of this guide.
                PreferenceUtil.saveData("PREFERENCE_GUIDE",false);
                Intent main = new Intent(GuideActivity.this,MainActivity.class);
                startActivity(main);
                // Removes the guide from the back stack, so pressing back in MainActivity does not
                // return here.
                finish();
                break;
        }
    }

    public void initListener() {

        mLightDotsIv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Gap between the left edges of the first two dots. For example, a 20 px
                        // dot plus the 30 px margin gives 50. This needs at least two dots, since
                        // it reads child 1.
                        mDistance = mLightDotsLayout.getChildAt(1).getLeft()
                                - mLightDotsLayout.getChildAt(0).getLeft();
                        // Removed after the first run, so later layouts caused by moving the dot
                        // do not measure again.
                        mLightDotsIv.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                    }
                });
        mViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int selectedPosition) {
                        // Snaps the dot to its final slot. For example, page 2 with mDistance 50
                        // gives a left margin of 100.
                        float leftMargin = mDistance * selectedPosition;
                        // 获取布局参数
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLightDotsIv
                                .getLayoutParams();
                        params.leftMargin = (int) leftMargin;
                        // 重新设置布局参数
                        mLightDotsIv.setLayoutParams(params);

                        // On the last page (index length - 1) the button shows and the dots hide;
                        // every other page does the reverse.
                        mGotoBtn.setVisibility(selectedPosition == length - 1 ? View.VISIBLE : View.GONE);
                        mDotsLayout.setVisibility(selectedPosition == length - 1 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Follows the drag between slots. For example, position 0 with offset 0.4
                        // and mDistance 50 gives 20. The int cast drops the fraction.
                        float leftMargin = mDistance
                                * (position + positionOffset);
                        // 获取布局参数
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLightDotsIv
                                .getLayoutParams();
                        params.leftMargin = (int) leftMargin;
                        // 重新设置布局参数
                        mLightDotsIv.setLayoutParams(params);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }


    @Override
    public void onSelectPage(int position) {
        // The adapter calls this only when the last page is clicked, so here position equals
        // length - 1 and the button becomes visible.
        mGotoBtn.setVisibility(position == length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so back cannot close the guide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     *  判断权限
     * @param permissions
     */
    public void checkPermission(String[] permissions) {
        // Requests the whole array whenever judgePermissions returns true for it.
        if(PermissionsCheckUtils.judgePermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for this request code are handled here; any other code goes to the
        // superclass.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                int ret = grantResults[0];
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
