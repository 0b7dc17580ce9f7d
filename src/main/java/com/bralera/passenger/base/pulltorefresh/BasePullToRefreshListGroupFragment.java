/*
 * Grouped variant of the list fragment with a header text and a divider line. Both start hidden
 * and are hidden again when a refresh fails or returns nothing. It keeps mDataListAllSize and
 * groupList, both reset on each refresh. It decides whether more pages exist from mDataListAllSize
 * rather than from the adapter count. onHttpSuccessAll replaces the list with rows on every page
 * instead of appending.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带组的下拉刷新列表
 */

public abstract class BasePullToRefreshListGroupFragment<T>  extends BasePullToRefreshListFragment<T> {
    protected TextView tvStickyHeaderView;
    protected View lineStickyHeaderView;
    public static final int TYPE_SHOW_HEADER = 0;//悬空布局
    public static final int TYPE_SHOW_CONTENT = 1;//内容布局
    protected int mDataListAllSize=0;
    protected List<String> groupList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list_group;
    }

    @Override
    public void onRefresh() {
        // Cleared before the base refresh, so the count and group names start over with page 0.
        mDataListAllSize=0;
        groupList.clear();
        super.onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        tvStickyHeaderView.setVisibility(View.GONE);
        lineStickyHeaderView=findViewById(R.id.item_line);
        lineStickyHeaderView.setVisibility(View.GONE);
        mPullRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    @Override
    public void onHttpFail(String msg) {
        if(indexPage==0){
            tvStickyHeaderView.setVisibility(View.GONE);
            lineStickyHeaderView.setVisibility(View.GONE);
        }
        super.onHttpFail(msg);
    }

    @Override
    protected void onHttpSuccessPageNum(List<T> rows) {
        onHttpSuccess(rows, rows != null && !rows.isEmpty() && rows.size() % pageSize == 0);
    }

    @Override
    protected void onHttpSuccess(List rows, int total) {
        if (total == 0 || (indexPage == 0 && rows.size() == 0)) {
            tvStickyHeaderView.setVisibility(View.GONE);
            lineStickyHeaderView.setVisibility(View.GONE);
        }
        // Goes through the boolean variant, so the base total field is not updated. More pages
        // exist only while mDataListAllSize is below total: e.g. total 25 with mDataListAllSize 0
        // after a refresh gives true.
        super.onHttpSuccess(rows, mDataListAllSize<total);
    }

    @Override
    protected void onHttpSuccess(List rows, boolean load) {
        if(indexPage==0 && rows.size() == 0){
            tvStickyHeaderView.setVisibility(View.GONE);
            lineStickyHeaderView.setVisibility(View.GONE);
        }
        super.onHttpSuccess(rows, load);
    }

    protected void onHttpSuccessAll(List rows, boolean load){
        if(indexPage==0 && rows.size() == 0){
            tvStickyHeaderView.setVisibility(View.GONE);
            lineStickyHeaderView.setVisibility(View.GONE);
        }
        // Rows replace the list on every page, not just on a refresh, while scrolling to the top
        // happens only when indexPage is 0.
        resetList(rows);
        if(indexPage==0){
            mPullRecyclerView.scrollToPosition(0);
        }
        if (getCount() > 0) {
            mListHelper.bindValue();
        }
        if(getPageSize()<=0){
            mListHelper.setFooterViewStateNormal();
            return;
        }
        // E.g. with load true after page 0, indexPage becomes 1 and the footer stays normal; with
        // load false after a later page, the footer shows the end.
        if(load){
            indexPage++;
            mListHelper.setFooterViewStateNormal();
        }else if(indexPage==0 && getCount()<getPageSize()){
            mListHelper.setFooterViewStateNormal();
        }else{
            mListHelper.setFooterViewStateEnd();
        }
        setRefreshHint();
        mListHelper.setLoad(load);

    }

    /**
     * @param type TYPE_SHOW_HEADER 或 TYPE_SHOW_CONTENT
     */
    public void setHeaderView(RecyclerView.ViewHolder holder, int type, String desc) {
        // Tags the row with its type and group name in the same form the grouped activity's scroll
        // listener reads.
        holder.itemView.setTag(type);
        holder.itemView.setContentDescription(desc);
    }
}
