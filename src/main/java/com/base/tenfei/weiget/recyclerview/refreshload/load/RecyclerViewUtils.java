package com.base.tenfei.weiget.recyclerview.refreshload.load;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.tenfei.R;

/**
 * RecyclerView头部设置
 */
public class RecyclerViewUtils {

    /**
     * 设置列表头部。
     * When the RecyclerView already holds a HeaderAndFooterRecyclerViewAdapter the header is set
     * on it at once; otherwise (no adapter yet, or a plain adapter) it is kept on the RecyclerView
     * and added when a HeaderAndFooterRecyclerViewAdapter is set later. A plain adapter shows no
     * header.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        // A null view returns here and leaves any header parked earlier on the RecyclerView in
        // place.
        if (view == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            // Clear the parked header first, so a HeaderAndFooterRecyclerViewAdapter set later
            // does not add it again.
            recyclerView.setTag(R.id.base_recycler_pending_header, null);
            ((HeaderAndFooterRecyclerViewAdapter) adapter).setHeaderView(view);
        } else {
            recyclerView.setTag(R.id.base_recycler_pending_header, view);
        }
    }

    /**
     * Moves a parked header onto the adapter at most once, because the tag is cleared before it is
     * applied. Does nothing when no View is parked.
     */
    static void applyPendingHeaderView(RecyclerView recyclerView, HeaderAndFooterRecyclerViewAdapter adapter) {
        Object header = recyclerView.getTag(R.id.base_recycler_pending_header);
        if (header instanceof View) {
            recyclerView.setTag(R.id.base_recycler_pending_header, null);
            adapter.setHeaderViewSilently((View) header);
        }
    }
}
