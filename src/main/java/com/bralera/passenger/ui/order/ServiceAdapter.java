/*
 * Binds a list of EstimateFareResponse fare estimates to service_card views in a RecyclerView, one
 * card per product. onBindViewHolder picks each card's price text, discount row, fare-rules link,
 * icon and checked style from substrings of the item's product id, and styles a "CHOOSE_ALL" row
 * as the preselected entry. Card clicks and checkbox changes go to listeners the owner supplies.
 * Each bound view carries its ViewHolder as a tag, so those shared listeners can tell which row
 * fired. setData replaces the list contents in place.
 */
package com.bralera.passenger.ui.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tenfei.weiget.IconFontView;
import com.bralera.passenger.R;
import com.bralera.passenger.data.main.EstimateFareResponse;
import com.bralera.passenger.utils.StringUtils;
import com.bralera.passenger.utils.Utils;
import com.bralera.passenger.utils.WebViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    private CompoundButton.OnCheckedChangeListener mCheckBoxListener;
    private View.OnClickListener mCardClickListener;
    /**
     * The adapter owns this list: setData copies the elements into it rather than keeping the
     * caller's list, so later changes to the caller's list do not reach the adapter.
     */
    List<EstimateFareResponse> mData;

    public ServiceAdapter(CompoundButton.OnCheckedChangeListener listener) {
        super();
        mCheckBoxListener = listener;
        mData = new ArrayList<>();
    }

    /**
     * Must be set before rows are bound; rows bound while it is null get no card click listener.
     */
    public void setOnCardClickListener(View.OnClickListener listener) {
        mCardClickListener = listener;
    }

    /**
     * Clears first, then copies; a null argument throws at addAll after the old contents are
     * already gone.
     */
    public void setData(List<EstimateFareResponse> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent is still
        // passed so the layout's root params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EstimateFareResponse data = mData.get(position);
        // The holder is stored as the tag on the card and the checkbox, so the shared listeners
        // can get it back from the view they receive, for example to read its adapter position.
        holder.cardView.setTag(holder);
        if (mCardClickListener != null)
            holder.cardView.setOnClickListener(mCardClickListener);
        holder.checkBox.setTag(holder);
        // The listener is attached before the setChecked calls further down, so it also receives
        // any check change made while binding.
        holder.checkBox.setOnCheckedChangeListener(mCheckBoxListener);
        holder.tvProductName.setText(data.getProductName());
        // The "CHOOSE_ALL" row shows no fare, discount or fare-rules link (a recycled view's are
        // hidden and dropped); its price text is set further down.
        if (!data.getProductId().contains("CHOOSE_ALL")) {
            double money = data.getMoney();
            double actualMoney = data.getActualMoney();
            String productId = data.getProductId();
            // Ids are matched by substring in this order, so an id containing one of these three
            // codes shows the server-supplied text even if it also contains J3.
            if (productId.contains("J2Q2P1") || productId.contains("J2Q2P2") || productId.contains("J2Q1P2")) {
                holder.tvPrice.setText(data.getText());
            } else if (data.getProductId().contains("J3")) {//一口价
                String priceStr = "<font size=16 >一口价</font> <font size=20 >"
                        + StringUtils.moneyFormat(money) + "</font> <font size=16 >元</font>";
                holder.tvPrice.setText(Html.fromHtml(priceStr));
            } else {
                // Only the amount is enlarged 1.2x, between the two-character prefix and the unit;
                // if moneyFormat gives "123.45", the text is 预计123.45元 and the span covers indices
                // 2 to 8. This branch uses actualMoney, while the J3 branch uses money.
                String moneyStr = StringUtils.moneyFormat(actualMoney);
                String text = "预计" + moneyStr + "元";
                int moneyLength = moneyStr.length();
                Spannable span = new SpannableString(text);
                span.setSpan(new RelativeSizeSpan(1.2f), 2, 2 + moneyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvPrice.setText(span);
            }
            if (data.isDiscount()) {
                holder.llDiscount.setVisibility(View.VISIBLE);
                // The full fare uses the double's default string form, not moneyFormat, so 30.0
                // shows as ￥30.0.
                holder.tvFullFare.setText("￥" + data.getMoney());
                // Strike-through is added to the paint's flags, keeping anti-aliasing and the rest.
                holder.tvFullFare.getPaint().setFlags(holder.tvFullFare.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvDiscount.setText(data.getPreferentialText());
            } else {
                holder.llDiscount.setVisibility(View.GONE);
            }
            // 计费规则
            final Context context = holder.llPrice.getContext();
            // The cast needs the RecyclerView to sit in an Activity context; data is captured, so
            // the link opens the URL of the item bound at this moment.
            holder.llPrice.setOnClickListener(v ->
                    WebViewUtil.gotoWebViewAllUrl((Activity) context, "计费规则", data.getUrl()));
        } else {
            holder.llDiscount.setVisibility(View.GONE);
            holder.llPrice.setOnClickListener(null);
        }
        setIcon(holder, data.getProductId());
        // With a single row, that row is checked and given a fixed 120dp height; the styling
        // branch below is skipped, so the card keeps its layout defaults or a recycled card's
        // styling.
        if (mData.size() == 1) {
            //只返回一条
            holder.checkBox.setChecked(true);
            //设置高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Utils.dp2px(120, holder.itemView.getContext()));
            holder.itemView.setLayoutParams(params);
            holder.itemView.requestLayout();
        } else {
            // Both branches set every styled property, so a recycled card never keeps the other
            // kind's color, text size, elevation or mask.
            if (data.getProductId().contains("CHOOSE_ALL")) {
                holder.checkBox.setChecked(true);
                holder.tvPrice.setText("按车型计价");
                holder.fastTag.setVisibility(View.VISIBLE);
                holder.detailArrow.setVisibility(View.GONE);
                holder.tvProductName.setTextColor(Color.parseColor("#4477FF"));
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.cardView.setCardElevation(10);
                holder.uncheckMask.setVisibility(View.GONE);
            } else {
                holder.checkBox.setChecked(false);
                holder.fastTag.setVisibility(View.GONE);
                holder.detailArrow.setVisibility(View.VISIBLE);
                holder.tvProductName.setTextColor(Color.BLACK);
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.cardView.setCardElevation(4);
                holder.uncheckMask.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts from newtaxi and tests J1, J2, J3, then CHOOSE_ALL, so the first matching code wins:
     * "J1P2" gets icon_net, while "J1P1P2" keeps newtaxi. An id matching none leaves the icon's
     * visibility as the recycled view had it.
     */
    private void setIcon(ViewHolder holder, String productId) {
        int resId = R.drawable.newtaxi;
        if (productId.contains("J1")) {
            if (!productId.contains("P1") && productId.contains("P2")) {
                resId = R.drawable.icon_net;
            }
            holder.ivCarIcon.setVisibility(View.VISIBLE);
        } else if (productId.contains("J2")) {
            // J2 hides the icon, yet the default resource is still set below.
            holder.ivCarIcon.setVisibility(View.GONE);
        } else if (productId.contains("J3")) {
            resId = R.drawable.icon_shuttle;
            holder.ivCarIcon.setVisibility(View.VISIBLE);
        } else if (productId.contains("CHOOSE_ALL")) {
            resId = R.mipmap.icon_all_car;
            holder.ivCarIcon.setVisibility(View.VISIBLE);
        }
        holder.ivCarIcon.setImageResource(resId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up each child view once when the card is created, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPrice;
        CheckBox checkBox;
        TextView tvProductName;
        ImageView ivCarIcon;
        LinearLayout llPrice;
        CardView cardView;
        LinearLayout llDiscount;
        TextView tvFullFare;
        TextView tvDiscount;
        View checkTag;
        TextView fastTag;
        IconFontView detailArrow;
        FrameLayout uncheckMask;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.price_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            ivCarIcon = (ImageView) itemView.findViewById(R.id.iv_car_icon);
            llPrice = (LinearLayout) itemView.findViewById(R.id.ll_price);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
            llDiscount = (LinearLayout) itemView.findViewById(R.id.ll_discount);
            tvFullFare = (TextView) itemView.findViewById(R.id.tv_full_fare);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount_content);
            checkTag = itemView.findViewById(R.id.check_tag);
            fastTag = (TextView) itemView.findViewById(R.id.fast_tag);
            detailArrow = (IconFontView) itemView.findViewById(R.id.detail_arrow);
            uncheckMask = (FrameLayout) itemView.findViewById(R.id.fl_mask);
        }
    }
}
