/*
 * Shows the member's bill records as a paged list with pull-to-refresh and scroll-to-load-more.
 * loadMessageData builds a request from the shared index and the member account. On success it
 * either replaces the list (first page) or appends to it, passes a copy to BillingListAdapter, and
 * tells the scroll listener and adapter whether more pages may follow. onRefresh resets index
 * before loading, while onLoadNextPage and the retry button load whatever page index points at.
 * Without a network no request is sent, and the offline view appears only when nothing is listed
 * yet.
 */
package com.bralera.passenger.ui.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.recyclerview.refreshload.RecyclerViewOnScrollListener;
import com.base.tenfei.weiget.recyclerview.refreshload.SampleHeader;
import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.base.tenfei.weiget.recyclerview.refreshload.load.RecyclerViewUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.data.wallet.BillData;
import com.bralera.passenger.data.wallet.GetBillListRequest;
import com.bralera.passenger.data.wallet.GetBillListResponse;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.ViewUtils;

import java.util.ArrayList;

public class BillingListActivity extends TFBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewOnScrollListener.onLoadScrollListener {

    /**
     * Page size sent as the request limit; it is also the threshold for deciding that another page
     * may exist.
     */
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_INDEX = 1;
    /**
     * Next page to request; it only advances after a full page arrives and is reset to FIRST_INDEX
     * by onRefresh.
     */
    protected int index = FIRST_INDEX;

    private RecyclerView mRecyclerView;
    private BillingListAdapter mBillingListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Accumulated rows across all loaded pages; the adapter receives a copy of it on every
     * success.
     */
    private ArrayList<BillData> list;
    private GetBillListRequest mGetBillListRequest;
    private RecyclerViewOnScrollListener recyclerOnScrollListener;
    /**
     * True when the last response filled a whole page, so scrolling to the end should ask for the
     * next one.
     */
    private boolean isLoad = false;
    private ImageView iv_no_data;
    private TextView tv_no_data;
    private View no_wifi;
    private View no_data;

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.bill);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        no_wifi = findViewById(R.id.no_wifi);
        no_data = findViewById(R.id.no_data);

        tv_no_data.setText("暂无账单~");
        iv_no_data.setImageResource(R.drawable.no_bill);
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);
        list = new ArrayList<BillData>();

        // Attaches a SampleHeader to the list through the library helper before the adapters are
        // set.
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(mActivity));
        mBillingListAdapter = new BillingListAdapter(mActivity);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mBillingListAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // Watches scrolling and calls onLoadNextPage when more pages are allowed, as set through
        // setLoad.
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        recyclerOnScrollListener.setOnLoadScrollListener(this);

        // Starts the spinner right away only when a request can actually be sent.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mBillingListAdapter);

        loadMessageData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing_list;
    }

    private void loadMessageData() {
        final int page = index; // the page asked for: a refresh may reset index before the answer
        mGetBillListRequest = new GetBillListRequest();
        mGetBillListRequest.setPage(page);
        mGetBillListRequest.setLimit(PAGE_SIZE);
        mGetBillListRequest.setPhone(TFUtil.getMemberAccount());

        if (TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // The spinner shows while a first page loads (a later page has its footer), and is
            // turned off in onBusinessEnd.
            mSwipeRefreshLayout.setRefreshing(index == FIRST_INDEX);
            // Sends the request, and the anonymous listener handles the reply for the captured
            // page.
            MainReqAction.getPagePaymentsByMember(mActivity, mGetBillListRequest,
                    new TengFeiHttpListener<GetBillListResponse>(mActivity) {
                        @Override
                        public void onBusinessSuccess(GetBillListResponse mGetBillListResponse) {
                            ArrayList<BillData> datas = mGetBillListResponse.getData().getContent();
                            // A first-page reply drops all earlier rows, so a refresh replaces the
                            // list instead of duplicating it.
                            if (page == FIRST_INDEX) {
                                if (list != null) {
                                    list.clear();
                                }
                            }
                            list.addAll(datas);
                            mBillingListAdapter.setData(list);
                            // a full page means more pages may follow
                            isLoad = datas.size() == PAGE_SIZE;
                            recyclerOnScrollListener.setLoad(isLoad);
                            // Example: a reply of 10 rows for page 2 sets index to 3 and hides the
                            // end footer. A reply of 7 rows leaves index unchanged and marks the
                            // list finished.
                            if (isLoad) {
                                mBillingListAdapter.setIsFoot(false);
                                index = page + 1;
                            } else {
                                mBillingListAdapter.setIsFoot(true);
                                recyclerOnScrollListener.setFooterViewStateEnd();// 全部加载完毕！
                            }
                            // The empty-state view depends on the accumulated list, not on this
                            // page alone.
                            if (list.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                no_data.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onBusinessFail(ResponseData mResponseData) {
                            // Failure handling is left entirely to the base listener; index and
                            // list stay as they were, so a retry asks for the same page.
                            super.onBusinessFail(mResponseData);
                        }

                        @Override
                        public void onBusinessEnd() {
                            super.onBusinessEnd();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            // Offline with rows already shown keeps them visible and shows no offline view.
            if (mBillingListAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        // Resetting index makes the next success clear the accumulated list before adding page
        // one.
        index = FIRST_INDEX;
        loadMessageData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The offline view's retry label reloads the current page.
        if (v.getId() == R.id.tv_no_wifi) {
            loadMessageData();
        }

    }

    @Override
    public void onLoadNextPage() {
        loadMessageData();
    }

}
