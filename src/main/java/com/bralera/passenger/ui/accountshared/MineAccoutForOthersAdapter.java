/*
 * Binds shared-account records to RecyclerView rows. Each row shows the client, the trip count,
 * the monthly limit, total spending and the remaining quota. Background, monthly text and action
 * button change with whether sharing is suspended. Data is replaced as a whole through setData or
 * clearData, and each of these installs a new list and calls notifyDataSetChanged.
 * onCreateViewHolder inflates one row layout and onBindViewHolder fills it and wires its clicks. A
 * row tap opens the detail screen. Cancel and pause/resume taps go to the fragment given to
 * setMineAccoutForOthersFragment, which must be set before any of those buttons is tapped.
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

public class MineAccoutForOthersAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    /**
     * Rows shown, in display order. It is replaced rather than edited in place, so the fragment's
     * own accumulating list is never the adapter's list.
     */
    private ArrayList<AccountSharedData> mDatas;
    /**
     * Receives the cancel, stop and resume actions from row buttons. It is null until
     * setMineAccoutForOthersFragment is called.
     */
    private MineAccoutForOthersFragment mMineAccoutForOthersFragment;

    public MineAccoutForOthersAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        mDatas = new ArrayList<>();
    }

    public void setMineAccoutForOthersFragment(MineAccoutForOthersFragment mineAccoutForOthersFragment) {
        this.mMineAccoutForOthersFragment = mineAccoutForOthersFragment;
    }

    public void clearData() {
        this.mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * A null argument is treated as empty. Because the list is copied, later changes to the
     * caller's list do not reach the rows until setData is called again.
     */
    public void setData(ArrayList<AccountSharedData> listData) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        mDatas = new ArrayList<>(listData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public ArrayList<AccountSharedData> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    private boolean isFoot;

    public void setIsFoot(boolean isFoot) {
        this.isFoot = isFoot;
    }

    @Override
    public int getItemCount() {
        return  mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Holders are recycled across positions, so every listener and text below is set again on
        // each bind. The lambdas capture this position's record.
        AccountSharedData mAccountSharedData = mDatas.get(position);
        viewHolder.rl_bg.setOnClickListener(view -> SharedAccountDetailActivity.startActivity(mActivity, true, mAccountSharedData));

        viewHolder.tv_cancel_contact.setOnClickListener(view -> mMineAccoutForOthersFragment.cancelContact(mAccountSharedData.getClientName(), mAccountSharedData.getId()));

        String tv_titleContent = "我为" + mAccountSharedData.getClientName() +"开通的亲密账户";
        viewHolder.tv_title.setText(tv_titleContent);

        String tv_total_routeContent = String.format("累计行程%d个",mAccountSharedData.getOrderNum());
        viewHolder.tv_total_route.setText(tv_total_routeContent);

        // A minimumcharge of 0 means no monthly limit. In that case the remaining-quota line is
        // hidden and the monthly text shows no amount.
        if (mAccountSharedData.getMinimumcharge() == 0) {
            viewHolder.tv_money_can_use_by_month.setVisibility(View.GONE);
        } else {
            viewHolder.tv_money_can_use_by_month.setVisibility(View.VISIBLE);
        }

        String tv_money_by_monthContent = mAccountSharedData.getMinimumcharge() == 0 ? "每月额度无限额" : String.format("每月额度%.2f元",mAccountSharedData.getMinimumcharge());
        viewHolder.tv_money_by_month.setText(tv_money_by_monthContent);

        String tv_total_moneyContent = String.format("累计消费%.2f元", mAccountSharedData.getUsecharge());
        viewHolder.tv_total_money.setText(tv_total_moneyContent);

        // Remaining quota is the monthly limit minus the money used, clamped at zero. For example,
        // a limit of 100.00 with 130.50 used gives -30.50, which is shown as 0.00.
        double remainingQuota = mAccountSharedData.getMinimumcharge() - mAccountSharedData.getUserMoney();
        //如果当前可用余额为负数，则显示 0元
        remainingQuota = remainingQuota < 0 ? 0f : remainingQuota;
        String tv_money_can_use_by_monthContent = String.format("本月剩余额度%.2f元", remainingQuota);
        viewHolder.tv_money_can_use_by_month.setText(tv_money_can_use_by_monthContent);

        // This branch must run after the monthly text is set above. setShareStopped overwrites
        // that text, and setShared writes it back, so a recycled holder that was last bound as
        // suspended shows the right text.
        if (mAccountSharedData.isSuspendTypes()) {
            //已暂停共享
            setShareStopped(viewHolder, mAccountSharedData.getClientName(), mAccountSharedData.getId());
        } else {
            //共享中
            setShared(viewHolder, mAccountSharedData.getClientName(), mAccountSharedData.getId(), tv_money_by_monthContent);
        }

    }

    /**
     * Applies the suspended look and points the action button at resumeShare for this client and
     * id.
     */
    private void setShareStopped(ViewHolder holder, final String clientName, final long id) {
        holder.rl_bg.setBackgroundResource(R.drawable.item_stopped_shared_bg);
        holder.tv_money_by_month.setText("暂停共享");
        holder.tv_stop_share.setText("继续共享额度");
        holder.tv_stop_share.setOnClickListener(view -> mMineAccoutForOthersFragment.resumeShare(clientName, id));
    }

    /**
     * Applies the active look, restores monthText and points the action button at stopShare.
     */
    private void setShared(ViewHolder holder, final String clientName, final long id, String monthText) {
        holder.rl_bg.setBackgroundResource(R.drawable.item_for_other_bg);
        holder.tv_money_by_month.setText(monthText);
        holder.tv_stop_share.setText("暂停共享额度");
        holder.tv_stop_share.setOnClickListener(view -> mMineAccoutForOthersFragment.stopShare(clientName, id));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View view = mLayoutInflater.inflate(R.layout.item_mine_account_for_others, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Caches each row's child views, found once when the row is inflated, so binding does no
     * lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_bg;
        public TextView tv_title;
        public TextView tv_total_route;
        public TextView tv_money_by_month;
        public TextView tv_total_money;
        public TextView tv_money_can_use_by_month;
        public TextView tv_cancel_contact;
        public TextView tv_stop_share;

        public ViewHolder(View view) {
            super(view);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_total_route = (TextView) view.findViewById(R.id.tv_total_route);
            tv_money_by_month = (TextView) view.findViewById(R.id.tv_money_by_month);
            tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
            tv_money_can_use_by_month = (TextView) view.findViewById(R.id.tv_money_can_use_by_month);
            tv_cancel_contact = (TextView) view.findViewById(R.id.tv_cancel_contact);
            tv_stop_share = (TextView) view.findViewById(R.id.tv_stop_share);
        }
    }

    /**
     * 按给定格式格式化时间戳
     */
    private String format(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINESE).format(new Date(millis));
    }
}
