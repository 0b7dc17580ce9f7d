/*
 * Shows a pull-to-refresh list of the passenger's valid coupons for one car type and returns the
 * chosen coupon. The caller passes the car type id and name through start. The base class calls
 * onCallback to load, and CouponsSubscriber passes the result or the error back through
 * onHttpSuccess or onHttpFail. A tapped row stores its CouponBean in TransferCacheUtils under
 * "intent_data" and finishes with RESULT_OK, so the caller reads the coupon from that cache, not
 * from the result intent.
 */
package com.bralera.passenger.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.base.pulltorefresh.BaseListAdapter;
import com.bralera.passenger.base.pulltorefresh.BasePullToRefreshListActivity;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.CouponBean;
import com.bralera.passenger.utils.StringUtils;
import com.bralera.passenger.utils.TimeUtil;

import java.util.List;

public class SelectCouponActivity extends BasePullToRefreshListActivity<CouponBean> {

    /**
     * Sent to the server as a decimal string. carTypeName is sent too, and it labels each row's
     * usage line.
     */
    private long carTypeId;
    private String carTypeName;

    public static void start(long carTypeId, String carTypeName, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra("intent_carTypeId", carTypeId);
        intent.putExtra("intent_carTypeName", carTypeName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        // Read before super.initView, which triggers the first load through onCallback
        // and needs these values. A missing id defaults to 0.
        carTypeId = getIntent().getLongExtra("intent_carTypeId", 0);
        carTypeName = getIntent().getStringExtra("intent_carTypeName");
        super.initView();
    }

    @Override
    protected void onCallback(int pageIndex, int pageSize) {
        CouponsSubscriber couponsSubscriber = new CouponsSubscriber();
        // Registered in mSubscriberList, so that the base class unsubscribes it when the
        // screen goes away.
        mSubscriberList.add(couponsSubscriber);
        BizLayer.getInstance().getMainModule().listValidCouponsByPassenger(
                String.valueOf(carTypeId), carTypeName, couponsSubscriber);
    }

    @Override
    protected BaseListAdapter<CouponBean> getListAdapter() {
        return new BaseListAdapter<CouponBean>(mActivity) {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(mInflater.inflate(R.layout.item_coupon_list, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
                ViewHolder holder = (ViewHolder) viewHolder;
                final CouponBean couponBean = mDataSource.get(position);
                holder.mCouponTv.setText(couponBean.getCouponTitle());
                // Shows the validity period as start and end dates in yyyy-MM-dd form, joined by
                // "至".
                holder.mDateTimeTv.setText(TimeUtil.getDateTimeString(couponBean.getStartTime(), "yyyy-MM-dd") + " 至 " + TimeUtil.getDateTimeString(couponBean.getEndTime(), "yyyy-MM-dd"));
                // Shows each coupon as limited to the car type name passed in through start.
                holder.mContentTv.setText("仅限" + carTypeName + "使用");
                // Type 1 shows a fixed amount in yuan, plus a second line with the most it
                // deducts. Any other type shows the discount value with "折" and hides that line.
                if (couponBean.getCouponType() == 1) {
                    holder.mZheKouTv.setText(StringUtils.moneyFormat(couponBean.getCouponMoney()) + "元");
                    holder.mMoneyTv.setText("最多抵 " + StringUtils.moneyFormatDetail(couponBean.getCouponMoney()));
                    holder.mMoneyTv.setVisibility(View.VISIBLE);
                } else {
                    holder.mZheKouTv.setText(couponBean.getCouponDiscount() + "折");
                    holder.mMoneyTv.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(view -> {
                    // The coupon goes into the transfer cache before setResult and finish, so it
                    // is in place when the caller handles the result.
                    TransferCacheUtils.putTransferData("intent_data", couponBean);
                    setResult(Activity.RESULT_OK);
                    SelectCouponActivity.this.finish();
                });
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                private TextView mCouponTv, mDateTimeTv, mContentTv, mZheKouTv, mMoneyTv;

                public ViewHolder(View itemView) {
                    super(itemView);
                    mCouponTv = (TextView) itemView.findViewById(R.id.coupon_tv);
                    mDateTimeTv = (TextView) itemView.findViewById(R.id.datetime_tv);
                    mContentTv = (TextView) itemView.findViewById(R.id.content_tv);
                    mZheKouTv = (TextView) itemView.findViewById(R.id.zhekou_tv);
                    mMoneyTv = (TextView) itemView.findViewById(R.id.money_tv);
                }
            }
        };
    }

    protected class CouponsSubscriber extends AresSubscriber<List<CouponBean>> {
        @Override
        public void onNext(List<CouponBean> couponBeanList) {
            super.onNext(couponBeanList);
            // The list and its count go to onHttpSuccess in the base class.
            onHttpSuccess(couponBeanList, couponBeanList.size());
        }

        @Override
        protected void onError(int errorCode, String errorMessage) {
            // super runs first so the subscriber's own error handling still happens. The message
            // then goes to onHttpFail.
            super.onError(errorCode, errorMessage);
            onHttpFail(errorMessage);
        }
    }

    @Override
    protected String getTitleText() {
        return "选择优惠券";
    }
}
