/*
 * Turns each CouponDetailData in its own list into an item_discount_cannot_use_list row, showing
 * validity dates, an amount or discount line, the coupon kind and an optional end-of-list footer.
 * Format strings are read once in the constructor. The owning fragment calls setData with its
 * whole accumulated list after each page, and calls setIsFoot once it knows whether more pages
 * follow. Rows are counted straight from the list, with no header or footer positions.
 */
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DiscountListCannotUseAdapter extends RecyclerView.Adapter {
    /**
     * These static format strings are shared by all instances, and each new adapter overwrites
     * them.
     */
    private static String str_some_money;
    private static String str_some_discount;
    private static String str_start_from;
    private static String str_validity_date2;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    // 列表数据
    private ArrayList<CouponDetailData> mDatas;
    private boolean isCanUse = false;
    /**
     * When true, only the last row shows its footer text.
     */
    private boolean isFoot;

    public DiscountListCannotUseAdapter(Activity pActivity) {
        mActivity = pActivity;
        mLayoutInflater = LayoutInflater.from(pActivity);
        mDatas = new ArrayList<>();
        str_some_money = pActivity.getResources().getString(R.string.some_money);
        str_some_discount = pActivity.getResources().getString(R.string.some_discount);
        str_start_from = pActivity.getResources().getString(R.string.start_from);
        str_validity_date2 = pActivity.getResources().getString(R.string.validity_date2);
    }

    public void clearData() {
        // Replaces the list with a new object instead of clearing it, so a list returned earlier
        // by getData keeps its old rows.
        mDatas = new ArrayList<CouponDetailData>();
        notifyDataSetChanged();
    }

    public void isCanUse(boolean canUse) {
        isCanUse = canUse;
    }

    public void setData(ArrayList<CouponDetailData> datas) {
        // A null argument is treated as an empty list, which clears all rows.
        if (datas == null) datas = new ArrayList<>();
        // Copies the items into this adapter's own list, so later changes to the caller's list
        // only show after the next setData.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public ArrayList<CouponDetailData> getData() {
        // Returns the adapter's own list rather than a copy.
        if (mDatas == null) mDatas = new ArrayList<CouponDetailData>();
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
        CouponData couponRule = couponDetailData.getCouponRule();
        // Both values are epoch milliseconds, as new Date(long) in format expects.
        long start = couponRule.getStart();
        long end = couponRule.getEnd();
        // An end of 0 means the coupon has no end date, so only a start date (yyyy-MM-dd) is
        // shown. Otherwise both dates are shown as compact yyyyMMdd.
        if (end == 0) {
            String startDate = format(start, "yyyy-MM-dd");
            viewHolder.tv_time.setText(String.format(str_start_from, startDate));
        } else {
            String startDate = format(start, "yyyyMMdd");
            String endDate = format(end, "yyyyMMdd");
            viewHolder.tv_time.setText(String.format(str_validity_date2, startDate, endDate));
        }

        // Type 1 shows a money amount with its minimum-spend hint. Any other type shows a discount
        // rate with its maximum-deduction hint.
        if (couponRule.getType() == 1) {
            viewHolder.tv_money.setText(String.format(str_some_money, String.valueOf(couponRule.getMoney())));
            viewHolder.tv_money_hint.setText(String.format("满%s可用", String.valueOf(couponDetailData.getMeetMoney())));
        } else {
            viewHolder.tv_money.setText(String.format(str_some_discount, String.valueOf(couponRule.getDiscount())));
            viewHolder.tv_money_hint.setText(String.format("最多抵¥%s", String.valueOf(couponDetailData.getDiscountMoney())));
        }

        viewHolder.rl_bg.setBackgroundResource(R.drawable.discount_code_4);

        String couponType = couponRule.getCouponType();
        // Only "daijia" and "zhuanche" are matched; any other value gets the chuzu labels.
        if (couponType.equals("daijia")) {
            viewHolder.tv_type.setText(R.string.daijia);
            viewHolder.tv_car_type.setText(R.string.use_daijia);
        } else if (couponType.equals("zhuanche")) {
            viewHolder.tv_type.setText(R.string.zuanche);
            viewHolder.tv_car_type.setText(R.string.use_zuanche);
        } else {
            viewHolder.tv_type.setText(R.string.chuzu);
            viewHolder.tv_car_type.setText(R.string.use_chuzu);
        }
        // With isFoot set and 5 rows, only position 4 shows the footer. Every other row hides it
        // again, which matters because recycled views keep their old visibility.
        if (isFoot && position == (getItemCount() - 1)) {
            viewHolder.tv_foot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_foot.setVisibility(View.GONE);
        }
        // The hint text set above ends up hidden on every row.
        viewHolder.tv_money_hint.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout. Passing false lets the
        // RecyclerView attach the view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_discount_cannot_use_list,
                parent, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_money;
        public TextView tv_car_type;
        public TextView tv_type;
        public TextView tv_time;
        public RelativeLayout rl_bg;
        public TextView tv_money_hint;
        public TextView tv_foot;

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

    /**
     * Builds a new formatter on every call, using the Chinese locale and the device's default time
     * zone.
     */
    private String format(long dateMillis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINESE);
        return formatter.format(new Date(dateMillis));
    }
}
