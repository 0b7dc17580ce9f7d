/*
 * Lists the accounts the current user has opened for others and shows them through
 * MineAccoutForOthersAdapter, with pull-to-refresh and load-more. onResume and onRefresh reset
 * index to the first page before calling loadMessageData. Load-more reuses the current index,
 * which a response advances only when it returns a full page of PAGE_SIZE records. Records
 * accumulate in list, which is cleared only for a first-page response and then copied into the
 * adapter. Row buttons call cancelContact, stopShare or resumeShare. Each of these confirms in a
 * dialog, sends its request with a progress indicator, and on success reloads from the first page.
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
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseFragment;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.data.accountshared.AccountSharedData;
import com.bralera.passenger.data.accountshared.DeleteSharedAccountRequest;
import com.bralera.passenger.data.accountshared.MineAccountForOthersResponse;
import com.bralera.passenger.data.accountshared.MineAccoutForOthersRequest;
import com.bralera.passenger.data.accountshared.StopShareRequest;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.ViewUtils;
import com.bralera.passenger.view.widget.AlertDialog;

import java.util.ArrayList;

public class MineAccoutForOthersFragment extends TFBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScrollListener.onLoadScrollListener {
    private RecyclerView mRecyclerView;
    private MineAccoutForOthersAdapter mMineAccoutForOthersAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewOnScrollListener recyclerOnScrollListener;
    private TextView tv_no_data;
    private ImageView iv_no_data;
    /**
     * Zero-based page number for the next request. It is set to FIRST_INDEX on refresh and to the
     * answered page plus one after a full page.
     */
    protected int index = 0;
    /**
     * True when the last response filled a whole page, so more may exist. It is handed to the
     * scroll listener to allow or stop load-more.
     */
    private boolean isLoad = false;
    private boolean isCanUse = true;
    /**
     * Records gathered across all pages loaded since the last first-page response.
     */
    private ArrayList<AccountSharedData> list;
    /**
     * A response shorter than this ends paging. For example, 300 records from page 0 move index to
     * 1, while 120 records show the end footer and leave index unchanged.
     */
    private static final int  PAGE_SIZE=300;
    private static final int FIRST_INDEX = 0;

    /**
     * no_wifi is shown when the device is offline and no rows are displayed. no_data is shown when
     * a successful load leaves the list empty.
     */
    private View no_wifi,no_data;


    public static MineAccoutForOthersFragment newFragment() {
        return new MineAccoutForOthersFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shared_account;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);
        mRecyclerView =(RecyclerView) findViewById(R.id.rv_route);
        tv_no_data =(TextView) findViewById(R.id.tv_no_data);
        iv_no_data =(ImageView) findViewById(R.id.iv_no_data);
        no_wifi =  findViewById(R.id.no_wifi);
        no_data= findViewById(R.id.no_data);

        tv_no_data.setText("你还没有为任何人开通共享账户");
        iv_no_data.setImageResource(R.drawable.no_shared_account);
        // The retry text goes through onClick, which reloads with the current index rather than
        // resetting it.
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);

        list =new ArrayList<>();


        /**设置下拉头*/
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(mActivity));
        mMineAccoutForOthersAdapter = new MineAccoutForOthersAdapter(mActivity);
        mMineAccoutForOthersAdapter.setMineAccoutForOthersFragment(this);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMineAccoutForOthersAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // Built with PAGE_SIZE and given this fragment as its load callback, so scrolling near the
        // end calls onLoadNextPage.
        recyclerOnScrollListener = new RecyclerViewOnScrollListener(mActivity, mRecyclerView, PAGE_SIZE);
        recyclerOnScrollListener.setOnLoadScrollListener(this);

        // The spinner starts only when a network is available, because offline loads send no
        // request and so would never stop it.
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());


        // Declares that adapter content changes never change the RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMineAccoutForOthersAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, so the list reflects the
        // server's latest state.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(TFUtils.isNetworkAvailable());
        // The index must be reset before loading, because loadMessageData reads it into the
        // request.
        index = FIRST_INDEX;
        loadMessageData();
    }

    @Override
    public void onLoadNextPage() {
        // No reset here. The request uses the index advanced by the last full page.
        loadMessageData();
    }
    /**
     * 请求共享账户信息
     */
    private void loadMessageData() {
        MineAccoutForOthersRequest request = new MineAccoutForOthersRequest();
        request.setPage(index);
        request.setRows(PAGE_SIZE);
        // The request is scoped to the enterprise of the signed-in user.
        request.setEnterpriseId(TFUtil.getUserData().getEnterpriseId());
        if(TFUtils.isNetworkAvailable()) {
            no_wifi.setVisibility(View.GONE);
            // The pull spinner is shown only for first-page loads. Later pages use the scroll
            // listener's footer instead.
            mSwipeRefreshLayout.setRefreshing(index == FIRST_INDEX);
            MainReqAction.getMineAccountForOthers(request, mActivity,
                    new TengFeiHttpListener<MineAccountForOthersResponse>(mActivity){
                        @Override
                        public void onBusinessSuccess(MineAccountForOthersResponse response) {
                            ArrayList<AccountSharedData> accountSharedDataList = response.getData().getContent();
                            //下拉刷新: the page this request asked for, as a refresh may reset
                            // index meanwhile.
                            if (request.getPage() == FIRST_INDEX) {
                                if(list != null){
                                    list.clear();
                                }
                            }
                            // For a first-page response, the list was just emptied, so it now
                            // holds only the fresh results. For a later page, the new records are
                            // appended.
                            list.addAll(accountSharedDataList);

                            // setData copies the list, so clearing list on the next refresh does
                            // not empty the visible rows before new data arrives.
                            mMineAccoutForOthersAdapter.setData(list);
                            // A full page implies more records may follow. A partial or empty page
                            // ends paging.
                            isLoad = accountSharedDataList.size() == PAGE_SIZE;
                            recyclerOnScrollListener.setLoad(isLoad);
                            //上拉加载更多
                            if (isLoad) {
                                // The next index is derived from the page this response answered.
                                // For example, a full answer to page 1 sets index to 2.
                                index = request.getPage() + 1;
                                mMineAccoutForOthersAdapter.setIsFoot(false);
                            } else {
                                mMineAccoutForOthersAdapter.setIsFoot(true);
                                //显示结尾头
                                recyclerOnScrollListener.setFooterViewStateEnd();
                            }

                            // The empty view depends on the total accumulated, not on this page
                            // alone.
                            if (list.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                no_data.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onBusinessFail(ResponseData responseData) {
                            super.onBusinessFail(responseData);
                        }

                        @Override
                        public void onBusinessEnd() {
                            super.onBusinessEnd();
                            // Stops the pull-to-refresh spinner when the listener reports that the
                            // request has ended.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }else{
            // Offline with rows already showing, the rows stay and the no-network view stays
            // hidden.
            if(mMineAccoutForOthersAdapter.getItemCount() == 0){
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }

    /**  解除联系  */
    public void cancelContact(String name, final long id) {
        // The positive button only closes the dialog. The negative button is the one that deletes
        // the relationship.
        AlertDialog alertDialog = new AlertDialog(mActivity);
        alertDialog.builder()
                   .setTitle("解除共享账户")
                   .setMsg("确认要与“"+name+"”解除共享账户关系吗？")
                   .setPositiveButton("再想想", view -> alertDialog.dismiss(),AlertDialog.SheetItemColor.BLACK)
                   .setNegativeButton("友谊解除", view -> deleteContact(id),AlertDialog.SheetItemColor.Blue)
                   .show();
    }

    private void deleteContact(long id) {
        // The progress indicator stays up until onBusinessEnd closes it.
        showMProgress();
        DeleteSharedAccountRequest request = new DeleteSharedAccountRequest();
        request.setId(id);
        MainReqAction.getDeleteSharedAccount(request, mActivity, new TengFeiHttpListener<ResponseData>(mActivity){
            @Override
            public void onBusinessSuccess(ResponseData response) {
                ToastUtil.showMessage("成功");
                // Reloads from the first page, so the list is replaced even after the index has
                // moved on past a full page.
                onRefresh();
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                super.onBusinessFail(responseData);
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                closeProgress();
            }
        });
    }

    /**  暂停共享  */
    public void stopShare(String name, final long id) {
        // Same dialog pattern as cancelContact. Only the negative button sends the pause request.
        AlertDialog alertDialog = new AlertDialog(mActivity);
        alertDialog.builder()
                   .setTitle("暂停共享")
                   .setMsg("确认暂停“"+ name + "”的共享额度吗？")
                   .setPositiveButton("再想想", view -> alertDialog.dismiss(),AlertDialog.SheetItemColor.BLACK)
                   .setNegativeButton("确认暂停", view -> requestStopShare(id),AlertDialog.SheetItemColor.Blue)
                   .show();
    }

    /**
     * 请求暂停共享账户
     */
    private void requestStopShare(long id) {
        showMProgress();
        StopShareRequest request = new StopShareRequest();
        request.setId(id);
        // Suspend type "1" pauses sharing. requestResumeShare sends "0" through the same
        // stopShareAccount call.
        request.setSuspendType("1");
        MainReqAction.stopShareAccount(request, mActivity, new TengFeiHttpListener<ResponseData>(mActivity){
            @Override
            public void onBusinessSuccess(ResponseData response) {
                ToastUtil.showMessage("成功");
                // Reloading from page 0 redraws the row in its new state from server data.
                onRefresh();
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                super.onBusinessFail(responseData);
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                closeProgress();
            }
        });
    }

    /**
     * 继续共享
     */
    public void resumeShare(String name, final long id) {
        AlertDialog alertDialog = new AlertDialog(mActivity);
        alertDialog.builder()
                   .setTitle("继续共享")
                   .setMsg("确认继续“" + name + "”的共享额度吗？")
                   .setPositiveButton("再想想", view -> alertDialog.dismiss(),AlertDialog.SheetItemColor.BLACK)
                   .setNegativeButton("确认继续", view -> requestResumeShare(id),AlertDialog.SheetItemColor.Blue)
                   .show();
    }

    /**
     * 请求继续共享
     */
    private void requestResumeShare(long id) {
        showMProgress();
        StopShareRequest request = new StopShareRequest();
        request.setId(id);
        // "0" restores sharing through the same endpoint used to pause it.
        request.setSuspendType("0");
        MainReqAction.stopShareAccount(request, mActivity, new TengFeiHttpListener<ResponseData>(mActivity){
            @Override
            public void onBusinessSuccess(ResponseData response) {
                ToastUtil.showMessage("成功");
                // After the reload, the row's isSuspendTypes value picks the active look in the
                // adapter.
                onRefresh();
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                super.onBusinessFail(responseData);
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                closeProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId=v.getId();
        // The retry keeps the current index. After a refresh that failed offline, that index is
        // still the first page.
        if (vId==R.id.tv_no_wifi){
            loadMessageData();
        }
    }
}
