/*
 * Shows the driver assigned to an order while the passenger waits for pickup: photo, name, plate,
 * car type and fare, all read from the order passed in through start. The title bar's right-hand
 * cancel action opens FeedBackActivity. Taps on location, call-driver and fare detail go to the
 * activity's own onClick, inherited from TFBaseActivity.
 */
package com.bralera.passenger.ui.route;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.IconFontView;
import com.base.tenfei.weiget.imageview.CircleImageView;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.glide.ImageLoadUtil;
import com.bralera.passenger.ui.feedback.FeedBackActivity;

import java.util.ArrayList;
import java.util.List;

public class WaitDriverActivity extends TFBaseActivity {
    /**
     * Extra key shared by start and initView; both sides must use it for the order to arrive.
     */
    private static final String ORDER_DETAIL = "ORDER_DETAIL";
    private double distance;
    private List<Double> latitudeList = new ArrayList<>();
    private List<Double> longitudeList = new ArrayList<>();
    private double minLatitude, minLongitude, maxLatitude, maxLongitude;
    private TextView tv_driver_name,tv_car_type, tv_car_no, tv_money;
    private GetOrdersData mGetOrdersData;
    private CircleImageView iv_photo;
    private IconFontView ifv_start_1, ifv_start_2, ifv_start_3, ifv_start_4, ifv_start_5;

    /**
     * The order travels as a Serializable extra, so GetOrdersData has to be Serializable for this
     * call to compile.
     */
    public static void start(Activity activity,GetOrdersData data) {
        Intent intent = new Intent(activity, WaitDriverActivity.class);
        intent.putExtra(ORDER_DETAIL, data);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_driver;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("等待接驾");
        mTitleBar.setRightContentColor(R.color.color_333333);
        mTitleBar.setRightContent("取消行程");
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedBackActivity.class);
            }
        });
        // The screen must be opened through start: every view below is filled from this object,
        // and getSerializableExtra gives null when the extra is missing.
        mGetOrdersData = (GetOrdersData) getIntent().getSerializableExtra(ORDER_DETAIL);
        iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
        tv_car_no = (TextView) findViewById(R.id.tv_car_no);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        ifv_start_1 = (IconFontView) findViewById(R.id.ifv_start_1);
        ifv_start_2 = (IconFontView) findViewById(R.id.ifv_start_2);
        ifv_start_3 = (IconFontView) findViewById(R.id.ifv_start_3);
        ifv_start_4 = (IconFontView) findViewById(R.id.ifv_start_4);
        ifv_start_5 = (IconFontView) findViewById(R.id.ifv_start_5);
        // The photo URL goes to ImageLoadUtil along with a default person drawable.
        ImageLoadUtil.loadIv(mGetOrdersData.getEmployPhoto(), iv_photo, R.drawable.people_photo_default);
        tv_driver_name.setText(mGetOrdersData.getEmployName());
        tv_car_no.setText(mGetOrdersData.getCarNumber());
        // The fare is shown as getOrderFare returns it, behind a yuan sign, with no rounding or
        // formatting here.
        tv_money.setText("￥" + mGetOrdersData.getOrderFare());
        tv_car_type.setText(mGetOrdersData.getCarTypeName());
        // These three views are wired to this activity, so their taps reach the inherited onClick.
        findViewById(R.id.location_icf).setOnClickListener(this);
        findViewById(R.id.iv_call_driver).setOnClickListener(this);
        findViewById(R.id.ll_money_detail).setOnClickListener(this);
    }
}
