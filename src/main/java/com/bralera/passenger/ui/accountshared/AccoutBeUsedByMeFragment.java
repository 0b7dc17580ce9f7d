/*
 * Lists the shared accounts opened for the current member, fetched page by page from the server
 * with pull-to-refresh. onResume and onRefresh reset index to the first page and call
 * loadMessageData. That method sends the member account, the page index and PAGE_SIZE, and on
 * success gathers the rows in list before pushing them to the adapter. index advances only when a
 * full page comes back. no_wifi and no_data show when the device is offline with nothing on
 * screen, or when the result is empty. initView must run before any load, because it creates list,
 * the adapter and the scroll listener.
 */
package com.bralera.passenger.ui.accountshared;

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
import com.bralera.passenger.data.accountshared.AccountSharedData;
import com.bralera.passenger.data.accountshared.AccoutBeUsedByMeRequest;
import com.bralera.passenger.data.accountshared.AccoutBeUsedByMeResponse;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AccoutBeUsedByMeFragment extends TFBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewOnScrollListener.onLoadScrollListener {
    /**
     * Page number for the next request: FIRST_INDEX after a refresh, one past the last full page
     * after a success.
     */
    protected int index = 0;
    private static final int FIRST_INDEX = 0;
    /**
     * Rows asked for per request; the scroll listener also gets it, and a reply of exactly this
     * many rows is taken to mean more may follow.
     */
    private static final int PAGE_SIZE = 300;
    /**
     * True when the last reply filled a whole page.
     */
    private boolean isLoad = false;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;



    private boolean isCanUse = true;


    private AccoutBeUsedByMeAdapter mAccoutBeUsedByMeAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerViewOnScrollListener recyclerOnScrollListener;


    private View no_wifi;
    private View no_data;
    private TextView tv_no_data;
    private ImageView iv_no_data;


    /**
     * Rows gathered across pages; the adapter receives a copy of it after each successful reply.
     */
    private ArrayList<AccountSharedData> list;

    public AccoutBeUsedByMeFragment() {

    }

    public static AccoutBeUsedByMeFragment newFragment() {
        return new AccoutBeUsedByMeFragment();
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);








        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        no_wifi = findViewById(R.id.no_wifi);
        no_data = findViewById(R.id.no_data);


        tv_no_data.setText("还没有人为你开通共享账户");
        iv_no_data.setImageResource(R.drawable.no_shared_account);
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);


        list = new ArrayList<>();
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(mActivity));
        mAccoutBeUsedByMeAdapter = new AccoutBeUsedByMeAdapter(mActivity);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAccoutBeUsedByMeAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The listener is given the page size and calls back onLoadNextPage through
        // setOnLoadScrollListener.
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        recyclerOnScrollListener.setOnLoadScrollListener(this);


        // The spinner starts only when a network is available, since no request is sent otherwise.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAccoutBeUsedByMeAdapter);

    }


    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        index = FIRST_INDEX;
        loadMessageData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, replacing the rows already shown.
        onRefresh();
    }

    @Override
    public void onLoadNextPage() {
        // Uses the current index, which the last full-page success has already moved to the next
        // page.
        loadMessageData();
    }

    private void loadMessageData() {
        AccoutBeUsedByMeRequest request = new AccoutBeUsedByMeRequest();
        request.setRows(PAGE_SIZE);
        request.setPage(index);
        // The member's own account is sent as the client phone, so the server returns accounts
        // opened for this member.
        request.setClientPhone(TFUtil.getMemberAccount());
        if (TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // The spinner shows while a first page loads; onBusinessEnd stops it once the call
            // finishes.
            mSwipeRefreshLayout.setRefreshing(index == FIRST_INDEX);
            MainReqAction.getAccountBeUsedByMe(request, mActivity, new TengFeiHttpListener<AccoutBeUsedByMeResponse>(mActivity) {
                @Override
                public void onBusinessSuccess(AccoutBeUsedByMeResponse response) {
                    List<AccountSharedData> newInfo = response.getData().getContent();
                    // Only the first page replaces earlier rows; later pages append, so a reload
                    // after paging never duplicates entries. The page is the one this request
                    // asked for, as a refresh may reset index meanwhile.
                    if (request.getPage() == FIRST_INDEX && list != null) {
                        list.clear();
                    }
                    list.addAll(newInfo);
                    mAccoutBeUsedByMeAdapter.setData(list);

                    // Example: 300 rows on page 0 set index to 1 and keep paging on; 120 rows
                    // leave index unchanged and put the footer in its end state. A total of
                    // exactly 300 rows costs one more request, which returns 0 rows.
                    isLoad = newInfo.size() == PAGE_SIZE;
                    recyclerOnScrollListener.setLoad(isLoad);
                    if (isLoad) {
                        index = request.getPage() + 1;
                        mAccoutBeUsedByMeAdapter.setIsFoot(false);
                    } else {
                        mAccoutBeUsedByMeAdapter.setIsFoot(true);
                        recyclerOnScrollListener.setFooterViewStateEnd();
                    }
                    // Checks the gathered list, not just this page, so an empty later page does
                    // not hide rows already shown.
                    if (list.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBusinessFail(ResponseData response) {
                    super.onBusinessFail(response);
                }

                @Override
                public void onBusinessEnd() {
                    super.onBusinessEnd();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // Offline with rows already shown, they stay on screen and no notice appears.
            if (mAccoutBeUsedByMeAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        // Retries at the current index rather than resetting it, so a failed first load retries
        // page 0.
        if (vid == R.id.tv_no_wifi) {//网络重连
            loadMessageData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shared_account;
    }
}
