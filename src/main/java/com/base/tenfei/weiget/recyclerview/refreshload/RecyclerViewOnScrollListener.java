/*
 * Watches the RecyclerView it registers itself on. A downward scroll that first reaches the last
 * data item while setLoad(true) is in effect switches to the loading state and calls
 * onLoadNextPage once. The caller reports the outcome through setFooterViewStateNormal, End or
 * Error, and updates mLoad with setLoad. Each state change redraws one lazily built footer inside
 * the wrapping adapter, and a tap on the footer text in the error state runs the load again.
 */
package com.base.tenfei.weiget.recyclerview.refreshload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.tenfei.R;
import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;

/**
 * 上拉加载更多：构造时挂到RecyclerView上，滑到最后一项且setLoad(true)时回调onLoadNextPage。
 * The footer (loading / end / error, tap on error to retry) is shown only while the RecyclerView
 * holds a HeaderAndFooterRecyclerViewAdapter; with a plain adapter only the state is kept. The end
 * text is shown only when the list holds at least one page (pageSize items).
 */
public class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Footer states; mState holds the current one, and updateFooter maps it to the progress and
     * text views.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;
    private static final int STATE_ERROR = 3;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    /**
     * Items per page; 0 or less shows the end text however short the list is.
     */
    private final int mPageSize;
    private onLoadScrollListener mOnLoadScrollListener;

    // 是否还有下一页
    private boolean mLoad;
    // 上次回调时最后一项是否可见，滑到底部只回调一次，离开底部后再滑到底部会再次回调
    private boolean mAtBottom;
    private int mState = STATE_NORMAL;

    private View mFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterTv;

    public RecyclerViewOnScrollListener(Context context, RecyclerView recyclerView, int pageSize) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mPageSize = pageSize;
        recyclerView.addOnScrollListener(this);
    }

    public void setOnLoadScrollListener(onLoadScrollListener listener) {
        this.mOnLoadScrollListener = listener;
    }

    /**
     * @param load 是否还有下一页
     */
    public void setLoad(boolean load) {
        this.mLoad = load;
    }

    public void setFooterViewStateNormal() {
        setState(STATE_NORMAL);
    }

    public void setFooterViewStateEnd() {
        setState(STATE_END);
    }

    public void setFooterViewStateError() {
        setState(STATE_ERROR);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Footers are left out so the loading footer does not count as the bottom: with 20 data
        // items and one footer, itemCount is 21 and lastItem is 19.
        int lastItem = layoutManager.getItemCount() - 1 - getFooterCount(recyclerView.getAdapter());
        // An empty list with no footer gives lastItem -1, but lastVisible is then NO_POSITION, so
        // atBottom stays false.
        boolean atBottom = lastVisible != RecyclerView.NO_POSITION && lastVisible >= lastItem;
        // dy > 0 ignores layout passes and upward scrolls; !mAtBottom makes staying at the bottom
        // trigger only one load.
        if (atBottom && !mAtBottom && dy > 0 && mLoad) {
            loadNextPage();
        }
        // Updated on every callback, even when no load starts, so leaving the bottom re-arms the
        // trigger.
        mAtBottom = atBottom;
    }

    private int getFooterCount(RecyclerView.Adapter adapter) {
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterViewsCount();
        }
        return 0;
    }

    private void loadNextPage() {
        // The state changes at once, so a footer tap while loading is ignored.
        mState = STATE_LOADING;
        // 滑动回调中不能修改adapter，底部View在之后更新
        mRecyclerView.post(this::updateFooter);
        if (mOnLoadScrollListener != null) {
            mOnLoadScrollListener.onLoadNextPage();
        }
    }

    private void setState(int state) {
        mState = state;
        // Unlike loadNextPage, this updates the footer synchronously and changes the adapter at
        // once.
        updateFooter();
    }

    private void updateFooter() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
        if (mFooterView == null) {
            // Built once and reused; it is inflated without a parent, so its layout params are set
            // by hand.
            mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview_footer, null);
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.footer_progress);
            mFooterTv = (TextView) mFooterView.findViewById(R.id.footer_text);
            mFooterTv.setOnClickListener(v -> {
                if (mState == STATE_ERROR) {
                    loadNextPage();
                }
            });
        }
        // addFooterView ignores a footer already added, so only the first update inserts it.
        wrapper.addFooterView(mFooterView);

        mFooterProgress.setVisibility(mState == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (mState) {
            case STATE_LOADING:
                mFooterTv.setText(R.string.base_footer_loading);
                mFooterTv.setVisibility(View.VISIBLE);
                break;
            case STATE_END:
                mFooterTv.setText(R.string.base_footer_end);
                // For example, with pageSize 10, 7 items hide the end text and 23 items show it.
                boolean onePage = mPageSize <= 0 || wrapper.getInnerAdapter().getItemCount() >= mPageSize;
                mFooterTv.setVisibility(onePage ? View.VISIBLE : View.GONE);
                break;
            case STATE_ERROR:
                mFooterTv.setText(R.string.base_footer_error);
                mFooterTv.setVisibility(View.VISIBLE);
                break;
            default:
                mFooterTv.setVisibility(View.GONE);
                break;
        }
    }

    public interface onLoadScrollListener {
        void onLoadNextPage();
    }
}
