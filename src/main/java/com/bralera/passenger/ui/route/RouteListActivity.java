/*
 * Shows the passenger's trips as a paged list with pull-to-refresh and load-more on scroll.
 * initView wires the views and the adapter stack, then loadRouteListData fetches the first page.
 * onRefresh resets index to the first page, while onLoadNextPage and the retry text fetch whatever
 * page index holds. Each reply keeps only completed or not-yet-rated rows, adds them to list, and
 * hands list to RouteListAdapter, which keeps its own copy. index moves forward only after a full
 * page arrives, so index and the scroll listener's load flag together decide whether another page
 * is asked for.
 */
package com.bralera.passenger.ui.route;

import android.app.Activity;
import android.content.Intent;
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
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.data.route.GetOrdersRequest;
import com.bralera.passenger.data.route.GetOrdersResponse;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.ViewUtils;

import java.util.ArrayList;

public class RouteListActivity extends TFBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScrollListener.onLoadScrollListener {

    private RouteListAdapter mRouteListAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerViewOnScrollListener recyclerOnScrollListener;
    private View no_wifi,no_data;
    private TextView tv_no_data;
    private ImageView iv_no_data;
    /**
     * Rows asked for per request; the scroll listener gets the same size, and a reply of exactly
     * this many rows is taken to mean more pages may follow.
     */
    private static final int PAGE_SIZE = 40;
    private static final int FIRST_INDEX = 1;
    /**
     * The 1-based page number of the next request; a reply that fills a page sets it to that page
     * plus one, and onRefresh puts it back to FIRST_INDEX.
     */
    protected int index = FIRST_INDEX;
    /**
     * True when the last reply came back full, which keeps load-more enabled.
     */
    private boolean isLoad = false;
    private GetOrdersRequest mGetOrdersRequest;
    /**
     * All filtered rows shown so far, across pages; cleared only when a first-page reply arrives.
     */
    private ArrayList<GetOrdersData> list;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RouteListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_list;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("行程");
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
        mRouteListAdapter = new RouteListAdapter(mActivity);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mRouteListAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        recyclerOnScrollListener.setOnLoadScrollListener(this);
        // The spinner starts only when a network is available; offline, loadRouteListData takes
        // the no-network branch, which never turns it on, so nothing is left spinning.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        loadRouteListData();
    }

    private void loadRouteListData() {
        // A fresh request object on each call, so no page number from an earlier call carries
        // over.
        mGetOrdersRequest = new GetOrdersRequest();
        mGetOrdersRequest.setPage(index);
        // The answer goes by the page it asked for, as a refresh may reset index meanwhile.
        final int page = index;
        mGetOrdersRequest.setRows(PAGE_SIZE);
        mGetOrdersRequest.setPassengerId(TFUtil.getMemberId());
        if (TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // The spinner turns while a first page loads (a next page shows its footer instead),
            // and onBusinessEnd turns it off once the request finishes.
            mSwipeRefreshLayout.setRefreshing(index == FIRST_INDEX);
            MainReqAction.getRouteList(mActivity, mGetOrdersRequest, new TengFeiHttpListener<GetOrdersResponse>(mActivity) {
                @Override
                public void onBusinessSuccess(GetOrdersResponse response) {
                    ArrayList<GetOrdersData> rows = response.getData().getRows();
                    // A first-page reply replaces what was shown; later pages append after the
                    // rows already in list.
                    if (page == FIRST_INDEX) {
                        if (list != null) {
                            list.clear();
                        }
                    }
                    addData(rows);
                    mRouteListAdapter.setData(list);
                    // Fullness is judged on the raw rows, before filtering. With 40 rows back,
                    // load-more stays on and index goes from 1 to 2 even if only 10 were kept;
                    // with 25 back, the footer switches to its end state and index stays put.
                    isLoad = (rows.size() == PAGE_SIZE);
                    recyclerOnScrollListener.setLoad(isLoad);
                    if (isLoad) {
                        mRouteListAdapter.setIsFoot(false);
                        index = page + 1;
                    } else {
                        mRouteListAdapter.setIsFoot(true);
                        recyclerOnScrollListener.setFooterViewStateEnd();
                    }
                    // "No data" shows whenever nothing at all has passed the filter, whatever rows
                    // holds.
                    if (list.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBusinessFail(ResponseData data) {
                    super.onBusinessFail(data);
                }

                @Override
                public void onBusinessEnd() {
                    super.onBusinessEnd();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // Offline with rows already listed, those rows stay on screen and no network view
            // appears; only an empty list swaps in the no-network view.
            if (mRouteListAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps only rows whose status text, as the order renders it for this context, is completed or
     * not yet rated, in server order; every other status is dropped.
     */
    private void addData(ArrayList<GetOrdersData> rows) {
        for (int i = 0; i < rows.size(); i++) {
            GetOrdersData data = rows.get(i);
            if (data.getStatusDesc(mActivity).equals("已完成") || data.getStatusDesc(mActivity).equals("未评价"))
                list.add(data);
        }
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        // Reset before loading so the request asks for page 1 and its reply clears list.
        index = FIRST_INDEX;
        loadRouteListData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_no_wifi) {
            // Retries with the current index, which is still the first page if nothing has loaded
            // yet.
            loadRouteListData();
        }
    }

    @Override
    public void onLoadNextPage() {
        // Asks for the page index points at, already advanced by the last full reply.
        loadRouteListData();
    }
}
