/*
 * Shows the feedback photos in a RecyclerView. Each cell draws one Bitmap from mDatas, and a null
 * entry draws the "add photo" tile instead. mPhotos holds the matching File objects at the same
 * indexes, so a delete removes the same position from both lists. The host activity fills both
 * lists through setData and setPhotos and gets both back after each delete. The click handlers
 * cast the host to FeedBackActivity, so the adapter only works inside that activity.
 */
package com.bralera.passenger.ui.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.tenfei.weiget.IconFontView;
import com.base.tenfei.weiget.imageview.RoundImageView;
import com.bralera.passenger.R;

import java.io.File;
import java.util.ArrayList;

public class FeedBackAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Bitmaps that drive the cell count; a null element stands for the add-photo tile.
     */
    private ArrayList<Bitmap> mDatas;
    /**
     * Files kept index-aligned with mDatas; only the delete handler and setPhotos change it.
     */
    private ArrayList<File> mPhotos;
    private Activity mActivity;

    public FeedBackAdapter(Activity activity) {
        this.mActivity = activity;

        mLayoutInflater = LayoutInflater.from(activity);
        mDatas = new ArrayList<>();
        mPhotos = new ArrayList<>();
    }

    public void clearData() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; null yields an empty grid.
     */
    public void setData(ArrayList<Bitmap> datas) {
        if (null == datas) {
            datas = new ArrayList<>();
        }
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public ArrayList<Bitmap> getData() {
        if (null == mDatas) {
            return mDatas = new ArrayList<>();
        } else {
            return mDatas;
        }
    }

    /**
     * No notify here, because the files are never drawn; only mDatas affects the display.
     */
    public void setPhotos(ArrayList<File> datas) {
        if (null == datas) {
            datas = new ArrayList<>();
        }
        mPhotos.clear();
        mPhotos.addAll(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_feed_back, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The element type picks the layout: null shows only the add tile, a bitmap shows only the
        // photo cell.
        Bitmap photo = mDatas.get(position);
        if (null == photo) {
            viewHolder.rl_photo.setVisibility(View.GONE);
            viewHolder.ll_add_photo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_photo.setVisibility(View.VISIBLE);
            viewHolder.ll_add_photo.setVisibility(View.GONE);
            viewHolder.iv_photo.setImageBitmap(photo);
        }
        viewHolder.ifv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: [a,b,c] with no add tile, delete at 0 gives [b,c], then a null is
                // appended to give [b,c,null], so the add tile comes back; with [a,b,null] the
                // result is [b,null] and nothing is added.
                mDatas.remove(position);
                mPhotos.remove(position);
                if (!mDatas.contains(null)) {
                    mDatas.add(null);
                }
                ((FeedBackActivity) mActivity).setData(mDatas);
                ((FeedBackActivity) mActivity).setFiles(mPhotos);
                notifyDataSetChanged();
            }
        });
        viewHolder.ll_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FeedBackActivity) mActivity).onChangePhotoClick();
            }
        });
        // Tapping a photo cell does nothing.
        viewHolder.rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the tree
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout rl_photo;
        public RoundImageView iv_photo;
        public IconFontView ifv_delete;
        public LinearLayout ll_add_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_photo = (RelativeLayout) itemView.findViewById(R.id.rl_photo);
            iv_photo = (RoundImageView) itemView.findViewById(R.id.iv_photo);
            ifv_delete = (IconFontView) itemView.findViewById(R.id.ifv_delete);
            ll_add_photo = (LinearLayout) itemView.findViewById(R.id.ll_add_photo);
        }
    }
}
