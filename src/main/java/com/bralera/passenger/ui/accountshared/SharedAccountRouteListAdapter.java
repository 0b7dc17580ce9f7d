/*
 * RecyclerView adapter for the shared-account trip list, wrapped by the activity in a
 * header/footer adapter. It keeps its own copy of the orders passed to setData. Each
 * item_new_route_list row shows the status, time, addresses, car type coloured by keyword, and a
 * payment line. Tapping a row opens the running-order detail for one status text and the route
 * detail for all others.
 */
package com.bralera.passenger.ui.accountshared;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.ui.route.RouteDetailActivity;
import com.bralera.passenger.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 共享账户行程列表适配器
 */
public class SharedAccountRouteListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private ArrayList<GetOrdersData> mDatas;
    /**
     * Set by the activity to true once the last page has arrived.
     */
    private boolean isFoot;

    public SharedAccountRouteListAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        mDatas = new ArrayList<>();
    }

    /**
     * Swaps in a new list instead of clearing, so a list already returned by getData keeps its
     * contents.
     */
    public void clearData() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Copying the input first lets callers pass any list, even mDatas itself, without losing rows
     * to the clear; null gives an empty list.
     */
    public void setData(ArrayList<GetOrdersData> data) {
        ArrayList<GetOrdersData> orderDatas;
        if (data == null) {
            orderDatas = new ArrayList<>();
        } else {
            orderDatas = new ArrayList<>(data);
        }
        mDatas.clear();
        mDatas.addAll(orderDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<GetOrdersData> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;

    }

    public void setIsFoot(boolean isFoot) {
        this.isFoot = isFoot;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_new_route_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder mViewHolder = (ViewHolder) viewHolder;
        final GetOrdersData mGetOrdersData = mDatas.get(position);
        // The click target is chosen from the status text bound below from the same order, so the
        // displayed text and the navigation stay in step.
        mViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewHolder.tv_status.getText().toString().trim().equals("未评价")) {
                    OrderRunDetailActivity.start(mActivity, mGetOrdersData.getId());
                } else {
                    RouteDetailActivity.start(mActivity, mGetOrdersData);
                }
            }
        });
        mViewHolder.tv_status.setText(mGetOrdersData.getStatusDesc(mActivity));
        mViewHolder.tv_time.setText(TimeUtil.getTimeShowString(mGetOrdersData.getServerTime(), false));
        mViewHolder.tv_start_place.setText(mGetOrdersData.getStartAddress());
        mViewHolder.tv_end_place.setText(mGetOrdersData.getEndAddress());

        // The colour is picked by substring, tried in this order. A name that contains none of the
        // three keywords keeps its current colour.
        String carTypeName = mGetOrdersData.getCarTypeName();
        mViewHolder.tv_car_type.setText("腾飞出行－" + carTypeName);
        if (carTypeName.contains("出租车")) {
            mViewHolder.tv_car_type
                    .setTextColor(mActivity.getResources().getColor(R.color.color_3399FF));
        } else if (carTypeName.contains("代驾")) {
            mViewHolder.tv_car_type
                    .setTextColor(mActivity.getResources().getColor(R.color.color_FFAD33));
        } else if (carTypeName.contains("专车")) {
            mViewHolder.tv_car_type
                    .setTextColor(mActivity.getResources().getColor(R.color.color_45E660));
        }

        /* 显示共享账户支付信息 */
        String corporationPhone = mGetOrdersData.getEnterprisePhone();
        // A non-empty enterprise phone means the trip was paid by a shared account, and the phone
        // is shown in the text. Otherwise the order's pay type is shown, and the row is hidden
        // when that type is empty.
        if (corporationPhone.length() > 0) {
            mViewHolder.ll_pay_method.setVisibility(View.VISIBLE);
            String monthlyPayShow = String.format("支付方式  共享账户支付（%s）", corporationPhone);
            mViewHolder.tv_pay_method.setText(monthlyPayShow);
        } else {
            if (mGetOrdersData.getPreAndAfterPayType().length() == 0) {
                mViewHolder.ll_pay_method.setVisibility(View.GONE);
            } else {
                mViewHolder.ll_pay_method.setVisibility(View.VISIBLE);
            }
            mViewHolder.tv_pay_method.setText("支付方式  " + mGetOrdersData.getPreAndAfterPayType());
        }

    }

    /**
     * Looks up each row's views once so binding only sets text, colour and visibility.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_car_type;// 车型
        public TextView tv_start_place;
        public TextView tv_end_place;
        public TextView tv_time;
        public TextView tv_status;
        public TextView tv_pay_method;
        public LinearLayout ll_main;
        public LinearLayout ll_pay_method;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tv_car_type = (TextView) itemView.findViewById(R.id.tv_car_type);
            tv_start_place = (TextView) itemView.findViewById(R.id.tv_start_place);
            tv_end_place = (TextView) itemView.findViewById(R.id.tv_end_place);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_pay_method = (TextView) itemView.findViewById(R.id.tv_pay_method);
            ll_pay_method = (LinearLayout) itemView.findViewById(R.id.ll_pay_method);
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the Chinese locale; a new formatter is
     * built on each call.
     */
    private String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(time));
    }

}
