/*
 * Fetches the member's coupons in pages of up to 300, keeps those whose status is not 1, and hands
 * them to DiscountListCannotUseAdapter. initView sets up the views and starts the first load, a
 * swipe refresh goes back to page 0, and scrolling to the end asks for the next page. All three
 * paths call loadMessageData, which shares index, list and isLoad with its callback. The callback
 * adds filtered rows, moves the index forward and updates the footer and empty views. Without a
 * network it sends nothing and may show an offline view with a retry button.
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

public class DiscountListCannotUseFragment extends TFBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScrollListener.onLoadScrollListener {

    /**
     * First page number; a response for it clears the accumulated list before adding rows.
     */
    private static final int FIRST_INDEX = 0;
    /**
     * Request limit, also given to the scroll listener. Exactly this many raw items in a response
     * means another page may follow.
     */
    private static final int PAGE_SIZE = 300;

    //上拉加载
    private RecyclerViewOnScrollListener recyclerOnScrollListener;

    //适配器
    private DiscountListCannotUseAdapter mDiscountListCannotUseAdapter;

    //header
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    //组件
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TextView tv_no_data;
    private ImageView iv_no_data;
    private View no_wifi, no_data;

    /**
     * Page of the next request; set back to FIRST_INDEX on refresh and moved forward only after a
     * full page.
     */
    protected int index = FIRST_INDEX;
    //分页请求标笔
    private boolean isLoad = false;
    /**
     * Filtered rows from every page so far; passed whole to the adapter after each success.
     */
    private ArrayList<CouponDetailData> list;
    /**
     * Held at false here, so getData keeps every coupon whose status is not 1.
     */
    private boolean isCanUse = false;

    public static DiscountListCannotUseFragment newFragment() {
        return new DiscountListCannotUseFragment();
    }

    @Override
    public void initView() {
        // Set again before anything reads it, so the filter and the adapter both get false.
        isCanUse = false;
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // This fragment is passed in as the swipe layout's OnRefreshListener.
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        no_wifi = findViewById(R.id.no_wifi);
        no_data = findViewById(R.id.no_data);
        tv_no_data.setText("暂无优惠券~");
        iv_no_data.setImageResource(R.drawable.no_discout);
        // Handled by onClick, which reloads.
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);

        list = new ArrayList<>();
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(mActivity));
        mDiscountListCannotUseAdapter = new DiscountListCannotUseAdapter(mActivity);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //init footer
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDiscountListCannotUseAdapter);
        // Overwritten further down, leaving the plain adapter attached to the list.
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //上拉加载
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        // Routes end-of-scroll events to onLoadNextPage.
        recyclerOnScrollListener.setOnLoadScrollListener(this);
        // Set only with a network, because an offline load never reaches onBusinessEnd to turn it
        // off.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mDiscountListCannotUseAdapter);
        mDiscountListCannotUseAdapter.isCanUse(isCanUse);
        // The initial load uses page FIRST_INDEX.
        loadMessageData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discount_list;
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        // With index back at the first page, the response clears the old rows.
        index = FIRST_INDEX;
        loadMessageData();
    }

    @Override
    public void onLoadNextPage() {
        // The page requested is the one the last full response set.
        loadMessageData();
    }

    /**
     * 获取优惠券数据
     */
    private void loadMessageData() {
        final GetCouponListRequest request = new GetCouponListRequest();
        // The page stays in the request, so the callback uses the page actually sent even if index
        // has moved.
        request.setPage(index);
        request.setLimit(PAGE_SIZE);
        request.setPhone(TFUtil.getMemberAccount());
        // Without a network nothing is sent.
        if (TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // On while a first page loads (a later page has its footer), and cleared in
            // onBusinessEnd.
            mSwipeRefreshLayout.setRefreshing(index == FIRST_INDEX);
            MainReqAction.getQueryCoupons(mActivity, request, new TengFeiHttpListener<GetCouponListResponse>(mActivity) {
                @Override
                public void onBusinessSuccess(GetCouponListResponse response) {
                    // Unfiltered page; its size, not the filtered size, decides whether paging
                    // continues.
                    ArrayList<CouponDetailData> content = response.getData().getContent();
                    // Clearing happens only on a first-page result (the page this request asked
                    // for, as a refresh may reset index meanwhile), so later pages accumulate.
                    if (request.getPage() == FIRST_INDEX) {
                        if (list != null) list.clear();
                    }
                    list.addAll(getData(content));
                    mDiscountListCannotUseAdapter.setData(list);
                    // Example: 300 raw items of which 40 have another status gives 40 rows, and
                    // paging continues; 180 raw items ends paging.
                    isLoad = content.size() == PAGE_SIZE;
                    recyclerOnScrollListener.setLoad(isLoad);
                    if (isLoad) {
                        // Moves forward from the page this response answered: page 0 becomes 1.
                        index = request.getPage() + 1;
                        mDiscountListCannotUseAdapter.setIsFoot(false);
                    } else {
                        // Marks the last row as the end of the list in the adapter.
                        mDiscountListCannotUseAdapter.setIsFoot(true);
                        recyclerOnScrollListener.setFooterViewStateEnd();
                    }

                    // Checked on the filtered list, so a response with only status-1 coupons
                    // leaves the empty state visible.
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
                    // Turns off the spinner started before the request.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // The offline view is shown only when the list has no rows, so rows already shown stay
            // visible.
            if (mDiscountListCannotUseAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns a new list: rows with status 1 when isCanUse is true, every other status when it is
     * false. With isCanUse false, statuses [1, 3, 0] keep 3 and 0.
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
                // Retries with the current index, so a failed page is asked for again.
                loadMessageData();
                break;
        }
    }
}
