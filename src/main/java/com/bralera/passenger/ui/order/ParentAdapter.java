/*
 * Lists shared-account balances in a RecyclerView, one row per AccountSharedData, showing the
 * enterprise nickname, whether the account can pay and whether it is selected. Each bind derives
 * the status text, colours and check icon from the item's isCanPay and isSelect flags, so a change
 * shows only after the list is rebound, for example through initData. Tapping a row forwards its
 * position and item to the OnSelectParentLayout listener only when the account can pay; otherwise
 * a 余额不足 toast is shown and nothing else happens.
 */
package com.bralera.passenger.ui.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.tenfei.weiget.IconFontView;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.data.accountshared.AccountSharedData;

import java.util.ArrayList;
import java.util.List;

public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.MyViewHolder> {

    private List<AccountSharedData> list;
    private Context context;
    private OnSelectParentLayout listener;

    public ParentAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    public void initData(List<AccountSharedData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces a null list with an empty one before returning it, so callers always get a list.
     */
    public List<AccountSharedData> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    public void setListener(OnSelectParentLayout listener) {
        this.listener = listener;
    }

    @Override
    public ParentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.parent_layout, null));
    }

    @Override
    public void onBindViewHolder(ParentAdapter.MyViewHolder holder, int position) {
        // isCanPay picks both the status text and its colour: true gives 可支付 in color_3399ff,
        // false gives 余额不足 in color_999999.
        AccountSharedData accountSharedData = list.get(position);
        holder.mParentAccTv.setText("共享账号余额" + "(" + accountSharedData.getEnterpriseNickname() + ")");
        holder.mParentStatuTv.setText(accountSharedData.isCanPay() ? "可支付" : "余额不足");
        holder.mParentStatuTv.setTextColor(ContextCompat.getColor(context, accountSharedData.isCanPay() ? R.color.color_3399ff : R.color.color_999999));
        holder.mIcfCheckParent.setTextColor(
                ContextCompat.getColor(context, accountSharedData.isSelect() ? R.color.color_3399ff : R.color.color_999999)
        );
        // The check icon glyph follows isSelect; the adapter never changes that flag itself.
        holder.mIcfCheckParent.setText(accountSharedData.isSelect() ? R.string.icon_font_fufei_choice : R.string.icon_font_unchoice);
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accountSharedData.isCanPay()) {
                    // The listener must be set before a payable row is tapped; position is the one
                    // captured when this row was bound.
                    listener.selectParentLayout(position, accountSharedData);
                } else ToastUtil.showMessage("余额不足");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnSelectParentLayout {
        void selectParentLayout(int position, AccountSharedData bean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mParentAccTv;
        private IconFontView mIcfCheckParent;
        private TextView mParentStatuTv;
        private RelativeLayout mItemLayout;

        public MyViewHolder(View view) {
            super(view);
            mParentAccTv = (TextView) view.findViewById(R.id.parent_acc_tv);
            mIcfCheckParent = (IconFontView) view.findViewById(R.id.icf_check_parent);
            mParentStatuTv = (TextView) view.findViewById(R.id.parent_statu_tv);
            mItemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
        }
    }
}
