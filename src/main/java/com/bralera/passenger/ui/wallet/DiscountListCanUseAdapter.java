package com.bralera.passenger.ui.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.data.wallet.CouponData;
import com.bralera.passenger.data.wallet.CouponDetailData;
import com.bralera.passenger.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Binds coupon entries to coupon-card rows, showing the validity dates, the amount or discount,
 * the service type and a background chosen by type and usability. The owner sets isCanUse so one
 * adapter can render both usable and greyed-out cards, and it sets rows with setData. The formats
 * are read from resources in the constructor and filled with String.format per row.
 */
public class DiscountListCanUseAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private ArrayList<CouponDetailData> mDatas;
    private boolean isFoot;
    private boolean isCanUse;
    /**
     * These formats are static, so they are shared by every instance, and each new adapter reloads
     * them from its own activity's resources.
     */
    private static String str_some_money;
    private static String str_some_discount;
    private static String str_start_from;
    private static String str_validity_date2;

    public DiscountListCanUseAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mDatas = new ArrayList<CouponDetailData>();
        str_some_money = mActivity.getResources().getString(R.string.some_money);
        str_some_discount = mActivity.getResources().getString(R.string.some_discount);
        str_start_from = mActivity.getResources().getString(R.string.start_from);
        str_validity_date2 = mActivity.getResources().getString(R.string.validity_date2);
    }

    public void clearData() {
        mDatas = new ArrayList<CouponDetailData>();
        notifyDataSetChanged();
    }

    /**
     * Picks the background: a type-specific card when usable, and discount_code_4 for every type
     * when not.
     */
    public void isCanUse(boolean isCanUse) {
        this.isCanUse = isCanUse;
    }

    /**
     * Copies the given rows into the adapter's own list; a null argument empties it.
     */
    public void setData(ArrayList<CouponDetailData> list) {
        if (list == null) {
            list = new ArrayList<CouponDetailData>();
        }
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<CouponDetailData> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<CouponDetailData>();
        }
        return mDatas;
    }

    public void setIsFoot(boolean isFoot) {
        this.isFoot = isFoot;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        CouponDetailData couponDetailData = mDatas.get(position);
        CouponData couponData = couponDetailData.getCouponRule();

        long startTime = couponData.getStart();
        long endTime = couponData.getEnd();
        // An end of 0 means no end date, so only the start is shown through the "start from"
        // format, for example "2020-01-05". Otherwise both dates fill validity_date2 in compact
        // form, for example "20200105" and "20200131".
        if (endTime == 0) {
            String dateStr = format(startTime, "yyyy-MM-dd");
            viewHolder.tv_time.setText(String.format(str_start_from, dateStr));
        } else {
            String startDateStr = format(startTime, "yyyyMMdd");
            String endDateStr = format(endTime, "yyyyMMdd");
            viewHolder.tv_time.setText(String.format(str_validity_date2, startDateStr, endDateStr));
        }

        // type 1: fixed-amount coupon, otherwise a discount rate
        if (couponData.getType() == 1) {
            viewHolder.tv_money.setText(String.format(str_some_money, StringUtils.moneyFormat(couponData.getMoney())));
            // Fixed-amount coupons show their spending threshold, for example "满" plus the
            // formatted meet amount plus "可用".
            viewHolder.tv_money_hint.setText("满" + StringUtils.moneyFormat(couponDetailData.getMeetMoney()) + "可用");
        } else {
            viewHolder.tv_money.setText(String.format(str_some_discount, StringUtils.moneyFormat(couponData
                    .getDiscount())));
            // Rate coupons show the largest amount they can deduct, formatted with
            // moneyFormatDetail.
            viewHolder.tv_money_hint.setText("最多抵" + StringUtils.moneyFormatDetail(couponDetailData.getDiscountMoney()));
        }
        // daijia:代驾金额抵用券 zhuanche:专车金额抵用券
        String couponType = couponData.getCouponType();
        // getCouponType must not be null, because equals is called on it. Any value other than
        // "daijia" or "zhuanche" falls through to the last branch.
        if (couponType.equals("daijia")) {
            if (isCanUse) {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.discount_code_2);
            } else {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.discount_code_4);
            }
            viewHolder.tv_type.setText(R.string.daijia);
            viewHolder.tv_car_type.setText(R.string.use_daijia);
        } else if (couponType.equals("zhuanche")) {
            if (isCanUse) {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.discount_code_1);
            } else {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.discount_code_4);
            }
            viewHolder.tv_type.setText(R.string.zuanche);
            viewHolder.tv_car_type.setText(R.string.use_zuanche);
        } else {
            if (isCanUse) {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.discount_code_3);
            } else {
                viewHolder.rl_bg.setBackgroundResource(R.drawable.discount_code_4);
            }
            viewHolder.tv_type.setText(R.string.chuzu);
            viewHolder.tv_car_type.setText(R.string.use_chuzu);
        }

        // The footer visibility is set on every bind, because holders are recycled.
        if ((isFoot) && (position == getItemCount() - 1)) {
            viewHolder.tv_foot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_foot.setVisibility(View.GONE);
        }

        // tv_money_hint is hidden on every row after its text is set, so neither hint text above
        // is displayed.
        viewHolder.tv_money_hint.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_discount_list, parent, false));
    }

    /**
     * Formats a millisecond timestamp with the given pattern in the device's default time zone,
     * using a new formatter on each call.
     */
    private String format(long timeStamp, String formatStr) {
        SimpleDateFormat dataFormat = new SimpleDateFormat(formatStr, Locale.CHINESE);
        Date date = new Date(timeStamp);
        return dataFormat.format(date);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_foot;
        public TextView tv_type;
        public TextView tv_car_type;
        public TextView tv_time;
        public TextView tv_money;
        public TextView tv_money_hint;
        public RelativeLayout rl_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_bg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_car_type = (TextView) itemView.findViewById(R.id.tv_car_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_money_hint = (TextView) itemView.findViewById(R.id.tv_money_hint);
        }
    }

}
