/*
 * Shows the outcome of a WeChat payment and then returns the user to the screen that started it.
 * onCreate finds the result views, reads the starting screen's name from TFUtil and passes the
 * intent to the WeChat API; onNewIntent does the same when the running instance gets a new intent.
 * On success onResp switches to the success layout and, one second later, either closes for a
 * recharge or opens the order detail screen for the cached order; on failure it toasts and closes
 * at once. A message handler can also dismiss the progress dialog for message codes 5 and 11.
 */
package com.bralera.passenger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.tenfei.log.TLogUtil;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bralera.passenger.R;
import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.ProgressHUD;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private TextView payResult;
    private TextView thanks;
    private ImageView img_result;
    private Button btn_result;
    private String url;
    private String fromResource;
    private double budget;
    private long orderId;

    ProgressHUD progressHUD;
    private int errcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_activity);
        payResult= (TextView) findViewById(R.id.pay_result);
        thanks= (TextView) findViewById(R.id.thanks);
        img_result= (ImageView) findViewById(R.id.result_img);
        btn_result= (Button) findViewById(R.id.btn_result);
        // Read once here and compared in onResp's delayed step; for a name other than
        // "RechargeActivity" or "OrderRunDetailActivity" that step neither closes nor navigates.
        fromResource= TFUtil.getWeiXinZhiFuSource();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now being handled when a new WeChat
        // result reaches this already running activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Zero is the success code; every other value takes the failure branch.
        errcode= resp.errCode;
        TLogUtil.e("datadata","resp.code--->"+resp.errCode);
        if(errcode==0){
            payResult.setText(getResources().getString(R.string.pay_succeed));
            payResult.setTextColor(getResources().getColor(R.color.orange));
            img_result.setImageResource(R.mipmap.pay_success_img);
            btn_result.setVisibility(View.GONE);
            thanks.setVisibility(View.VISIBLE);
            // The 1000 ms delay keeps the success layout visible for a second before leaving;
            // handler is a field initialized at construction, so it exists by the time onResp
            // runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(fromResource.equals("RechargeActivity")){
                        ToastUtil.showMessage("支付成功");
                        finish();
                    }else if(fromResource.equals("OrderRunDetailActivity")){
                        // The order paid is the one the order screen keeps in the transfer cache.
                        OrderRunDetailActivity.start(WXPayEntryActivity.this, ((GetOrdersData) TransferCacheUtils.getTransferData("intent_order_detail")).getId());
                        finish();
                    }
                }
            }, 1000);

        }else {
            ToastUtil.showMessage("支付失败");
            finish();
        }
    }
    /**
     * Built with a Callback and no Looper argument, so it runs on the thread that constructs the
     * activity. Code 5 dismisses the dialog and toasts the String in msg.obj; code 11 dismisses it
     * and closes the screen. Returning false lets Handler's own handleMessage run too.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    // progressHUD has no initializer in this class, so it may be null here.
                    if (progressHUD != null && progressHUD.isShowing()) {
                        progressHUD.dismiss();
                    }
                    ToastUtil.showMessage((String) msg.obj);
                    break;
                case 11:
                    if (progressHUD != null && progressHUD.isShowing()) {
                        progressHUD.dismiss();
                    }
                    finish();
                default:
                    break;
            }
            return false;
        }
    });
}
