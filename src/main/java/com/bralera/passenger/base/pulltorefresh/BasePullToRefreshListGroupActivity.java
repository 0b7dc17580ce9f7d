/*
 * Grouped variant of the list activity that keeps a floating header text over the list, showing
 * the group of the row at the top. Adapters mark each row through setHeaderView, which stores a
 * TYPE_SHOW_HEADER or TYPE_SHOW_CONTENT tag and the group name as the content description. A
 * scroll listener reads these values from the rows under the floating header to set its text and
 * position. The success and failure overrides hide the header when a refresh yields nothing and
 * show it otherwise, then delegate to the base class.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.R;

import java.util.List;

/**
 * 带组的下拉刷新列表
 */

public abstract class BasePullToRefreshListGroupActivity<T> extends BasePullToRefreshListActivity<T> {
    protected TextView tvStickyHeaderView;
    public static final int TYPE_SHOW_HEADER = 0;//悬空布局
    public static final int TYPE_SHOW_CONTENT = 1;//内容布局

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list_group;
    }

    @Override
    public void initView() {
        super.initView();
        tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        tvStickyHeaderView.setVisibility(View.GONE);
        mPullRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Takes the group name from the row 5 px below the list top, at the header's
                // horizontal centre. Rows without a description leave the text unchanged.
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // The row just below the floating header's bottom edge decides whether the header
                // must be pushed up.
                View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() +1);

                if (transInfoView != null && transInfoView.getTag() != null) {

                    // Tags must be Integers, as setHeaderView stores them.
                    int transViewStatus = (int) transInfoView.getTag();
                    // E.g. header 40 px tall and the next group's header row at top 30: dealtY is
                    // -10, so the floating header moves up 10 px as the incoming one pushes it
                    // off.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                    if (transViewStatus == TYPE_SHOW_HEADER) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            // Once that row reaches the top of the list, the header returns to its
                            // resting place.
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == TYPE_SHOW_CONTENT) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });
    }
    @Override
    public void onHttpFail(String msg) {
        if(start==0){
            tvStickyHeaderView.setVisibility(View.GONE);
        }
        super.onHttpFail(msg);
    }

    @Override
    protected void onHttpSuccessPageNum(List<T> rows) {
        onHttpSuccess(rows, rows != null && !rows.isEmpty() && rows.size() % pageSize == 0);
    }

    @Override
    protected void onHttpSuccess(List rows, int total) {
        // Hidden when the server reports no items or a refresh returns an empty page; any other
        // result shows it.
        if (total == 0 || (start == 0 && rows.size() == 0)) {
            tvStickyHeaderView.setVisibility(View.GONE);
        } else {
            tvStickyHeaderView.setVisibility(View.VISIBLE);
        }
        super.onHttpSuccess(rows, total);
    }

    @Override
    protected void onHttpSuccess(List rows, boolean load) {
        if(start==0 && rows.size() == 0){
            tvStickyHeaderView.setVisibility(View.GONE);
        }else{
            tvStickyHeaderView.setVisibility(View.VISIBLE);
        }
        super.onHttpSuccess(rows, load);
    }

    /**
     * @param type TYPE_SHOW_HEADER 或 TYPE_SHOW_CONTENT
     */
    public void setHeaderView(RecyclerView.ViewHolder holder, int type, String desc) {
        // Read back by the scroll listener: the tag chooses between pushing the header up and
        // leaving it at rest, and the description becomes the header text.
        holder.itemView.setTag(type);
        holder.itemView.setContentDescription(desc);
    }
}
