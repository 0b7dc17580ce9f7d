/*
 * Wraps an inner adapter so positions run headers first, then the inner items, then footers.
 * getItemViewType encodes each header or footer by its index in a reserved range of negative view
 * types, and onCreateViewHolder decodes it back to the stored View. Header and footer holders wrap
 * those Views directly and are never bound. Inner positions are shifted by the header count both
 * when binding and when relaying the inner adapter's change notifications through the observer
 * registered in the constructor.
 */
package com.base.tenfei.weiget.recyclerview.refreshload.load;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任意RecyclerView.Adapter加上头部、底部View的包装adapter。
 * Data changes of the inner adapter are passed on with the header count added to the positions.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 头部类型为 TYPE_HEADER_VIEW + 序号，底部类型为 TYPE_FOOTER_VIEW + 序号
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    /**
     * Each range spans 1024 values, so up to 1024 headers and 1024 footers; inner view types
     * inside [TYPE_HEADER_VIEW, TYPE_END) would be taken for headers or footers.
     */
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1024;
    private static final int TYPE_END = Integer.MIN_VALUE + 2048;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    /**
     * Adding the header count to inner positions gives outer positions: with two headers, an
     * insert at inner 3 becomes an insert at 5.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // A negative start has no mapped position, so the whole list is refreshed.
            if (positionStart < 0) {
                notifyDataSetChanged();
                return;
            }
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (positionStart < 0) {
                notifyDataSetChanged();
                return;
            }
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart < 0) {
                notifyDataSetChanged();
                return;
            }
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (positionStart < 0) {
                notifyDataSetChanged();
                return;
            }
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerCount = getHeaderViewsCount();
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // From here on, every inner change reaches the RecyclerView through mDataObserver.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * 设置唯一的头部View（替换已有的头部）
     */
    public void setHeaderView(View header) {
        // Setting the same single header again is a no-op, which avoids a remove and reinsert.
        if (mHeaderViews.size() == 1 && mHeaderViews.get(0) == header) {
            return;
        }
        int oldCount = mHeaderViews.size();
        mHeaderViews.clear();
        if (oldCount > 0) {
            // Old headers are removed as one range before the new one is inserted at 0; for
            // example, two headers remove positions 0-1, then position 0 is inserted.
            notifyItemRangeRemoved(0, oldCount);
        }
        mHeaderViews.add(header);
        notifyItemInserted(0);
    }

    /**
     * Sets the header without a change notification; only for use while the adapter is being
     * attached to a RecyclerView, which lays out all its items afresh anyway.
     */
    void setHeaderViewSilently(View header) {
        mHeaderViews.clear();
        mHeaderViews.add(header);
    }

    public void addFooterView(View footer) {
        if (mFooterViews.contains(footer)) {
            return;
        }
        mFooterViews.add(footer);
        // Called after the add, so getItemCount() - 1 is the new footer: 1 header, 10 items and a
        // first footer give position 11.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 在设置本adapter之前调用过RecyclerViewUtils.setHeaderView时，在这里加上该头部
        RecyclerViewUtils.applyPendingHeaderView(recyclerView, this);
        // The inner adapter also gets the attach and detach callbacks, as it would if set
        // directly.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderViewsCount();
        int innerCount = mInnerAdapter.getItemCount();
        if (position < headerCount) {
            // For example, with 1 header and 10 inner items, position 0 is TYPE_HEADER_VIEW,
            // position 11 is TYPE_FOOTER_VIEW + 0, and position 5 asks the inner adapter for its
            // position 4.
            return TYPE_HEADER_VIEW + position;
        }
        if (position >= headerCount + innerCount) {
            return TYPE_FOOTER_VIEW + (position - headerCount - innerCount);
        }
        return mInnerAdapter.getItemViewType(position - headerCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_FOOTER_VIEW) {
            // viewType minus the range start is the index into the header list.
            return createFixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        }
        if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_END) {
            return createFixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder createFixedViewHolder(View view) {
        // 同一个View只能有一个父布局
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Params set by the caller are kept; only a view without params gets full width and
        // content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // 头部/底部View不进回收池，避免同一个View被两个ViewHolder持有
        holder.setIsRecyclable(false);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions fall outside the inner range and are not bound, since their
        // Views are fixed.
        int innerPosition = position - getHeaderViewsCount();
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Same mapping as above, passing payloads through for partial binds.
        int innerPosition = position - getHeaderViewsCount();
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, innerPosition, payloads);
        }
    }
}
