/*
 * RecyclerView adapter for the amount grid. It holds the RechargeData rows, shows each money text
 * and highlights one selected index. A tap moves the selection, flips the change flags of the old
 * and new rows, reports the index to the ChangePosition listener and redraws all rows. setData
 * refills the same list object, while clearData swaps in a new one.
 */
package com.bralera.passenger.ui.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.ui.wallet.data.RechargeData;

import java.util.ArrayList;

/**
 * 描述: 充值金额Adapter
 */
public class RechargeAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private ArrayList<RechargeData> mDatas;
    private ChangePosition mChangePosition;
    private int selectedPosition = -1;

    public RechargeAdapter(Activity activity) {
        this.mActivity = activity;
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.mDatas = new ArrayList<RechargeData>();
    }

    public void clearData() {
        mDatas = new ArrayList<RechargeData>();
        notifyDataSetChanged();
    }

    /**
     * A null list clears the grid. The caller's elements are copied into mDatas, so later edits to
     * the caller's list object are not seen.
     */
    public void setData(ArrayList<RechargeData> data) {
        if (data == null) {
            data = new ArrayList<RechargeData>();
        }
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 获取列表数据
     */
    public ArrayList<RechargeData> getData() {
        // Returns the live list, which RechargeActivity indexes with the selected position.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    public void setChangePosition(ChangePosition changePosition) {
        this.mChangePosition = changePosition;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_recharge, parent, false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_money.setText(mDatas.get(position).getMoney());

        // Highlighting follows selectedPosition, not each row's change flag.
        if (selectedPosition == position) {
            viewHolder.tv_money.setTextColor(mActivity.getResources().getColor(R.color.color_3399FF));
            viewHolder.tv_money.setBackgroundResource(R.drawable.bg_recharge_money_pressed);
        } else {
            viewHolder.tv_money.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
            viewHolder.tv_money.setBackgroundResource(R.drawable.bg_recharge_money_normal);
        }

        // position is fixed at bind time; notifyDataSetChanged after each tap rebinds every row,
        // so the listeners stay in step.
        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row again does nothing, so a tap cannot clear the
                // selection.
                if (position == selectedPosition) {
                    return;
                }
                if (selectedPosition != -1) {
                    // The old row's flag is flipped back; e.g. from rows starting false, picking 0
                    // then 2 leaves row 0 false and row 2 true.
                    mDatas.get(selectedPosition).setChange(!mDatas.get(selectedPosition).isChange());
                }

                selectedPosition = position;
                mDatas.get(position).setChange(!mDatas.get(position).isChange());

                // The listener is optional; without one the selection only changes the look.
                if (mChangePosition != null) {
                    mChangePosition.onChangePosition(selectedPosition);
                }

                notifyDataSetChanged();
            }
        });
    }

    public interface ChangePosition {
        void onChangePosition(int position);
    }
}
