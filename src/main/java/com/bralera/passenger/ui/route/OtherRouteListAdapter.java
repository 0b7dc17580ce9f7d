/*
 * Binds order rows for the other-route list. Each row shows the status text from getStatusDesc,
 * the time, the start and end address, a prefixed car type name coloured by keywords in that name,
 * and the pay method. Every tap opens RouteDetailActivity with the whole order, whatever its
 * status. Rows live in mDatas, which setData replaces with a copy and clearData with a fresh list,
 * each followed by notifyDataSetChanged. onCreateViewHolder inflates item_new_route_list and
 * ViewHolder caches its views.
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
import com.bralera.passenger.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OtherRouteListAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private ArrayList<GetOrdersData> mDatas;
    private LayoutInflater mLayoutInflater;

    private boolean isFoot;

    public OtherRouteListAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        mDatas = new ArrayList<>();
    }

    /**
     * Uses a new list rather than clear(), so a list taken from getData earlier keeps its rows.
     */
    public void clearData() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Copies the argument, so later changes to the caller's list reach the rows only through
     * another setData call. A null argument gives an empty list.
     */
    public void setData(ArrayList<GetOrdersData> mDatas) {
        if (mDatas == null) mDatas = new ArrayList<>();
        this.mDatas = new ArrayList<>(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<GetOrdersData> getData() {
        if (mDatas == null) mDatas = new ArrayList<>();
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
        final GetOrdersData data = mDatas.get(position);
        // Set on each bind so a recycled row opens the order it now shows.
        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteDetailActivity.start(mActivity, data);
            }
        });

        viewHolder.tv_status.setText(data.getStatusDesc(mActivity));
        viewHolder.tv_time.setText(TimeUtil.getTimeShowString(data.getServerTime(), false));
        viewHolder.tv_start_place.setText(data.getStartAddress());
        viewHolder.tv_end_place.setText(data.getEndAddress());
        String carTypeName = data.getCarTypeName();
        // The name is shown after a fixed prefix, and the colour test reads only the name.
        // Keywords are tried in order and the first match wins, so a name containing both 出租车 and
        // 代驾 is coloured as 出租车.
        viewHolder.tv_car_type.setText("星河用车－" + carTypeName);
        // A name matching none of these takes the layout's own #333333, also on a recycled view.
        if (carTypeName.contains("出租车")) {//出租车
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_3399FF));
        }
        else if (carTypeName.contains("代驾")) {//代驾
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_FFAD33));
        }
        else if (carTypeName.contains("专车")) {
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_45E660));
        }
        else {
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }

        String enterprisePhone = data.getEnterprisePhone();
        String passengerPhone = data.getPassengerPhone();
        // The shared-account text needs both phones to be non-empty, and it shows the passenger
        // phone, not the enterprise one. With only one of them set, the default pay display is
        // used.
        if (enterprisePhone.length() > 0 && passengerPhone.length() > 0) {
            viewHolder.ll_pay_method.setVisibility(View.VISIBLE);
            String payMethod = String.format("支付方式  我的共享账户为 ta（%s）支付", passengerPhone);
            viewHolder.tv_pay_method.setText(payMethod);
        }
        else {// 没有共享账户支付，用默认显示方式
            // The pay row is hidden for an empty pay type, but its text is still set in both
            // branches.
            if (data.getPreAndAfterPayType().length() == 0) {
                viewHolder.ll_pay_method.setVisibility(View.GONE);
            }
            else {
                viewHolder.ll_pay_method.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_pay_method.setText("支付方式  " + data.getPreAndAfterPayType());
        }
    }

    private String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(time));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_new_route_list,
                parent, false));
    }

    /**
     * Has the same views as MyRouteListAdapter's row except the order number, which this holder
     * does not look up.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_car_type;
        public TextView tv_start_place;
        public TextView tv_end_place;
        public TextView tv_time;
        public TextView tv_status;
        public TextView tv_pay_method;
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


}
