/*
 * Loads the member's coupons from the server in pages of up to 300, keeps only those with status
 * 1, and shows them through DiscountListCanUseAdapter. initView wires the views and starts the
 * first load. Swipe-to-refresh resets the page index to 0, and the scroll listener calls
 * onLoadNextPage for further pages. Every load runs through loadMessageData, whose success
 * callback adds the filtered rows to the shared list, moves the page index forward and sets the
 * end-of-list and empty-state views. With no network it sends nothing and may show the offline
 * view, whose retry button calls loadMessageData again.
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
import com.bralera.passenger.base.TFBaseFragment;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.data.wallet.CouponDetailData;
import com.bralera.passenger.data.wallet.GetCouponListRequest;
import com.bralera.passenger.data.wallet.GetCouponListResponse;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.ViewUtils;

import java.util.ArrayList;

public class DiscountListCanUseFragment extends TFBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScrollListener.onLoadScrollListener {

    /**
     * Page number of the first request; a response for this page replaces the list instead of
     * adding to it.
     */
    private static final int FIRST_INDEX = 0;
    /**
     * Sent as the request limit and given to the scroll listener; a page that comes back with
     * exactly this many raw items means another page may follow.
     */
    private static final int PAGE_SIZE = 300;

    //上拉加载
    private RecyclerViewOnScrollListener recyclerOnScrollListener;

    //适配器
    private DiscountListCanUseAdapter mDiscountListCanUseAdapter;

    //header
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    //组件
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TextView tv_no_data;
    private ImageView iv_no_data;
    private View no_wifi, no_data;

    /**
     * Page the next request asks for. onRefresh resets it to FIRST_INDEX, and it moves forward
     * only after a full page arrives.
     */
    protected int index = FIRST_INDEX;
    //分页请求标笔
    private boolean isLoad = false;
    /**
     * Filtered coupons from all pages loaded so far; the adapter receives the whole list on each
     * success.
     */
    private ArrayList<CouponDetailData> list;
    /**
     * Stays true in this fragment, so getData keeps status-1 coupons; it is also passed to the
     * adapter.
     */
    private boolean isCanUse = true;

    public static DiscountListCanUseFragment newFragment() {
        return new DiscountListCanUseFragment();
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // This fragment, as a SwipeRefreshLayout.OnRefreshListener, is passed here with the swipe
        // layout.
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        no_wifi = findViewById(R.id.no_wifi);
        no_data = findViewById(R.id.no_data);
        tv_no_data.setText("暂无优惠券~");
        iv_no_data.setImageResource(R.drawable.no_discout);
        // The offline view's button is handled in onClick, which retries the load.
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);

        list = new ArrayList<>();
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(mActivity));
        mDiscountListCanUseAdapter = new DiscountListCanUseAdapter(mActivity);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //init footer
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDiscountListCanUseAdapter);
        // This header/footer adapter is replaced further down, so the list ends up showing the
        // plain coupon adapter.
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //上拉加载
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        // Makes the scroll listener call onLoadNextPage when the user scrolls to the end.
        recyclerOnScrollListener.setOnLoadScrollListener(this);
        // The spinner starts only when a network is available, because an offline load sends no
        // request and so never reaches onBusinessEnd to stop it.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mDiscountListCanUseAdapter);
        mDiscountListCanUseAdapter.isCanUse(isCanUse);
        // The first load runs with index at FIRST_INDEX, so its result fills the empty list.
        loadMessageData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discount_list;
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        // Resetting index before loading makes the response replace the rows rather than add to
        // them.
        index = FIRST_INDEX;
        loadMessageData();
    }

    @Override
    public void onLoadNextPage() {
        // Uses whatever index the last full page set, so a new page is only requested after a full
        // one.
        loadMessageData();
    }

    /**
     * 获取优惠券数据
     */
    private void loadMessageData() {
        final GetCouponListRequest request = new GetCouponListRequest();
        // The page is fixed in the request here, and the callback reads it back from the request
        // instead of from the field.
        request.setPage(index);
        request.setLimit(PAGE_SIZE);
        request.setPhone(TFUtil.getMemberAccount());
        // The offline check happens before sending, so no request is made without a network.
        if (TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // The spinner shows while a first page loads (a later page has its footer), and is
            // cleared in onBusinessEnd.
            mSwipeRefreshLayout.setRefreshing(index == FIRST_INDEX);
            MainReqAction.getQueryCoupons(mActivity, request, new TengFeiHttpListener<GetCouponListResponse>(mActivity) {
                @Override
                public void onBusinessSuccess(GetCouponListResponse response) {
                    // The raw page before filtering; the page-size check below counts these items,
                    // not the kept ones.
                    ArrayList<CouponDetailData> content = response.getData().getContent();
                    // Only a first-page result replaces old rows; later pages are appended. The
                    // page is the one this request asked for, as a refresh may reset index meanwhile.
                    if (request.getPage() == FIRST_INDEX) {
                        if (list != null) list.clear();
                    }
                    list.addAll(getData(content));
                    mDiscountListCanUseAdapter.setData(list);
                    // Counting raw items keeps paging going when filtering drops rows: if 300
                    // arrive and 120 have status 1, there may be more; if 250 arrive, paging ends.
                    isLoad = content.size() == PAGE_SIZE;
                    recyclerOnScrollListener.setLoad(isLoad);
                    if (isLoad) {
                        // Based on the request's own page, so page 2 leads to page 3 even if index
                        // changed in the meantime.
                        index = request.getPage() + 1;
                        mDiscountListCanUseAdapter.setIsFoot(false);
                    } else {
                        // Tells the adapter to treat its last row as the end of the list.
                        mDiscountListCanUseAdapter.setIsFoot(true);
                        recyclerOnScrollListener.setFooterViewStateEnd();
                    }

                    // The empty state depends on the filtered list, so pages that hold only other
                    // statuses still show "no coupons".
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
                    // Stops the spinner that was started before the request.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // Offline, the no-network view appears only when there are no rows; rows already shown
            // stay.
            if (mDiscountListCanUseAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new list from a page: if isCanUse is true it keeps status-1 coupons, and if false
     * it keeps every other status. Statuses [1, 2, 1] with isCanUse true keep the first and third.
     */
    private ArrayList<CouponDetailData> getData(ArrayList<CouponDetailData> fullList) {
        ArrayList<CouponDetailData> _list = new ArrayList<>();
        for (int i = 0; i < fullList.size(); i++) {
            CouponDetailData data = fullList.get(i);
            if (data.getStatus() == 1) {
                if (isCanUse)
                    _list.add(data);
            } else {
                if (!isCanUse)
                    _list.add(data);
            }
        }
        return _list;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_no_wifi:
                // Retry from the offline view keeps the current index, so it asks for the same
                // page again.
                loadMessageData();
                break;
        }
    }
}
