/*
 * Shows a pull-to-refresh list of activity titles, one page per request, and opens a row's link
 * when it has one. The base list activity asks for data through onCallback with the page and size
 * it wants. The reply's content goes back to it through onHttpSuccessPageNum, or the server's
 * message through onHttpFail on a business failure. getListAdapter builds each row from the
 * adapter's mDataSource at that position.
 */
package com.bralera.passenger.ui.message;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.bralera.passenger.R;
import com.bralera.passenger.base.pulltorefresh.BaseListAdapter;
import com.bralera.passenger.base.pulltorefresh.BasePullToRefreshListActivity;
import com.bralera.passenger.data.message.GetMessageRequest;
import com.bralera.passenger.data.message.GetMessageResponse;
import com.bralera.passenger.module.main.Advertisement;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.okhttp.URLConstant;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.WebViewUtil;

/**
 * 消息（优惠活动）
 * <p>
 * Pages through the activities near the stored position (MainReqAction.getActivityList, signed
 * with the wx key pair like the other wx/api requests; pages count from 0) and lists their
 * titles; tapping one opens its page.
 */
public class MessageActivity extends BasePullToRefreshListActivity<Advertisement> {

    /**
     * page and limit come from the base list activity, so the paging sizes are decided there, not
     * here.
     */
    @Override
    protected void onCallback(int page, int limit) {
        GetMessageRequest request = new GetMessageRequest();
        request.setPage(page);
        request.setLimit(limit);
        // Longitude and latitude are read from TFUtil on every page request, not once per screen,
        // and are sent as text built by String.valueOf.
        request.setLongitude(String.valueOf(TFUtil.getLongitude()));
        request.setLatitude(String.valueOf(TFUtil.getLatitude()));
        request.setAppKey(URLConstant.wxJKAppKey);
        MainReqAction.getActivityList(mActivity, request, new TengFeiHttpListener<GetMessageResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMessageResponse response) {
                // Hands only the page's content list back to the base class.
                onHttpSuccessPageNum(response.getData().getContent());
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                // A business failure shows the server's message through the base class instead of
                // adding rows.
                onHttpFail(responseData.getMessage());
            }
        });
    }

    @Override
    protected BaseListAdapter<Advertisement> getListAdapter() {
        return new BaseListAdapter<Advertisement>(mActivity) {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
                // abstract; the title view is looked up again at each bind.
                return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_message, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Advertisement message = mDataSource.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(message.getTitle());
                // A row whose URL is empty gets a null listener, which also clears a listener left
                // from an earlier binding of a recycled row; otherwise a tap opens the URL with
                // the activity's title as the page title.
                holder.itemView.setOnClickListener(TextUtils.isEmpty(message.getUrl()) ? null
                        : (View.OnClickListener) v -> WebViewUtil.gotoWebViewAllUrl(mActivity, message.getTitle(), message.getUrl()));
            }
        };
    }

    @Override
    protected String getTitleText() {
        return "消息";
    }
}
