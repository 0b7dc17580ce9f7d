/*
 * Lists trips booked for others and keeps the list, an empty view and a no-network view in step.
 * onRefresh is the only entry point: pull-to-refresh, every onResume and the retry text all call
 * it. Without a network it stops the spinner and shows the no-network view, but only when nothing
 * is listed yet. With a network it hides that view, shows the spinner and replaces the adapter's
 * rows with the reply's content. onBusinessEnd turns the spinner off again.
 */
package com.bralera.passenger.ui.route;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseFragment;
import com.bralera.passenger.common.utils.TFUtils;
import com.bralera.passenger.data.accountshared.GetRouteListForOthersRequest;
import com.bralera.passenger.data.accountshared.GetRouteListForOthersResponse;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 他人行程列表页
 * <p>
 * The second page of NewRouteListActivity ("代叫行程"): the trips others took on the member's shared
 * accounts, in one request (the request names no page), each row opening the route detail.
 */
public class OtherRouteListFragment extends TFBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OtherRouteListAdapter mOtherRouteListAdapter;
    /**
     * no_data shows when a reply leaves the list empty; no_wifi shows when offline with nothing
     * listed.
     */
    private View no_data, no_wifi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_route_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_route);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        ViewUtils.initSwipeLayout(mSwipeRefreshLayout, this);
        no_data = findViewById(R.id.no_data);
        no_wifi = findViewById(R.id.no_wifi);
        ((TextView) findViewById(R.id.tv_no_data)).setText("暂无代叫行程~");
        ((ImageView) findViewById(R.id.iv_no_data)).setImageResource(R.drawable.no_route);
        // Tapping the retry text runs onRefresh again.
        findViewById(R.id.tv_no_wifi).setOnClickListener(this);

        mOtherRouteListAdapter = new OtherRouteListAdapter(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mOtherRouteListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the page, so changes made on other screens show without a
        // pull.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_no_wifi) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (!TFUtils.isNetworkAvailable()) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Rows already shown are kept when offline; only an empty list is covered by the
            // no-network view.
            if (mOtherRouteListAdapter.getItemCount() == 0) {
                no_wifi.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Hidden before the request, so a retry that goes through does not leave it over the list.
        no_wifi.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        MainReqAction.getRouteListForOthers(new GetRouteListForOthersRequest(), mActivity,
                new TengFeiHttpListener<GetRouteListForOthersResponse>(mActivity) {
                    @Override
                    public void onBusinessSuccess(GetRouteListForOthersResponse response) {
                        // content can be null rather than empty
                        ArrayList<GetOrdersData> rows = response.getData() == null ? null : response.getData().getContent();
                        // setData gets null as well as a list here; getItemCount on the next line
                        // then decides whether the empty view shows.
                        mOtherRouteListAdapter.setData(rows);
                        no_data.setVisibility(mOtherRouteListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onBusinessEnd() {
                        super.onBusinessEnd();
                        // The spinner is stopped here rather than in onBusinessSuccess, so the
                        // business-failure path also turns it off.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
