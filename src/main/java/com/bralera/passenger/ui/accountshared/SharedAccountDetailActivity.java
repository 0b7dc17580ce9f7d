/*
 * Shows one shared account's totals and a paged list of its finished trips. initView reads the
 * account and an owner flag from the intent, fills the three summary fields and requests page 1.
 * Swipe-to-refresh, the no-network retry and scrolling to the bottom all call loadRouteListData.
 * Its success handler either replaces or extends the list and moves index forward only when a full
 * page came back. When the owner returns from the settings screen, only the monthly limit field is
 * updated.
 */
package com.bralera.passenger.ui.accountshared;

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
import com.bralera.passenger.data.accountshared.AccountSharedData;
import com.bralera.passenger.data.accountshared.GetRouteListByAccoutRequest;
import com.bralera.passenger.data.accountshared.GetRouteListByAccoutResponse;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.ViewUtils;

import java.util.ArrayList;

/**
 * usage: 共享账户行程列表
 */
public class SharedAccountDetailActivity extends TFBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewOnScrollListener.onLoadScrollListener {
    /**
     * Intent extra keys shared with startActivity and with the settings screen, plus the request
     * code matched in onActivityResult.
     */
    private static final String IS_FOR_ME = "is_for_me";
    private static final String SHARED_DATA = "AccountSharedData";
    private static final int REQUEST_SHARED_ACCOUNT_SETTING = 0x111;

    /**
     * Next page number to request: reset to FIRST_INDEX by onRefresh and advanced only in the
     * success handler, so a failed or empty load asks for the same page again.
     */
    protected int index = FIRST_INDEX;
    private static final int FIRST_INDEX = 0x01;
    // 分页单页行程条目数
    private static final int PAGE_SIZE = 40;
    private View no_wifi;
    private View no_data;
    /**
     * The filtered trips built up across pages; a copy of it is handed to the adapter after each
     * load.
     */
    private ArrayList<GetOrdersData> list;
    /**
     * True when the last response held a full page, meaning another page may exist.
     */
    private boolean isLoad = false;
    private RecyclerView mRecyclerView;
    /** 判断当前是否是用户自己的共享账户*/
    private boolean isForMe = false;

    private GetRouteListByAccoutRequest mGetRouteListByAccoutRequest;
    private RecyclerViewOnScrollListener recyclerOnScrollListener;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ImageView iv_no_data;
    private TextView tv_no_data;
    private TextView tv_total_route;
    private TextView tv_money_total;
    private TextView tv_money_by_month;
    private SharedAccountRouteListAdapter mRouteListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private static final String ORDER_ID = "ORDER_ID";
    private AccountSharedData mAccountSharedData;

