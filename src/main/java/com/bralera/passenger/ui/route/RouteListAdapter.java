/*
 * Binds route rows to item views, showing status, time, both addresses and a car-type label whose
 * color depends on the type. The adapter owns a private list of rows, replaced wholesale by
 * setData or clearData, each followed by a full refresh. Tapping a row opens one of two detail
 * screens, picked from the status text that binding wrote into that row.
 */
package com.bralera.passenger.ui.route;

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
import com.bralera.passenger.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RouteListAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows as last handed in; never null after construction, and replaced rather than edited by
     * setData and clearData.
     */
    private ArrayList<GetOrdersData> mDatas;
    private boolean isFoot;

    public RouteListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mDatas = new ArrayList<>();
    }

    public void clearData() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Copies the given list, so later changes to the caller's list show only after another
     * setData; null becomes an empty list.
     */
    public void setData(ArrayList<GetOrdersData> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mDatas = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list rather than a copy, so edits made through it skip
     * notifyDataSetChanged.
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
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_route_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mViewHolder = (ViewHolder) holder;
        final GetOrdersData mGetOrdersData = mDatas.get(position);
        // The listener is set again on every bind, so a recycled view opens the row now bound to
        // it, not an earlier one.
        mViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice reads tv_status, which the bind below fills from getStatusDesc: a
                // not-yet-rated row opens OrderRunDetailActivity by order id, and any other opens
                // RouteDetailActivity with the whole row.
                String text = mViewHolder.tv_status.getText().toString().trim();
                if(text.equals("未评价")){
                    OrderRunDetailActivity.start(mActivity,mGetOrdersData.getId());
                }else {
                    RouteDetailActivity.start(mActivity, mGetOrdersData);
                }
            }
        });
        mViewHolder.tv_status.setText(mGetOrdersData.getStatusDesc(mActivity));
        mViewHolder.tv_time.setText(TimeUtil.getTimeShowString(mGetOrdersData.getServerTime(), false));
        mViewHolder.tv_start_place.setText(mGetOrdersData.getStartAddress());
        mViewHolder.tv_end_place.setText(mGetOrdersData.getEndAddress());
        String carTypeName = mGetOrdersData.getCarTypeName();
        // The label is a fixed prefix plus the type name, and the color below is chosen from that
        // same name.
        mViewHolder.tv_car_type.setText("腾飞出行－" + carTypeName);
        // The color follows the first match among taxi, designated driver and premium car. If
        // nothing matches, the layout's own #333333 is set, so a recycled view does not keep the
        // color from its last binding.
        if (carTypeName.contains("出租车")) {
            mViewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_3399FF));
        } else if (carTypeName.contains("代驾")) {
            mViewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_FFAD33));
        } else if (carTypeName.contains("专车")) {
            mViewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_45E660));
        } else {
            mViewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Looks up the item's views once per inflated layout, so each bind only sets text and
     * listeners.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_start_place;
        public TextView tv_end_place;
        public TextView tv_time;
        public TextView tv_car_type;
        public TextView tv_status;
        public LinearLayout ll_main;

        public ViewHolder(View view) {
            super(view);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
            tv_start_place = (TextView) view.findViewById(R.id.tv_start_place);
            tv_end_place = (TextView) view.findViewById(R.id.tv_end_place);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    private String format(long format, String style) {
        java.text.DateFormat mDateFormat = new SimpleDateFormat(style, Locale.CHINESE);
        return mDateFormat.format(new Date(format));
    }
}
