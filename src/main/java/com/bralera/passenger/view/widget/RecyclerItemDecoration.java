package com.bralera.passenger.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距
 * <p>
 * For a grid of spanCount columns: space (in px) between neighbouring columns and between rows,
 * none along the outer edges. Each cell gives up the same width, so the columns stay equal.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    public RecyclerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, so its offsets are left as they
        // are.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes every item takes exactly one span.
        int column = position % spanCount;
        // With space 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0. Every cell gives up 20, and neighbouring gaps add up to 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Every row but the first keeps space above it.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
