/*
 * Binds order rows for a RecyclerView. Each row shows the status text, time, start and end
 * address, the product name coloured by product id, the pay method and the order number. A tap
 * opens one of two detail screens, chosen by the order's status and review flag. The rows live in
 * mDatas, which setData replaces with a copy and clearData with a fresh empty list, each followed
 * by a full notifyDataSetChanged. onCreateViewHolder inflates one row layout, ViewHolder caches
 * its views, and onBindViewHolder fills them on every bind.
 */
package com.bralera.passenger.ui.route;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class MyRouteListAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private ArrayList<GetOrdersData> mDatas;
    private LayoutInflater mLayoutInflater;

    private boolean isFoot;

    public MyRouteListAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        mDatas = new ArrayList<>();
    }

    /**
     * Swaps in a new list rather than clearing the old one, so a list earlier handed out by
     * getData keeps its rows.
     */
    public void clearData() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Copies into a new list of the adapter's own; a null argument just empties the rows, and the
     * list returned by getData may be passed back.
     */
    public void setData(ArrayList<GetOrdersData> mDatas) {
        if (mDatas == null) mDatas = new ArrayList<>();
        this.mDatas = new ArrayList<>(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the screen only after a
     * later notify or setData call.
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


        // The listener is set on every bind, so a recycled row opens the order it now shows, not
        // the one it was first bound to. An ended trip goes to the route detail screen only once
        // it is reviewed. Before that, like any status other than ended or canceled, it opens the
        // running-order screen by id.
        viewHolder.ll_main.setOnClickListener(v -> {
            switch (data.getStatus()) {
                case GetOrdersData.ORDER_STATUS_ENDTRIP:
                    if (data.isReview()) {
                        RouteDetailActivity.start(mActivity, data);
                    }
                    else {
                        OrderRunDetailActivity.start(mActivity, data.getId());
                    }
                    break;
                case GetOrdersData.ORDER_STATUS_CANCELED:
                    RouteDetailActivity.start(mActivity, data);
                    break;
                default:
                    OrderRunDetailActivity.start(mActivity, data.getId());
                    break;
            }

        });

        viewHolder.tv_status.setText(data.getStatueDes());
        viewHolder.tv_time.setText(TimeUtil.getTimeShowString(data.getServerTime(), false));
        viewHolder.tv_start_place.setText(data.getStartAddress());
        viewHolder.tv_end_place.setText(data.getEndAddress());
        // TextUtils.isEmpty is true for both null and empty, so either case shows as a blank
        // label.
        String carTypeName = TextUtils.isEmpty(data.getProductName()) ? "" : data.getProductName();

        viewHolder.tv_car_type.setText(carTypeName);

        // The id is tested in this order and the first match wins, so an id containing both J3 and
        // J1 takes the J3 colour. The final branch repeats the J3 colour, so every bind sets a
        // colour and a recycled row never keeps the previous one.
        String cartypeId = data.getProductId();
        if (cartypeId.contains("J3")) {
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_3399FF));
        }
        else if (cartypeId.contains("J1")) {
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_FFAD33));
        }
        else if (cartypeId.contains("J2")) {
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_45E660));
        }
        else {// 其它兜底
            viewHolder.tv_car_type.setTextColor(mActivity.getResources().getColor(R.color.color_3399FF));
        }

        String enterprisePhone = data.getEnterprisePhone();
        if (null == enterprisePhone || enterprisePhone.length() <= 0) {// 没有共享账户支付，用默认显示方式
            // With no shared account, the pay row is hidden when getPreAndAfterPayType is empty
            // and shown otherwise. The text below is set in both cases.
            if (data.getPreAndAfterPayType().length() == 0) {
                viewHolder.ll_pay_method.setVisibility(View.GONE);
            }
            else {
                viewHolder.ll_pay_method.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_pay_method.setText("支付方式  " + data.getPreAndAfterPayType());
        }
        else {// 有共享账户支付
            // Any non-empty enterprise phone makes the row visible and puts that phone in the
            // shared-account text, whatever the pay type holds.
            viewHolder.ll_pay_method.setVisibility(View.VISIBLE);
            String payMethod = String.format("支付方式  共享账户支付（%s）", enterprisePhone);
            viewHolder.tv_pay_method.setText(payMethod);
        }

        viewHolder.tv_orderid.setText("订单编号  " + data.getId());
    }

    private String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(time));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_route_list,
                parent, false));
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so each bind only sets
     * values.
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
        public TextView tv_orderid;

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
            tv_orderid = (TextView) itemView.findViewById(R.id.tv_orderid);
        }
    }


}
