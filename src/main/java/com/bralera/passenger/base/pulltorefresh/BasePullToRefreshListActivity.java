/*
 * Base screen for a paged, pull-to-refresh RecyclerView list. initView looks up the shared layout
 * and hides a scroll-to-top button, and unless onCreatSendHttp returns false it starts the first
 * load. Every load goes through netWorkRequest, which checks connectivity and then hands the
 * current page index and page size to the subclass's onCallback. The subclass answers with
 * onHttpFail or one of the onHttpSuccess variants. These replace the list when start is 0 or
 * append otherwise, advance start when more pages remain, and set the footer and load-more state.
 * start is the shared cursor: onRefresh sets it to 0, and only a success that reports more pages
 * increases it.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.animation.LayoutTransition;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.tenfei.weiget.recyclerview.refreshload.RecyclerViewOnScrollListener;
import com.base.tenfei.weiget.recyclerview.refreshload.SampleHeader;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;
import com.bralera.passenger.R;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public abstract class BasePullToRefreshListActivity<T> extends BaseListActivity<T> implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScrollListener.onLoadScrollListener {

    //页数
    protected int start = 1;

    //每页数量
    protected int pageSize = 10;
    //分页的总数字
    protected int total;

    protected FloatingActionButton mTopIv;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mPullRecyclerView;
    protected TextView mErrorTv;

    protected LinearLayout mTopLayout;
    public RelativeLayout mBaseListLayout;
    protected LinearLayout mBottomLayout;
    /**
     * Delay in milliseconds before setRefreshHint stops the refresh spinner.
     */
    protected int SWIPEREFRESH_TIME = 700;

    /**
     * Must start the request for the given page and later report back through onHttpFail or an
     * onHttpSuccess variant; pageIndex is 0 for a refresh.
     */
    protected abstract void onCallback(int pageIndex, int pageSize);

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(getTitleText())) {
            mTitleBar.setTitle(getTitleText());
        }
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mBaseListLayout = (RelativeLayout) findViewById(R.id.base_list_layout);
        // One transition object is shared by the top and bottom containers, so adding or removing
        // their views animates.
        LayoutTransition lt = new LayoutTransition();
        mTopLayout.setLayoutTransition(lt);
        if (mTopLayout != null) {
            mTopLayout.setVisibility(View.GONE);
        }
        mBottomLayout = (LinearLayout) findViewById(R.id.pull_list_bottom_layout);
        mBottomLayout.setLayoutTransition(lt);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mPullRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        mErrorTv = (TextView) findViewById(R.id.empty);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);
        initListHelper(this);
        mTopIv = (FloatingActionButton) findViewById(R.id.iv_top);
        // Starts hidden without animation; the click handler and both scroll callbacks below only
        // ever hide it.
        mTopIv.hide(false);
        mTopIv.setColorNormalResId(R.color.transparent);
        mTopIv.setColorPressedResId(R.color.transparent);
        mTopIv.setColorRippleResId(R.color.transparent);
        mTopIv.setShadow(false);
        ViewUtils.moveWithButton(findViewById(R.id.iv_top_text), mTopIv);
        mTopIv.setOnClickListener(v -> {
            mPullRecyclerView.scrollToPosition(0);
            mTopIv.hide();
        });
        mTopIv.attachToRecyclerView(mPullRecyclerView, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                mTopIv.hide();
            }

            @Override
            public void onScrollUp() {

            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = mPullRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Near the top of the list (first visible position 0 to 5) the button is
                    // hidden.
                    if (firstVisibleItem <= 5) {
                        mTopIv.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Runs last, after the view lookups and initListHelper, because both the request path and
        // the response path use them.
        if (onCreatSendHttp()) {
            onRefresh();
        }
    }

    //下拉刷新方法
    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response replace the list instead of appending to it.
        start = 0;
        netWorkRequest();
    }

    @Override
    public void onLoadNextPage() {
        // Requests page start as it stands; a previous success that reported more pages has
        // already advanced it.
        netWorkRequest();
    }

    @Override
    public void onEmptyClick(final boolean reload) {
        onRefresh();
    }

    //创建界面时是否自动请求
    protected boolean onCreatSendHttp() {
        return true;
    }

    protected abstract String getTitleText();

    //底部视图添加
    public View getBottomLayoutView(int layoutRoesId) {
        // Inflated without a parent, then replaces anything added earlier, so only the latest view
        // shows.
        View view = LayoutInflater.from(mActivity).inflate(layoutRoesId, null);
        mBottomLayout.removeAllViews();
        mBottomLayout.addView(view);
        mBottomLayout.setVisibility(View.VISIBLE);
        return view;
    }

    //顶部视图添加
    public View getTopLayoutView(int layoutRoesId) {
        View view = LayoutInflater.from(mActivity).inflate(layoutRoesId, null);
        // The top container is set GONE in initView and becomes visible the first time a view is
        // added.
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.removeAllViews();
        mTopLayout.addView(view);
        return view;
    }

    //网络请求
    public void netWorkRequest() {
        // The spinner is driven only for a refresh, and it turns on only when the network is up.
        if (start == 0) {
            mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        }
        // With no network nothing is sent. A refresh shows the error text, while a next-page load
        // returns without changing the footer.
        if (!TFUtils.isNetworkAvailable()) {
            closeProgress();
            if (start == 0) {
                bindError(getString(R.string.no_available_network));
            }
            return;
        }
        onCallback(start, getPageSize());
    }
    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        // The spinner is cleared after SWIPEREFRESH_TIME (700 ms by default) rather than at once.
        mSwipeRefreshLayout.postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), SWIPEREFRESH_TIME);
    }

    @Override
    protected TextView getErrorTv() {
        return mErrorTv;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mPullRecyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected View getViewHeader() {
        //自定义下拉刷新风格的样式
        return new SampleHeader(mActivity);
    }



    @Override
    protected int getPageSize() {
        return pageSize;
    }

    //请求失败
    public void onHttpFail(String msg) {
        // start is still the failed page's index. At 1 or more a load-more failed, so only the
        // footer shows an error and the list stays. At 0 the list is replaced by the error
        // message, using a default text when msg is empty.
        if (start >= 1) {
            mListHelper.setFooterViewStateError();
        } else {
            bindError(TextUtils.isEmpty(msg) ? "服务器开小差啦，请稍后再试" : msg);
        }
        setRefreshHint();
    }

    //请求成功
    protected void onHttpSuccessPageNum(List<T> rows) {
        // With no total known, a full page is taken as a sign that more may follow. With pageSize
        // 10, 10 or 20 rows give true; 7 rows, an empty list or null give false.
        onHttpSuccess(rows, rows != null && !rows.isEmpty() && rows.size() % pageSize == 0);
    }

    /**
     * Unlike the boolean variant, this one does not scroll back to the top after a refresh.
     */
    protected void onHttpSuccess(List<T> rows, int total) {
        this.total = total;
        if (start == 0) {
            resetList(rows);
        } else {
            addList(rows);
        }
        if (getCount() > 0) {
            mListHelper.bindValue();
        }
        // A page size of 0 or less turns paging off: the footer stays normal, and the method
        // returns before start, setRefreshHint or the load flag are touched.
        if (getPageSize() <= 0) {
            mListHelper.setFooterViewStateNormal();
            return;
        }
        boolean load = false;
        // Example with total 25 and pages of 10. After the first page, count 10 < 25, so start
        // goes from 0 to 1 and the footer stays normal. After the third page, count 25 is not
        // below total, start stays 2 and the footer shows the end.
        if (getCount() < total) {
            load = true;
        }
        if (load) {
            start++;
            mListHelper.setFooterViewStateNormal();
        } else if (start == 0 && total == rows.size()) {
            mListHelper.setFooterViewStateNormal();
        } else {
            mListHelper.setFooterViewStateEnd();
        }
        setRefreshHint();
        mListHelper.setLoad(load);
    }

    protected void bindListRequestParams(Map<String, String> map) {

    }

    protected void onHttpSuccessAllPage(List<T> rows, int pages) {
        // pages is a count while start is 0-based. With 3 pages, start 0 and 1 give true and start
        // 2 gives false.
        boolean load = start < pages - 1;
        onHttpSuccess(rows, load);
    }

    protected void onHttpSuccess(List<T> rows, boolean load) {
        if (start == 0) {
            resetList(rows);
            mPullRecyclerView.scrollToPosition(0);
        } else {
            addList(rows);
        }
        if (getCount() > 0) {
            mListHelper.bindValue();
        }
        if (getPageSize() <= 0) {
            mListHelper.setFooterViewStateNormal();
            return;
        }
        if (load) {
            start++;
            mListHelper.setFooterViewStateNormal();
        } else if (start == 0 && getCount() < getPageSize()) {
            mListHelper.setFooterViewStateNormal();
        } else {
            mListHelper.setFooterViewStateEnd();
        }
        setRefreshHint();
        mListHelper.setLoad(load);

    }

    protected boolean getGroupList() {
        return false;
    }
}
