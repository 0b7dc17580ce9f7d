/*
 * Shows a ride's price breakdown. start hands the price through the transfer cache and the coupon,
 * distance and duration as intent extras. initView reads them back and finishes when no price
 * arrived. Otherwise it fills the fare lines, applies the coupon to the total, and shows the pay
 * detail text only when there is some.
 */
package com.bralera.passenger.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.module.main.CouponBean;
import com.bralera.passenger.module.main.OrderNewPrice;
import com.bralera.passenger.utils.StringUtils;

/**
 * 价格明细：起步价、里程费、时长费、优惠券抵扣和合计
 * <p>
 * OrderNewPrice is not Serializable, so it comes through the transfer cache under
 * "intent_OrderNewPrice" (read once and removed); the coupon (may be null) comes as an extra.
 */
public class CarOrderDetailActivity extends TFBaseActivity {

    /**
     * @param km       全程距离，单位千米
     * @param duration 全程预计时长，如 "25分钟"
     */
    public static void start(Activity activity, OrderNewPrice orderNewPrice, CouponBean couponBean,
                             double km, String duration) {
        Intent intent = new Intent(activity, CarOrderDetailActivity.class);
        // The cache entry is written before the activity starts and removed in initView, so an
        // opening that did not go through start finds no price and the screen closes itself.
        TransferCacheUtils.putTransferData("intent_OrderNewPrice", orderNewPrice);
        intent.putExtra("intent_CouponBean", couponBean);
        intent.putExtra("intent_mile", km);
        intent.putExtra("intent_min", duration);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_order_detail;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("价格明细");
        OrderNewPrice orderNewPrice = (OrderNewPrice) TransferCacheUtils.getTransferData("intent_OrderNewPrice");
        TransferCacheUtils.removeTransferData("intent_OrderNewPrice");
        CouponBean couponBean = (CouponBean) getIntent().getSerializableExtra("intent_CouponBean");
        // A missing extra gives 0 km, which is still shown in the distance line.
        double km = getIntent().getDoubleExtra("intent_mile", 0);
        String duration = getIntent().getStringExtra("intent_min");
        // Returning right after finish keeps every view below from being filled from a null price.
        if (orderNewPrice == null) {
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tv_distance)).setText("全程约" + StringUtils.formatData(km, "#.#") + "公里"
                + (TextUtils.isEmpty(duration) ? "" : "，预计" + duration));
        ((TextView) findViewById(R.id.tv_start_price)).setText(StringUtils.moneyFormat(orderNewPrice.getStartPrice()) + "元");
        ((TextView) findViewById(R.id.tv_mileage_price)).setText(StringUtils.moneyFormat(orderNewPrice.getMileagePrice()) + "元");
        ((TextView) findViewById(R.id.tv_time_price)).setText(StringUtils.moneyFormat(orderNewPrice.getTravelTimePrice()) + "元");

        // The coupon is applied as on the order screen: type 1 takes its amount off, any other
        // type with a discount above 0 charges discount tenths of the fare.
        double money = orderNewPrice.getMoney();
        if (couponBean != null) {
            if (couponBean.getCouponType() == 1) {
                // Example: a fare of 30 with a type 1 coupon of 5 gives a total of 25 and a coupon
                // line of "-5元". The total is not held at zero, so a coupon of 40 gives -10.
                money -= couponBean.getCouponMoney();
            } else if (couponBean.getCouponDiscount() > 0) {
                // Example: a discount of 8 on a fare of 30 gives 30 × 8 × 0.1 = 24 and a coupon
                // line of "-6元". A discount of 0 or less leaves the fare unchanged, and the coupon
                // line then shows "-0元".
                money = money * couponBean.getCouponDiscount() * 0.1;
            }
            findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_coupon_money)).setText("-" + StringUtils.moneyFormat(orderNewPrice.getMoney() - money) + "元");
        } else {
            // Without a coupon the total is the plain fare and the coupon row is hidden.
            findViewById(R.id.ll_coupon).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_total_money)).setText(StringUtils.moneyFormat(money));

        TextView payDetailTv = (TextView) findViewById(R.id.tv_pay_detail);
        payDetailTv.setText(orderNewPrice.getPay_detail());
        // An empty pay detail hides the view instead of leaving a blank line.
        payDetailTv.setVisibility(TextUtils.isEmpty(orderNewPrice.getPay_detail()) ? View.GONE : View.VISIBLE);
    }
}
