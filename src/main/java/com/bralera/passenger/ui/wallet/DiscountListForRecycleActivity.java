/*
 * Shows a paged pull-to-refresh list of coupons for the member account, split into two tabs by
 * filtering each page on the client. initView adds a header holding the two tab labels. Each page
 * request sends page, limit and the member account as phone. On success the page is filtered by
 * isCanUse and the result goes to the base class. A tab click sets isCanUse and calls onRefresh,
 * so the flag is the state shared between onClick and the response callback that reads it.
 */
package com.bralera.passenger.ui.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.TitleBar;
import com.bralera.passenger.R;
import com.bralera.passenger.base.pulltorefresh.BaseListAdapter;
import com.bralera.passenger.base.pulltorefresh.BasePullToRefreshListActivity;
import com.bralera.passenger.data.wallet.CouponDetailData;
import com.bralera.passenger.data.wallet.GetCouponListRequest;
import com.bralera.passenger.data.wallet.GetCouponListResponse;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;

import java.util.ArrayList;

public class DiscountListForRecycleActivity extends BasePullToRefreshListActivity<CouponDetailData> {
	private TextView mCanuseTv;
	private TextView mNotcanuseTv;
	private TitleBar tb_title;
	private boolean isCanUse = true; // 可使用 shows the usable (status 1) coupons, 已失效 the others

	@Override
	public void initView() {
		super.initView();
		// The header layout is inflated by the base class, so the title bar and both tabs are
		// looked up inside that view rather than the activity root.
		View view = getTopLayoutView(R.layout.activity_discount_list_test);
		tb_title = (TitleBar)view.findViewById(R.id.tb_title);
		tb_title.setTitle("");

		mCanuseTv = (TextView)view.findViewById(R.id.tv_canuse);
		mNotcanuseTv = (TextView)view.findViewById(R.id.tv_notcanuse);

		mCanuseTv.setOnClickListener(this);
		mNotcanuseTv.setOnClickListener(this);
	}

	@Override
	protected void onCallback(int page, int limit) {
		GetCouponListRequest request = new GetCouponListRequest();
		request.setPage(page);
		request.setLimit(limit);
		// The phone sent is the stored member account, so the server returns that member's
		// coupons.
		request.setPhone(TFUtil.getMemberAccount());
		MainReqAction.getQueryCoupons(mActivity, request,
				new TengFeiHttpListener<GetCouponListResponse>(mActivity) {
					@Override
					public void onBusinessSuccess(GetCouponListResponse response) {
						// Hands the chosen tab's rows of the page back to the base class, which
						// uses them to update the list; paging goes by the whole page.
						ArrayList<CouponDetailData> content = response.getData().getContent();
						ArrayList<CouponDetailData> rows = new ArrayList<>();
						for (CouponDetailData data : content) {
							// Status 1 rows belong to the usable tab and every other status to the
							// second tab; e.g. status 2 with isCanUse false gives (false ==
							// false), so the row is kept.
							if ((data.getStatus() == 1) == isCanUse) {
								rows.add(data);
							}
						}
						// More pages are requested while the unfiltered count fills a page; e.g.
						// page size 10, server returns 10 of which 3 are usable: 3 rows are shown
						// and loading continues.
						onHttpSuccess(rows, content.size() == getPageSize());
					}

					@Override
					public void onBusinessFail(ResponseData responseData) {
						super.onBusinessFail(responseData);
						// The server's message is passed on to the base class's failure handling.
						onHttpFail(responseData.getMessage());
					}

					@Override
					public void onBusinessEnd() {
						super.onBusinessEnd();
						// Stops the swipe spinner once the request has ended.
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Both tabs reload the list from the first page, keeping their own coupons.
			case R.id.tv_canuse:
				isCanUse = true;
				onRefresh();
				break;
			case R.id.tv_notcanuse:
				isCanUse = false;
				onRefresh();
				break;
			default:
				break;
		}
	}

	@Override
	protected BaseListAdapter<CouponDetailData> getListAdapter() {
		return new BaseListAdapter<CouponDetailData>(mActivity) {
			// Caches the child views of one item_discount_list row.
			class DiscountViewHolder extends RecyclerView.ViewHolder {
				public RelativeLayout rl_bg;
				public TextView tv_type;
				public TextView tv_car_type;
				public TextView tv_time;
				public TextView tv_money;
				public TextView tv_money_hint;

				public DiscountViewHolder(View itemView) {
					super(itemView);

					rl_bg = (RelativeLayout)itemView.findViewById(R.id.rl_bg);
					tv_type = (TextView)itemView.findViewById(R.id.tv_type);
					tv_car_type = (TextView)itemView.findViewById(R.id.tv_car_type);
					tv_time = (TextView)itemView.findViewById(R.id.tv_time);
					tv_money = (TextView)itemView.findViewById(R.id.tv_money);
					tv_money_hint = (TextView)itemView.findViewById(R.id.tv_money_hint);
				}
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = mInflater.inflate(R.layout.item_discount_list, parent, false);
				return new DiscountViewHolder(view);
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				DiscountViewHolder discountHolder = (DiscountViewHolder)holder;
			}
		};
	}

	@Override
	protected String getTitleText() {
		return "";
	}
}
