/*
 * Receives WeChat's callback after a share, shows a success or failure toast, and on success
 * reports which WeChat target was used to the server before closing. onCreate builds a share
 * request with the device type and the member's phone, then passes the launching intent to the
 * WeChat API, which calls back onResp with this activity as handler. onResp always ends with
 * finish, so the screen never stays open.
 */
package com.bralera.passenger.wxapi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bralera.passenger.R;
import com.bralera.passenger.data.share.ShareRequest;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;
    private ShareRequest mShareRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.entry);
		
		// The request is filled in before handleIntent so that shareSuccess, reached through
		// onResp, finds device type and phone already set.
		mShareRequest=new ShareRequest();
		mShareRequest.setDeviceType("android");
		mShareRequest.setPhone(TFUtil.getMemberAccount());
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// Zero means WeChat reported success; any other code shows the failure toast and reports
		// nothing.
		if(resp.errCode != 0){		    
		    ToastUtil.showMessage(R.string.share_fail);
		}else{
            ToastUtil.showMessage(R.string.share_succeed);
		    // Only the transaction values "WechatMoments" and "Wechat" send a report; any other
		    // value just shows the success toast.
		    if(resp.transaction.equals("WechatMoments")){
                shareSuccess("WechatMoments");
            }else if(resp.transaction.equals("Wechat")){
                shareSuccess("Wechat");
            }
        }

		finish();
	}
    /**
     * Adds the platform to the shared request and sends it; the listener's callbacks do nothing
     * beyond the base class's end handling.
     */
    public void shareSuccess(String sharePlatform){
        mShareRequest.setSharePlatform(sharePlatform);
        MainReqAction.shareFriend(this,mShareRequest,new TengFeiHttpListener<ResponseData>(this){
            @Override
            public void onBusinessSuccess(ResponseData responseData) {
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {

            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
            }
        });
    }
}
