/*
 * Shows, as RecyclerView cards, the shared accounts that others have opened for the current user.
 * Each card shows the opener's nickname, the trip count, the monthly limit and the total spend.
 * The owner supplies rows through setData, which copies the list and redraws. Tapping a card opens
 * SharedAccountDetailActivity with false and that card's row.
 */
package com.bralera.passenger.ui.accountshared;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.data.accountshared.AccountSharedData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AccoutBeUsedByMeAdapter extends RecyclerView.Adapter {


    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    private ArrayList<AccountSharedData> mDatas;
    private boolean isFoot;


    public AccoutBeUsedByMeAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(this.mActivity);
        mDatas = new ArrayList<>();
    }

    /**
     * Swaps in a fresh empty list instead of clearing the old one, so a list returned earlier by
     * getData keeps its rows.
     */
    public void clearData() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param datas 数据
     */
    public void setData(ArrayList<AccountSharedData> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // A shallow copy, so a caller can clear or append to its own list without changing the
        // shown rows until it calls setData again; null shows as no rows.
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it alter the rows without any
     * redraw being requested.
     */
    public ArrayList<AccountSharedData> getData() {
        if (null == mDatas) {
            mDatas = new ArrayList<>();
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
        ViewHolder mViewHolder = (ViewHolder) holder;
        final AccountSharedData mAccountSharedData = mDatas.get(position);
        // The listener is set again on every bind and captures this row, so a recycled view opens
        // whichever row it currently shows.
        mViewHolder.rl_bg.setOnClickListener(v -> {
            SharedAccountDetailActivity.startActivity(mActivity, false, mAccountSharedData);
        });
        String str = mAccountSharedData.getEnterpriseNickname() + "为我开通的亲密账户";
        mViewHolder.tv_title.setText(str);
        str = String.format("累计行程%d个", mAccountSharedData.getOrderNum());
        mViewHolder.tv_total_route.setText(str);

        // A limit of 0 means unlimited; otherwise two decimals are shown, e.g. 500 gives
        // 每月额度500.00元.
        if (mAccountSharedData.getMinimumcharge() == 0) {
            str = "每月额度无限额";
        } else {
            str = String.format("每月额度%.2f元", mAccountSharedData.getMinimumcharge());
        }
        mViewHolder.tv_money_by_month.setText(str);
        str = String.format("累计消费%.2f元", mAccountSharedData.getUserMoney());
        mViewHolder.tv_total_money.setText(str);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_account_be_used_by_me, parent, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_bg;
        public TextView tv_title;
        public TextView tv_total_route;
        public TextView tv_money_by_month;
        public TextView tv_total_money;

        public ViewHolder(View view) {
            super(view);
            rl_bg = view.findViewById(R.id.rl_bg);
            tv_title = view.findViewById(R.id.tv_title);
            tv_total_route = view.findViewById(R.id.tv_total_route);
            tv_money_by_month = view.findViewById(R.id.tv_money_by_month);
            tv_total_money = view.findViewById(R.id.tv_total_money);
        }
    }

    private String format(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
        Date date = new Date(millis);
        return format.format(date);
    }

}
