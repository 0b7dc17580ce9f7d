package com.bralera.passenger.ui.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.message.GetMessageRequest;
import com.bralera.passenger.data.message.GetMessageResponse;
import com.bralera.passenger.module.main.Advertisement;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.okhttp.URLConstant;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.WebViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（优惠活动）
 * <p>
 * Asks for the first page (page 0, as the app's paged lists count) of activities near the stored
 * position (MainReqAction.getActivityList, signed with the wx key pair like the other wx/api
 * requests) and lists their titles; tapping one opens its page. An empty reply shows the empty
 * view.
 */
public class MessageActivity extends TFBaseActivity {

    private static final int PAGE_SIZE = 10;

    private View mNoDataView;
    private final List<Advertisement> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("消息");
        mNoDataView = findViewById(R.id.no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter();
        recyclerView.setAdapter(mAdapter);
        getMessages();
    }

    private void getMessages() {
        GetMessageRequest request = new GetMessageRequest();
        request.setPage(0);
        request.setLimit(PAGE_SIZE);
        request.setLongitude(String.valueOf(TFUtil.getLongitude()));
        request.setLatitude(String.valueOf(TFUtil.getLatitude()));
        request.setAppKey(URLConstant.wxJKAppKey);
        MainReqAction.getActivityList(mActivity, request, new TengFeiHttpListener<GetMessageResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMessageResponse response) {
                mMessages.clear();
                if (response.getData() != null && response.getData().getContent() != null) {
                    mMessages.addAll(response.getData().getContent());
                }
                mAdapter.notifyDataSetChanged();
                mNoDataView.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Advertisement message = mMessages.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(message.getTitle());
            holder.itemView.setOnClickListener(TextUtils.isEmpty(message.getUrl()) ? null
                    : (View.OnClickListener) v -> WebViewUtil.gotoWebViewAllUrl(mActivity, message.getTitle(), message.getUrl()));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
