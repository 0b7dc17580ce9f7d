/*
 * Fragment counterpart of the paged pull-to-refresh list. It has the same view setup, connectivity
 * check, onCallback hand-off and replace-or-append response handling, with indexPage as the page
 * cursor. It adds lazy loading for tabs: isCreateView records that initView has found the views,
 * and isLoadData records that data is still wanted. A refresh runs when the views are created if
 * the fragment is the first tab or already visible. Otherwise it runs later, when
 * setUserVisibleHint reports the fragment visible while data is still wanted. Failures and a
 * missing network set isLoadData back to true, so the tab tries again the next time it is shown.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public abstract class BasePullToRefreshListFragment<T> extends BaseListFragment<T> implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScrollListener.onLoadScrollListener {

    //页数
    protected int indexPage = 1;

    //每页数量
    protected int pageSize = 10;
    //分页的总数字
    protected int total;
    protected FloatingActionButton mTopIv;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mPullRecyclerView;
    protected TextView mErrorTv;

    protected LinearLayout mTopLayout;
    protected RelativeLayout mLayoutBg;
    protected LinearLayout mBottomLayout;
    /**
     * True while this fragment still needs data. onRefresh clears it before sending, so repeated
     * visibility hints do not resend; a failure or no network sets it again.
     */
    public boolean isLoadData = true;
    /**
     * Set at the end of initView. Until then setUserVisibleHint does not refresh and
     * netWorkRequest does not touch the spinner.
     */
    private boolean isCreateView = false;

    protected abstract void onCallback(int pageIndex, int pageSize);

    /**
     * When true, initView loads at once even if no visibility hint has arrived.
     */
    public abstract boolean indexFristFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(getTitleText())) {
            mTitleBar.setTitle(getTitleText());
        }
        mLayoutBg = (RelativeLayout) findViewById(R.id.layout_bg);
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mTopLayout.setVisibility(View.GONE);
        mBottomLayout = (LinearLayout) findViewById(R.id.pull_list_bottom_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mPullRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        mErrorTv = (TextView) findViewById(R.id.empty);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);
        initListHelper(this);
        mTopIv = (FloatingActionButton) findViewById(R.id.iv_top);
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
        // Must be set before the onRefresh below, so that netWorkRequest drives the spinner for
        // this first load.
        isCreateView = true;
        // A tab already shown before its views existed had its visibility hint skipped; it loads now.
        if (indexFristFragment() || getUserVisibleHint())
            onRefresh();
    }

    //下拉刷新方法
    @Override
    public void onRefresh() {
        // Cleared before the request, so a visibility change while the request is running does not
        // start another one.
        isLoadData = false;
        indexPage = 0;
        netWorkRequest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only a visible tab that still wants data and whose views exist; a hint that
        // arrives before initView is ignored here.
        if (isVisibleToUser && isLoadData && isCreateView)
            onRefresh();
    }

    @Override
    public void onLoadNextPage() {
        netWorkRequest();
    }

    @Override
    public void onEmptyClick(final boolean reload) {
        onRefresh();
    }

    protected String getTitleText() {
        return "";
    }

    //网络请求
    public void netWorkRequest() {
        // isCreateView keeps the spinner from being used before initView has found it.
        if (indexPage == 0 && isCreateView) {
            mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        }
        if (!TFUtils.isNetworkAvailable()) {
            // Marks the data as still wanted, so the tab retries when it is next shown.
            isLoadData = true;
            closeProgress();
            if (indexPage == 0) {
                bindError(getString(R.string.no_available_network));
            }
            return;
        }
        onCallback(indexPage, getPageSize());
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        // The spinner is cleared after 700 ms rather than at once.
        mSwipeRefreshLayout.postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), 700);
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
    protected int getPageSize() {
        return pageSize;
    }

    @Override
    protected View getViewHeader() {
        //自定义下拉刷新风格的样式
        return new SampleHeader(mActivity);
    }

    //请求失败
    public void onHttpFail(String msg) {
        // As with no network, the fragment retries on its next visible hint. indexPage is
        // unchanged, so 1 or more means a load-more failed and only the footer shows an error. At
        // 0 the list is replaced by the message, or by a default text when msg is empty.
        isLoadData = true;
        if (indexPage >= 1) {
            mListHelper.setFooterViewStateError();
        } else {
            bindError(TextUtils.isEmpty(msg) ? "请求数据失败，请稍后再试" : msg);
        }
        setRefreshHint();
    }

    //请求成功
    protected void onHttpSuccess(List<T> rows, int total) {
        isLoadData = false;
        this.total = total;
        if (indexPage == 0) {
            resetList(rows);
            // A refresh replaces the list and scrolls back to the first item.
            mPullRecyclerView.scrollToPosition(0);
        } else {
            addList(rows);
        }
        if (getCount() > 0) {
            mListHelper.bindValue();
        }
        // A page size of 0 or less turns paging off: the footer stays normal, and the method
        // returns before indexPage, setRefreshHint or the load flag are touched.
        if (getPageSize() <= 0) {
            mListHelper.setFooterViewStateNormal();
            return;
        }
        boolean load = false;
        // E.g. total 25 with pages of 10. After the first page, count 10 < 25, so indexPage
        // becomes 1 and the footer stays normal. Once the count reaches 25, the footer shows the
        // end.
        if (getCount() < total) {
            load = true;
        }
        if (load) {
            indexPage++;
            mListHelper.setFooterViewStateNormal();
        } else if (indexPage == 0 && getCount() < getPageSize()) {
            mListHelper.setFooterViewStateNormal();
        } else {
            mListHelper.setFooterViewStateEnd();
        }
        setRefreshHint();
        mListHelper.setLoad(load);
    }

    protected void onHttpSuccessAllPage(List<T> rows, int pages) {
        // pages is a count and indexPage is 0-based. With 3 pages, indexes 0 and 1 give true and
        // index 2 gives false.
        boolean load = indexPage < pages - 1;
        onHttpSuccess(rows, load);
    }

    protected void onHttpSuccessPageNum(List<T> rows) {
        isLoadData = false;
        // A full page suggests more may follow. With pageSize 10, 10 or 30 rows give true; 9 rows,
        // none or null give false.
        onHttpSuccess(rows, rows != null && !rows.isEmpty() && rows.size() % pageSize == 0);
    }

    protected void onHttpSuccess(List<T> rows, boolean load) {
        isLoadData = false;
        if (indexPage == 0) {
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
            indexPage++;
            mListHelper.setFooterViewStateNormal();
        } else if (indexPage == 0 && getCount() < getPageSize()) {
            mListHelper.setFooterViewStateNormal();
        } else {
            mListHelper.setFooterViewStateEnd();
        }
        setRefreshHint();
        mListHelper.setLoad(load);

    }

}
