/*
 * Shows a mixed list of order-history rows in a RecyclerView, where each GetOrdersData item
 * reports through getViewHolderType whether it is a group header or an order row. getItemViewType
 * passes that value to onCreateViewHolder, which inflates the matching layout and holder.
 * onBindViewHolder reads the same value again and fills in either the group name or the order's
 * status, time, addresses, id, product and vehicle type, with status-based colours. Tapping an
 * order row opens a detail screen chosen from its status. The list is replaced as a whole by
 * setData or emptied by clearData, and each is followed by a full refresh.
 */
package com.bralera.passenger.ui.route;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tenfei.weiget.IconFontView;
import com.bralera.passenger.R;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.data.route.OrderGroup;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemVH> {
    /**
     * These are the values getViewHolderType must return; any other value makes onCreateViewHolder
     * return a null holder and onBindViewHolder bind nothing.
     */
    public static final int GROUP_VH = 1;   //组名
    public static final int CHILD_VH = 2;   //子元素

    private Activity mActivity;
    /**
     * The adapter owns this list; setData copies items into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private List<GetOrdersData> mData;


    public HistoryAdapter(Activity activity) {
        mActivity = activity;
        mData = new ArrayList<>();
    }

    /**
     * A null items argument throws from addAll after the old rows were already cleared, and no
     * refresh is sent.
     */
    public void setData(List<GetOrdersData> items) {
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    private boolean isFoot;

    public void setIsFoot(boolean isFoot) {
        this.isFoot = isFoot;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int typs) {
        ItemVH vh = null;
        Log.d("dsm_typs", "onCreateViewHolder: " + typs);
        switch (typs) {
            case GROUP_VH:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_route_list, parent, false);
                vh = new GroupHolder(view1);
                break;
            case CHILD_VH:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_route_list, parent, false);
                vh = new ChildHolder(view2);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ItemVH holder, int position) {
        // The type is read from the item rather than from holder.getType(); both trace back to
        // getViewHolderType, so they match.
        int viewHolderType = mData.get(position).getViewHolderType();

        switch (viewHolderType) {
            case GROUP_VH:
                // Items that report GROUP_VH must be OrderGroup instances, or this cast throws
                // ClassCastException.
                OrderGroup group = (OrderGroup) mData.get(position);
                ((GroupHolder)holder).tv.setText(group.getGroupName());
                break;
            case CHILD_VH:
                final GetOrdersData historyOrderResData = mData.get(position);

                final ChildHolder holder1 = (ChildHolder) holder;
                // The listener is set on every bind, replacing the one left by the item this
                // recycled holder showed before. Finished orders open RouteDetailActivity with the
                // whole item once reviewed, and OrderRunDetailActivity by id otherwise. Canceled
                // orders always open RouteDetailActivity, and every other status opens
                // OrderRunDetailActivity.
                holder1.ll_main.setOnClickListener(v -> {
                    switch(historyOrderResData.getStatus()) {
                        case GetOrdersData.ORDER_STATUS_ENDTRIP:
                            if (historyOrderResData.isReview()) {
                                RouteDetailActivity.start(mActivity, historyOrderResData);
                            } else {
                                OrderRunDetailActivity.start(mActivity, historyOrderResData.getId());
                            }
                            break;

                        case GetOrdersData.ORDER_STATUS_CANCELED:
                            RouteDetailActivity.start(mActivity, historyOrderResData);
                            break;
                        default:
                            OrderRunDetailActivity.start(mActivity, historyOrderResData.getId());
                            break;
                    }
                });

                holder1.tv_status.setText(historyOrderResData.getStatueDes());
                holder1.tv_day.setText(TimeUtil.getDay(historyOrderResData.getServerTime()));
                holder1.tv_time.setText(TimeUtil.getTimeHm(historyOrderResData.getServerTime()));
                holder1.tv_start_place.setText(historyOrderResData.getStartAddress());
                holder1.tv_end_place.setText(historyOrderResData.getEndAddress());
                holder1.tv_orderid.setText("订单编号  " + historyOrderResData.getId());

                int gray = mActivity.getResources().getColor(R.color.color_tag_gray);
                int blue = mActivity.getResources().getColor(R.color.color_3399FF);
                int orange = mActivity.getResources().getColor(R.color.color_FFAD33);//待支付
                int green = mActivity.getResources().getColor(R.color.color_45E660);//进行中
                Drawable blueDrawable = mActivity.getResources().getDrawable(R.drawable.rect_round_blue_stroke);
                Drawable grayDrawable = mActivity.getResources().getDrawable(R.drawable.rect_round_gray_stroke);

                String productName;
                // Null or empty product names become an empty string, so a recycled row never
                // keeps the previous order's product.
                if (TextUtils.isEmpty(historyOrderResData.getProductName())) {
                    productName = "";
                } else {
                    productName = historyOrderResData.getProductName();
                }

                holder1.tv_product.setText(productName);

                // The view is hidden when the text is empty and made visible again otherwise,
                // since a recycled row may have been hidden for an earlier order.
                if (TextUtils.isEmpty(historyOrderResData.getVehicleTypeStr())) {
                    holder1.tv_car_type.setVisibility(View.GONE);
                } else {
                    holder1.tv_car_type.setVisibility(View.VISIBLE);
                    holder1.tv_car_type.setText(historyOrderResData.getVehicleTypeStr());
                }


                // && binds tighter than ||, so the row is gray when the trip has ended with
                // isTreatment true, or when the status is at or past ORDER_STATUS_CANCELED. Every
                // branch sets the tag, status and arrow colours, and both outer branches restyle
                // the car type, so recycled rows never keep stale colours.
                if(historyOrderResData.getStatus() >= GetOrdersData.ORDER_STATUS_ENDTRIP && historyOrderResData.isTreatment() ||
                        historyOrderResData.getStatus() >= GetOrdersData.ORDER_STATUS_CANCELED) {//取消||已评价
                    holder1.color_tag.setBackgroundColor(gray);
                    holder1.tv_status.setTextColor(gray);
                    holder1.if_arrow.setTextColor(gray);
                    holder1.tv_car_type.setTextColor(gray);
                    holder1.tv_car_type.setBackground(grayDrawable);
                } else {
                    holder1.tv_car_type.setTextColor(blue);
                    holder1.tv_car_type.setBackground(blueDrawable);
                    // Here a status at or past ORDER_STATUS_ENDTRIP already implies isTreatment is
                    // false, because the gray branch took the true case; such rows turn orange,
                    // and earlier statuses turn green.
                    if(historyOrderResData.getStatus() >= GetOrdersData.ORDER_STATUS_ENDTRIP && !historyOrderResData.isTreatment()) {
                        holder1.color_tag.setBackgroundColor(orange);
                        holder1.tv_status.setTextColor(orange);
                        holder1.if_arrow.setTextColor(orange);
                    } else {                                                    //进行中
                        holder1.color_tag.setBackgroundColor(green);
                        holder1.tv_status.setTextColor(green);
                        holder1.if_arrow.setTextColor(green);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onBindViewHolder, which casts the holder from the same getViewHolderType
        // value.
        return mData.get(position).getViewHolderType();
    }


    /**
     * Common holder type so one adapter covers both row kinds; each subclass reports the constant
     * for the layout it was built from.
     */
    abstract class ItemVH extends RecyclerView.ViewHolder {

        public ItemVH(View itemView) {
            super(itemView);
        }

        public abstract int getType();
    }

    class ChildHolder extends ItemVH{
        LinearLayout ll_main;
        TextView tv_car_type, tv_product, tv_start_place, tv_end_place, tv_day, tv_time, tv_status, tv_orderid;
        View color_tag;
        IconFontView if_arrow;

        /**
         * All views are looked up once here so each bind reuses them; tv_product is bound to the
         * tv_service_type view.
         */
        public ChildHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tv_car_type = (TextView) itemView.findViewById(R.id.tv_car_type);
            tv_product = (TextView) itemView.findViewById(R.id.tv_service_type);
            tv_start_place = (TextView) itemView.findViewById(R.id.tv_start_place);
            tv_end_place = (TextView) itemView.findViewById(R.id.tv_end_place);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_orderid = (TextView) itemView.findViewById(R.id.tv_orderid);
            color_tag = itemView.findViewById(R.id.color_tag);
            if_arrow = (IconFontView) itemView.findViewById(R.id.arrow_right);
        }

        @Override
        public int getType() {
            return CHILD_VH;
        }
    }

    class GroupHolder extends ItemVH{
        TextView tv ;
        public GroupHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_group_name);
        }

        @Override
        public int getType() {
            return GROUP_VH;
        }
    }
}
