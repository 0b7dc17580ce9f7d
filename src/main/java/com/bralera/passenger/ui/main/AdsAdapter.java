/*
 * Shows advertisements in a RecyclerView. Each row inflates item_ads, loads the ad image through
 * ImageLoadUtil and shows the title, which is hidden when empty. A row whose ad has a url opens
 * that url in a web page through WebViewUtil when tapped.
 */
package com.bralera.passenger.ui.main;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.glide.ImageLoadUtil;
import com.bralera.passenger.module.main.Advertisement;
import com.bralera.passenger.utils.WebViewUtil;

import java.util.List;

/**
 * 广告列表：图片和标题，点击打开广告页面
 * <p>
 * The context must be an Activity (the page is opened from it). The list given is shown as it
 * is, so the owner may keep changing it and call notifyDataSetChanged or updateData.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {

    private List<Advertisement> mDatas;
    private Context mContext;

    public AdsAdapter(List<Advertisement> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    /**
     * Swaps in the new list reference and redraws every row; null is accepted, because
     * getItemCount counts it as zero rows.
     */
    public void updateData(List<Advertisement> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Advertisement advertisement = mDatas.get(position);
        holder.tv_title.setText(advertisement.getTitle());
        // An empty or null title hides the text view, so the row shows only the image.
        holder.tv_title.setVisibility(TextUtils.isEmpty(advertisement.getTitle()) ? View.GONE : View.VISIBLE);
        ImageLoadUtil.loadIv(advertisement.getImage(), holder.iv_ads);
        // An ad without a page is not clickable.
        if (TextUtils.isEmpty(advertisement.getUrl())) {
            // Holders are recycled, so a row that last showed an ad with a url would keep its old
            // listener and open that ad's page; clearing the listener and the clickable flag
            // resets it.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        } else {
            // Setting a listener makes the view clickable again after a recycled non-clickable
            // row. The cast throws ClassCastException if the context passed in is not an Activity.
            holder.itemView.setOnClickListener(v -> WebViewUtil.gotoWebViewAllUrl((Activity) mContext,
                    advertisement.getTitle(), advertisement.getUrl()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_ads;
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            iv_ads = (ImageView) itemView.findViewById(R.id.iv_ads);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