    /**
     * The account object goes in as a Serializable extra; initView reads it back and uses it
     * without a null check, so callers must pass one.
     */
    public static void startActivity(Activity activity, boolean isForMe, AccountSharedData accountSharedData) {
        Intent intent = new Intent(activity, SharedAccountDetailActivity.class);
        intent.putExtra(IS_FOR_ME, isForMe);
        intent.putExtra(SHARED_DATA, accountSharedData);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_account_detail;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("");
        isForMe = getIntent().getBooleanExtra(IS_FOR_ME, false);
        mAccountSharedData = (AccountSharedData) getIntent().getSerializableExtra(SHARED_DATA);
        // Only the account owner gets the settings button; its result comes back through
        // onActivityResult with REQUEST_SHARED_ACCOUNT_SETTING.
        if (isForMe) {
            mTitleBar.setRightContentColor(R.color.color_3399ff);
            mTitleBar.setRightContent("设置");
            mTitleBar.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, SharedAccountSettingActivity.class);
                    intent.putExtra(SHARED_DATA, mAccountSharedData);
                    mActivity.startActivityForResult(intent, REQUEST_SHARED_ACCOUNT_SETTING);
                }
            });
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_total_route = (TextView) findViewById(R.id.tv_total_route);
        tv_money_total = (TextView) findViewById(R.id.tv_money_total);
        tv_money_by_month = (TextView) findViewById(R.id.tv_money_by_month);
        no_wifi = findViewById(R.id.no_wifi);
        no_data = findViewById(R.id.no_data);
        tv_no_data.setText("暂无行程~");
        iv_no_data.setImageResource(R.drawable.no_route);
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);
        list = new ArrayList<>();
        // The header is added to the RecyclerView before the wrapping adapter is created and
        // attached.
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(mActivity));
        mRouteListAdapter = new SharedAccountRouteListAdapter(mActivity);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mRouteListAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        /*
         *初始化滚动监听事件，到底事件加载更多功能的显示
         */
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        // The listener calls onLoadNextPage when the list is scrolled to the end, but only while
        // setLoad(true) is in effect.
        recyclerOnScrollListener.setOnLoadScrollListener(this); // 添加滚动监听事件
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());

        tv_total_route.setText(mAccountSharedData.getOrderNum() + "个");
        String totalMoney = String.format("%.2f元", mAccountSharedData.getUsecharge());
        tv_money_total.setText(totalMoney);

        // A limit of exactly 0.0 shows the unlimited label, and any other value shows two
        // decimals, e.g. 500 shows as 500.00元.
        String monthlyMoney = mAccountSharedData.getMinimumcharge() == 0.0 ? "无限额"
                : String.format("%.2f元", mAccountSharedData.getMinimumcharge());
        tv_money_by_month.setText(monthlyMoney);

        loadRouteListData();
    }

    private void loadRouteListData() {
        mGetRouteListByAccoutRequest = new GetRouteListByAccoutRequest();
        // The request asks for PAGE_SIZE rows from page index of this account.
        mGetRouteListByAccoutRequest.setRows(PAGE_SIZE);
        mGetRouteListByAccoutRequest.setPage(index);
        // The answer goes by the page it asked for, as a refresh may reset index meanwhile.
        final int page = index;
        mGetRouteListByAccoutRequest.setId(mAccountSharedData.getId());
        if (TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // The swipe spinner is stopped and the progress dialog is used instead; onBusinessEnd
            // closes both, whether the call succeeded or failed.
            mSwipeRefreshLayout.setRefreshing(false);
            showMProgress();
            MainReqAction.getRouteListByAccount(mGetRouteListByAccoutRequest, mActivity,
                    new TengFeiHttpListener<GetRouteListByAccoutResponse>(
                            mActivity) {
                @Override
                public void onBusinessSuccess(GetRouteListByAccoutResponse response) {
                    ArrayList<GetOrdersData> content = response.getData().getContent();
                    // A first-page answer replaces the list, so a refresh does not add the same
                    // trips twice. Later pages are appended.
                    if (page == FIRST_INDEX && list != null) {
                        list.clear();
                    }
                    addData(content);
                    mRouteListAdapter.setData(list);
                    // This checks the raw page size, not the filtered count. For example, 40 rows
                    // with 30 kept still allows the next page, while 25 rows marks the end and
                    // shows the end footer.
                    isLoad = content.size() == PAGE_SIZE;
                    recyclerOnScrollListener.setLoad(isLoad);
                    if (isLoad) {
                        mRouteListAdapter.setIsFoot(false);
                        index = page + 1;
                    } else {
                        mRouteListAdapter.setIsFoot(true);
                        recyclerOnScrollListener.setFooterViewStateEnd();
                    }
                    // The empty view depends on the filtered list, so a page where every trip was
                    // filtered out shows it.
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
                    closeProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // Without a network, the no-network view appears only if nothing is listed yet; trips
            // already shown stay visible.
            if (mRouteListAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps only orders whose status text is one of two values; other orders are dropped but still
     * count toward the page-size check.
     */
    private void addData(ArrayList<GetOrdersData> content) {
        for (int i = 0; i < content.size(); i++) {
            GetOrdersData order = content.get(i);
            if (order.getStatusDesc(mActivity).equals("已完成") || order.getStatusDesc(mActivity).equals("未评价")) {
                list.add(order);
            }

        }
    }

    @Override
    public void onRefresh() {
        // Resetting index to FIRST_INDEX makes the success handler clear the list before adding
        // page 1.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        index = FIRST_INDEX;
        loadRouteListData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The retry button reloads whatever page index currently points to.
        if (v.getId() == R.id.tv_no_wifi) {
            loadRouteListData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns the new monthly limit as a string in the "money" extra. It
        // is stored on the account and formatted with the same zero-means-unlimited rule as in
        // initView.
        if (requestCode == REQUEST_SHARED_ACCOUNT_SETTING && resultCode == RESULT_OK) {
            String money = data.getStringExtra("money");
            mAccountSharedData.setMinimumcharge(Double.parseDouble(money));
            String monthlyMoney = mAccountSharedData.getMinimumcharge() == 0.0 ? "无限额"
                    : String.format("%.2f元", mAccountSharedData.getMinimumcharge());
            tv_money_by_month.setText(monthlyMoney);
        }
    }

    @Override
    public void onLoadNextPage() {
        // Loads the page in index, which the previous full-page response already advanced.
        loadRouteListData();
    }
}
