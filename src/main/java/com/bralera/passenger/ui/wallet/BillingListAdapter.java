/*
 * Binds bill records to rows of the billing list, showing each record's memo, creation time and
 * signed amount. The activity pushes rows in with setData and controls the end-of-list footer with
 * setIsFoot. The footer appears only under the last row.
 */
package com.bralera.passenger.ui.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.data.wallet.BillData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BillingListAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private ArrayList<BillData> mDatas;
    /**
     * When true, the last row shows its end-of-list footer text.
     */
    private boolean isFoot;

    public BillingListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mDatas = new ArrayList<BillData>();
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so a list earlier returned by
     * getData is left untouched.
     */
    public void clearData() {
        mDatas = new ArrayList<BillData>();
        notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list are
     * not shown until setData is called again. A null argument empties the adapter.
     */
    public void setData(ArrayList<BillData> list) {
        if (list == null) {
            list = new ArrayList<BillData>();
        }
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<BillData> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<BillData>();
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

        BillData billData = mDatas.get(position);
        // getRecordCreatedStr must hold an epoch time in milliseconds as digits; Long.parseLong
        // throws NumberFormatException on any other text.
        long time = Long.parseLong(billData.getRecordCreatedStr());
        Date date = new Date(time);
        // A new formatter per row uses the device's default time zone. For example, a time of 0
        // renders as the epoch in that zone.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);

        String dateStr = dataFormat.format(date);
        viewHolder.tv_bill_time.setText(dateStr);

        int recordType = billData.getRecordType();
        DecimalFormat df = new DecimalFormat("0.00");

        viewHolder.tv_bill_type.setText(billData.getRecordMemo());
        // Record type 1 is shown as income, for example 12.5 becomes "+￥12.50" in blue. Every
        // other type keeps the formatted sign, and -12.5 becomes "-12.50" and then "-￥12.50". A
        // non-negative amount of another type gets no currency sign.
        if (recordType == 1) {
            viewHolder.tv_money.setText("+￥" + df.format(billData.getRecordMoney()));
            viewHolder.tv_money.setTextColor(mActivity.getResources().getColor(R.color.color_3399FF));
        } else {
            String money = df.format(billData.getRecordMoney());
            money = money.replace("-", "-￥");
            viewHolder.tv_money.setText(money);
            viewHolder.tv_money.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }

        // Every row sets the footer's visibility explicitly, because recycled holders keep
        // whatever the previous row set.
        if ((isFoot) && (position == getItemCount() - 1)) {
            viewHolder.tv_foot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_foot.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_billing_list, parent, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_bill_type;
        public TextView tv_bill_time;
        public TextView tv_money;
        public TextView tv_foot;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bill_type = (TextView) itemView.findViewById(R.id.tv_bill_type);
            tv_bill_time = (TextView) itemView.findViewById(R.id.tv_bill_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
        }
    }

}
