/*
 * Paged list fragment without pull-to-refresh that loads pages by offset and shows a floating
 * back-to-top button. initView finds the views, builds the list helper and ties the button to
 * scrolling. netWorkRequest hands the current start and page size to the subclass's onCallback,
 * and the subclass reports back through onHttpSuccess or onHttpFail. Those callbacks hide the
 * progress wheel, reset or extend the list, set the footer state and move start forward while more
 * data remains; start 0 means the next request fetches the first page.
 */
package com.bralera.passenger.base.pulltorefresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.progress.ProgressWheel;
import com.base.tenfei.weiget.recyclerview.refreshload.RecyclerViewOnScrollListener;
import com.base.tenfei.weiget.recyclerview.refreshload.SampleHeader;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;
import com.bralera.passenger.R;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.utils.ViewUtils;

import java.util.List;

public abstract class BaseNoRefreshListFragment<T> extends BaseListFragment<T> implements RecyclerViewOnScrollListener.onLoadScrollListener {
    protected TextView mErrorTv;
    protected ProgressWheel mProgressWheel;
    protected RecyclerView mPullRecyclerView;
    protected FloatingActionButton mTopIv;
    /**
     * Last allSize passed to onHttpSuccess(List, int); the hasMore overload leaves it unchanged.
     */
    protected int total;
    /**
     * 分页起始index
     */
    protected int start = 0;
    /**
     * 分页步进数
     */
    protected int pageSize = 10;

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(getTitleText())) {

            mTitleBar.setTitle(getTitleText());
        }
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mPullRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        mErrorTv = (TextView) findViewById(R.id.empty);
        // Runs after the recycler view and error text are found, because initListHelper reads them
        // back through getRecyclerView and getErrorTv.
        initListHelper(this);
        mTopIv = (FloatingActionButton) findViewById(R.id.iv_top);
        mTopIv.hide(false);
        mTopIv.setColorNormalResId(R.color.transparent);
        mTopIv.setColorPressedResId(R.color.transparent);
        mTopIv.setColorRippleResId(R.color.transparent);
        mTopIv.setShadow(false);
        ViewUtils.moveWithButton(findViewById(R.id.iv_top_text), mTopIv);
        mTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPullRecyclerView.scrollToPosition(0);
                mTopIv.hide();
            }
        });
        mTopIv.attachToRecyclerView(mPullRecyclerView, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                mTopIv.hide();
            }

            @Override
            public void onScrollUp() {
                mTopIv.show();
            }
        }, new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = mPullRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // 滑过前5项后显示回到顶部按钮
                    int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // For example, a first visible index of 6 shows the button and an index of 5
                    // hides it; other layout managers skip this check.
                    if (firstItemPosition > 5) {
                        mTopIv.show();
                    } else {
                        mTopIv.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mProgressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadNextPage() {
        netWorkRequest();
    }

    @Override
    public void onEmptyClick(boolean isNoAvailableNetWork) {
        // The network flag is ignored; a retry always hides the error text and reloads from the
        // current start.
        mErrorTv.setVisibility(View.GONE);
        mProgressWheel.setVisibility(View.VISIBLE);
        netWorkRequest();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        // No swipe layout is returned, so this list has no pull-to-refresh.
        return null;
    }

    protected abstract void onCallback(int startIndex, int pageSize);

    public void netWorkRequest() {
        // Only a first-page request is checked for connectivity; later pages go to onCallback
        // whether or not the network is up.
        if (start == 0 && !TFUtils.isNetworkAvailable()) {
            closeProgress();
            if (start == 0) {
                bindError(getString(R.string.no_available_network));
            }
        } else
            onCallback(start, getPageSize());
    }


    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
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
    protected int getPageSize() {
        // Paging reads this field, not the helper's size, so setPageSize changes only the helper.
        return pageSize;
    }

    @Override
    public int getLayoutId() {
        // initView looks up progress_wheel, recyclerview_list, empty, iv_top and iv_top_text in
        // this layout, so a replacement layout must provide them.
        return R.layout.activity_base_norefresh_list;
    }

    @Override
    protected View getViewHeader() {
        return new SampleHeader(mActivity);
    }

    public void onHttpFail(String message) {
        mProgressWheel.setVisibility(View.GONE);
        // A failure after the first page marks the footer as failed and keeps the loaded rows. A
        // first-page failure shows the error view instead, with a default message when none is
        // given.
        if (start >= 1) {
            mListHelper.setFooterViewStateError();
        } else {
            bindError(TextUtils.isEmpty(message) ? "服务器开小差啦，请稍后再试" : message);
        }
        setRefreshHint();
    }

    protected void onHttpSuccess(List<T> data, int allSize) {
        mProgressWheel.setVisibility(View.GONE);
        this.total = allSize;
        // The first page replaces the list and scrolls to the top instead of appending.
        if (start == 0) {
            resetList(data);
            mPullRecyclerView.scrollToPosition(0);
        } else {
            addList(data);
        }
        if (getCount() > 0) {
            mListHelper.bindValue();
        }
        // A non-positive page size stops here, skipping setRefreshHint and setLoad.
        if (getPageSize() <= 0) {
            mListHelper.setFooterViewStateNormal();
            return;
        }
        // For example, with pageSize 10 and allSize 25, the first two pages bring the count to 10
        // and then 20, and start moves to 10 and then 20. The third page brings 25, which is not
        // below 25, so the footer shows the end and setLoad gets false.
        boolean isHave = getCount() < allSize;
        if (isHave) {
            // start moves by the page size, e.g. 0 to 10 with size 10, so it counts items, not
            // page numbers.
            start += getPageSize();
            mListHelper.setFooterViewStateNormal();
        } else {
            // A single short first page, such as 3 of 3 with size 10, keeps the normal footer
            // rather than the end marker.
            if (start == 0 && getCount() < getPageSize()) {
                mListHelper.setFooterViewStateNormal();
            } else
                mListHelper.setFooterViewStateEnd();
        }
        setRefreshHint();
        mListHelper.setLoad(isHave);
    }

    protected void onHttpSuccess(List<T> data, boolean hasMore) {
        mProgressWheel.setVisibility(View.GONE);
        if (start == 0) {
            resetList(data);
            mPullRecyclerView.scrollToPosition(0);
        } else {
            addList(data);
        }
        if (getCount() > 0) {
            mListHelper.bindValue();
        }
        if (getPageSize() <= 0) {
            mListHelper.setFooterViewStateNormal();
            return;
        }
        // The caller decides hasMore instead of comparing the count against a total; the same
        // start, footer and setLoad rules follow.
        if (hasMore) {
            start += getPageSize();
            mListHelper.setFooterViewStateNormal();
        } else {
            if (start == 0 && getCount() < getPageSize()) {
                mListHelper.setFooterViewStateNormal();
            } else
                mListHelper.setFooterViewStateEnd();
        }
        setRefreshHint();
        mListHelper.setLoad(hasMore);
    }

    /**
     * @return title text
     */
    protected String getTitleText() {
        // An empty title leaves the title bar untouched in initView.
        return "";
    }
}
