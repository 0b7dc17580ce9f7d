package com.bralera.passenger.ui.message;

import android.view.View;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.message.GetMessageRequest;
import com.bralera.passenger.data.message.GetMessageResponse;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.okhttp.URLConstant;
import com.bralera.passenger.utils.TFUtil;

/**
 * 消息（优惠活动）
 * <p>
 * Asks for the first page of activities near the stored position (MainReqAction.getActivityList,
 * signed with the wx key pair like the other wx/api requests). The reply's data
 * (GetMessageResponseData) carries no message fields, so nothing can be listed from it and the
 * empty view is shown once the reply is in.
 */
public class MessageActivity extends TFBaseActivity {

    private static final int PAGE_SIZE = 10;

    private View mNoDataView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("消息");
        mNoDataView = findViewById(R.id.no_data);
        getMessages();
    }

    private void getMessages() {
        GetMessageRequest request = new GetMessageRequest();
        request.setPage(1);
        request.setLimit(PAGE_SIZE);
        request.setLongitude(String.valueOf(TFUtil.getLongitude()));
        request.setLatitude(String.valueOf(TFUtil.getLatitude()));
        request.setAppKey(URLConstant.wxJKAppKey);
        MainReqAction.getActivityList(mActivity, request, new TengFeiHttpListener<GetMessageResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMessageResponse response) {
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }
}
