/*
 * Shows the passenger's orders as one list: orders still in progress first, then finished orders
 * loaded page by page. A load first asks for up to 120 in-progress orders and stores them in
 * undergoingList. When that request ends it asks for one page of finished orders, and
 * HistorySubscriber merges that page into doneList, rebuilds list from both blocks and hands it to
 * the adapter. Pull-to-refresh, onResume and the retry button restart the load, and scrolling asks
 * for the finished page held in index. undergoingList, doneList, list and index are shared by both
 * subscribers and the fragment.
 */
package com.bralera.passenger.ui.route;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.tenfei.weiget.recyclerview.refreshload.RecyclerViewOnScrollListener;
import com.base.tenfei.weiget.recyclerview.refreshload.SampleHeader;
import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.base.tenfei.weiget.recyclerview.refreshload.load.RecyclerViewUtils;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseFragment;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.data.route.OrderGroup;
import com.bralera.passenger.data.route.RouteHistoryResponse;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRouteListFragment extends TFBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScrollListener.onLoadScrollListener {

    /**
     * Rows per page of finished orders; the same value is passed to RecyclerViewOnScrollListener.
     */
    private static final int PAGE_SIZE = 40;
    private static final int FIRST_INDEX = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private HistoryAdapter mMyRouteListAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerViewOnScrollListener recyclerOnScrollListener;
    /**
     * Next finished-order page to request. It is reset to FIRST_INDEX on refresh and resume, and
     * advanced by HistorySubscriber when the server reports more pages.
     */
    protected int index = FIRST_INDEX;
    private boolean isLoad = false;
    private ImageView iv_no_data;
    private TextView tv_no_data;
    private View no_wifi;
    /**
     * Merged rows: the in-progress block followed by the finished block. Each subscriber rebuilds
     * it in full rather than appending to it.
     */
    private ArrayList<GetOrdersData> list;

    private View no_data;

    public static MyRouteListFragment newFragment() {
        return new MyRouteListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_list;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        no_wifi = findViewById(R.id.no_wifi);
        no_data = findViewById(R.id.no_data);
        tv_no_data.setText("暂无行程~");
        iv_no_data.setImageResource(R.drawable.no_route);
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);


        list = new ArrayList<>();
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(mActivity));

        // The RecyclerView holds the header/footer wrapper, not the row adapter, while rows are
        // still pushed to mMyRouteListAdapter.
        mMyRouteListAdapter = new HistoryAdapter(mActivity);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMyRouteListAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Scrolling calls back onLoadNextPage through this listener, and HistorySubscriber later
        // feeds it the hasNextPage result through setLoad.
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        recyclerOnScrollListener.setOnLoadScrollListener(this);
        // The spinner starts only when the network is up. Offline, no request is made, so nothing
        // would ever stop it.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume that comes before initView has found the views. After a
        // 200 ms delay, each resume reloads from the first page.
        if (mRecyclerView != null)
            mRecyclerView.postDelayed(() -> {
                mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
                index = FIRST_INDEX;
                loadRouteListData();
            }, 200L);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadRouteListData() {
        if (TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // Every load here starts from the first page, so the spinner turns while the request
            // chain runs; HistorySubscriber stops it when the chain ends.
            mSwipeRefreshLayout.setRefreshing(true);
            getUndergoingOrders();
        }
        else {
            // Offline with rows already shown, the old rows stay and the no-network view stays
            // hidden; only an empty list shows it.
            if (mMyRouteListAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Always asks for page FIRST_INDEX with a fixed size of 120, independent of index and
     * PAGE_SIZE, so in-progress orders beyond the first 120 are not fetched.
     */
    private void getUndergoingOrders() {
        UndergoingOrderSubscriber subscriber = new UndergoingOrderSubscriber();
        mSubscriberList.add(subscriber);
        BizLayer.getInstance()
                .getMainModule()
                .getProcessingOrders(
                        120, FIRST_INDEX, TFUtil.getMemberAccount(), subscriber);
    }

    private void getDoneOrders() {
        HistorySubscriber subscriber = new HistorySubscriber();
        mSubscriberList.add(subscriber);
        BizLayer.getInstance()
                .getMainModule()
                .getDoneOrders(PAGE_SIZE, index, TFUtil.getMemberAccount(), subscriber);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        index = FIRST_INDEX;
        loadRouteListData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_no_wifi:
                // Retry does not reset index, so the finished orders are asked for at whatever
                // page index currently holds.
                loadRouteListData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadNextPage() {
        getDoneOrders();
    }

    List<GetOrdersData> undergoingList = new ArrayList<>();
    List<GetOrdersData> doneList = new ArrayList<>();

    /**
     * First step of a load. It replaces undergoingList with a header row plus the returned orders,
     * or leaves it empty when none come back. It updates only list, so nothing reaches the adapter
     * until HistorySubscriber runs.
     */
    class UndergoingOrderSubscriber extends AresSubscriber<RouteHistoryResponse> {

        @Override
        public void onNext(RouteHistoryResponse getOrdersDatas) {
            super.onNext(getOrdersDatas);
            ArrayList<GetOrdersData> data = getOrdersDatas.getList();
            undergoingList.clear();
            if (!data.isEmpty()) {
                OrderGroup group = new OrderGroup();
                group.setGroupName("未完成订单");
                undergoingList.add(group);
                undergoingList.addAll(data);
            }

            list.clear();
            list.addAll(undergoingList);
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // The finished-order request is chained here, so it starts only after this one ends
            // and, when this request succeeded, sees the new in-progress block already stored.
            getDoneOrders();
        }

        @Override
        protected void onError(int code, String message) {
            super.onError(code, message);
            ToastUtil.showMessage(message);
        }
    }

    protected class HistorySubscriber extends AresSubscriber<RouteHistoryResponse> {

        /**
         * The page this subscriber's request asks for: index when getDoneOrders builds it, so an
         * answer that comes after a refresh reset index still knows its own page.
         */
        private final int page = index;

        @Override
        public void onNext(RouteHistoryResponse getOrdersDatas) {
            super.onNext(getOrdersDatas);
            ArrayList<GetOrdersData> data = getOrdersDatas.getList();

            // The first page resets the finished block, and its header is added only if that
            // page has rows.
            if (page == FIRST_INDEX) {
                doneList.clear();

                if (!data.isEmpty()) {
                    OrderGroup group = new OrderGroup();
                    group.setGroupName("已完成订单");
                    doneList.add(group);
                }
            }

            // Worked case: page 1 with 40 rows gives doneList a header plus 40 rows, 41 entries.
            // Page 2 with 15 rows then appends to reach 56.
            doneList.addAll(data);

            // rebuild the whole list so earlier pages are not added twice
            list.clear();
            list.addAll(undergoingList);
            list.addAll(doneList);

            mMyRouteListAdapter.setData(list);
            // hasNextPage drives both the scroll listener and index. With more pages, index
            // becomes page + 1, so page 1 moves index to 2. Otherwise the footer is set to its end
            // state and index stays put.
            isLoad = getOrdersDatas.hasNextPage();
            recyclerOnScrollListener.setLoad(isLoad);
            if (isLoad) {
                mMyRouteListAdapter.setIsFoot(false);
                index = page + 1;
            }
            else {
                mMyRouteListAdapter.setIsFoot(true);
                recyclerOnScrollListener.setFooterViewStateEnd();
            }

            // Because list holds both blocks, the empty view shows only when there are no
            // in-progress orders and no finished rows at all. A later empty page after earlier
            // rows keeps it hidden.
            if (list.size() == 0 && data.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
            }
            else {
                no_data.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // Stops the spinner that loadRouteListData started, closing the request chain.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onError(int code, String message) {
            super.onError(code, message);
            ToastUtil.showMessage(message);
        }
    }

}
