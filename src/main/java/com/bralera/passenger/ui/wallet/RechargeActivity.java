/*
 * Lets the member top up their balance. It shows the stored balance, loads six preset amounts into
 * a three-column grid and takes a choice of amount and payment channel. rechargePosition, set
 * through the adapter's callback, and rechargeType, set by the channel rows, must both be set
 * before onRechargeClick goes on. The chosen amount is sent to the server. The order data it
 * returns is either handed to the Alipay SDK on a worker thread or turned into a WeChat PayReq.
 * The Alipay result comes back through the Handler, which maps resultStatus to a toast and closes
 * the screen on success.
 */
package com.bralera.passenger.ui.wallet;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.base.tenfei.log.TLogUtil;
import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.IconFontView;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.mine.GetMemberInfoResponse;
import com.bralera.passenger.data.wallet.QueryCouponResponse;
import com.bralera.passenger.data.wallet.RechargeMoneyData;
import com.bralera.passenger.data.wallet.RechargeRequest;
import com.bralera.passenger.data.wallet.RechargeResponse;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.ui.wallet.data.RechargeData;
import com.bralera.passenger.utils.StringUtils;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.WebViewUtil;
import com.bralera.passenger.view.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends TFBaseActivity {
    /**
     * Message code the Alipay thread uses to post its result and the Handler uses to recognise it.
     */
    private static final int RQF_LOGIN = 10;

    /**
     * Index into the adapter's list; -1 means no amount picked, and it is reset to -1 each time
     * the amount list loads.
     */
    private int rechargePosition = -1;
    /**
     * -1 means no channel picked, 1 is Alipay, 2 is WeChat.
     */
    private int rechargeType = -1;

    private IconFontView ifv_weixin_checkbox;
    private IconFontView ifv_zhifubao_checkbox;

    private RechargeAdapter mRechargeAdapter;
    private RecyclerView recycler_view;
    private TextView tv_money;
    private TextView tv_chongzhixieyi;

    @Override
    public void initView() {
        mTitleBar.setTitle(" ");

        tv_money = (TextView) findViewById(R.id.tv_money);

        ifv_weixin_checkbox = (IconFontView) findViewById(R.id.ifv_weixin_checkbox);
        ifv_zhifubao_checkbox = (IconFontView) findViewById(R.id.ifv_zhifubao_checkbox);

        findViewById(R.id.tv_chongzhixieyi).setOnClickListener(this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        mRechargeAdapter = new RechargeAdapter(mActivity);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Spacing of dp_6 with a span count of 3, matching the three-column GridLayoutManager.
        recycler_view.addItemDecoration(new RecyclerItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_6), 3));
        recycler_view.setAdapter(mRechargeAdapter);

        findViewById(R.id.rl_zhifubao).setOnClickListener(this);
        findViewById(R.id.rl_weixin).setOnClickListener(this);
        tv_chongzhixieyi = (TextView) findViewById(R.id.tv_chongzhixieyi);
        tv_chongzhixieyi.setText("<<充值协议>>");

        findViewById(R.id.btn_finish).setOnClickListener(this);

        // Keeps rechargePosition in step with the adapter's selected index on each tap.
        mRechargeAdapter.setChangePosition(new RechargeAdapter.ChangePosition() {
            @Override
            public void onChangePosition(int position) {
                rechargePosition = position;
            }
        });

        // The cached balance is shown at once, while the amount list arrives asynchronously.
        loadData();
        getQueryCoupons();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_chongzhixieyi:
                onChongzhixieyiClick();
                break;
            case R.id.rl_zhifubao:
                onZhifubaoClick();
                break;
            case R.id.rl_weixin:
                onWeixinClick();
                break;
            case R.id.btn_finish:
                onRechargeClick();
                break;

            default:
                break;
        }
    }

    private void onRechargeClick() {
        if (rechargePosition == -1) {
            ToastUtil.showMessage("请选择充值金额");
            return;
        }

        if (rechargeType == -1) {
            ToastUtil.showMessage("请选择充值方式");
            return;
        }

        // Amount texts are built as amount + "元", so stripping the suffix gives a number; e.g.
        // "50元" becomes "50", sent as 50.0.
        final String money = mRechargeAdapter.getData().get(rechargePosition).getMoney().replace("元", "");

        // Only the values 1 and 2 are ever assigned, so one of the two branches always runs.
        if (rechargeType == 1) {
            rechargeByZhiFuBao(money);
        } else if (rechargeType == 2) {
            rechargeByWeixin(money);
        }
    }

    /**
     * Asks the server for an Alipay order string for this phone and amount.
     */
    private void rechargeByZhiFuBao(String money) {
        RechargeRequest rechargeRequest = new RechargeRequest();
        rechargeRequest.setPhone(TFUtil.getMemberAccount());
        rechargeRequest.setDeviceType("android");
        rechargeRequest.setMoney(Double.parseDouble(money));

        MainReqAction.rechargeAccountByAlipay(rechargeRequest, mActivity, new TengFeiHttpListener<RechargeResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(RechargeResponse rechargeResponse) {
                System.out.println("PayTrace zhifubao data: " + rechargeResponse.getData());
                final String strOrderInfo = rechargeResponse.getData();

                // payV2 blocks until the Alipay flow ends, so it runs on a new thread and reports
                // back through the Handler instead of touching views.
                Thread payThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 调用支付接口
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        Map<String, String> result = alipay.payV2(strOrderInfo, true);
                        String resultStatus = result.get("resultStatus");
                        // The result status travels as msg.obj under RQF_LOGIN so handleMessage
                        // can pick it out on the main thread.
                        Message msg = new Message();
                        msg.what = RQF_LOGIN;
                        msg.obj = resultStatus;
                        handler.sendMessage(msg);
                    }
                });
                payThread.start();
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                super.onBusinessFail(responseData);
            }
        });
    }

    /**
     * Asks the server for WeChat payment parameters for this phone and amount.
     */
    private void rechargeByWeixin(String money) {
        RechargeRequest rechargeRequest = new RechargeRequest();
        rechargeRequest.setPhone(TFUtil.getMemberAccount());
        rechargeRequest.setDeviceType("android");
        rechargeRequest.setMoney(Double.parseDouble(money));

        MainReqAction.rechargeAccountByWeixin(rechargeRequest, mActivity, new TengFeiHttpListener<RechargeResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(RechargeResponse rechargeResponse) {
                System.out.println("PayTrace weixin data: " + rechargeResponse.getData());
                String strOrderInfo = rechargeResponse.getData();

                try {
                    JSONObject jsonObject = new JSONObject(strOrderInfo);

                    // A "retcode" key marks an error reply, whose retmsg is logged and shown;
                    // otherwise each field is copied into the PayReq.
                    if (!jsonObject.has("retcode")) {
                        PayReq req = new PayReq();

                        req.appId = jsonObject.getString("appid");
                        req.partnerId = jsonObject.getString("partnerid");
                        req.prepayId = jsonObject.getString("prepayid");
                        req.nonceStr = jsonObject.getString("noncestr");
                        req.timeStamp = jsonObject.getString("timestamp");
                        req.packageValue = jsonObject.getString("package");
                        req.sign = jsonObject.getString("sign");
                        req.extData = "app data";

                        // Hands the request to the WeChat app; no result comes back in this
                        // method.
                        IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, "YOUR_WEIXIN_APP_ID");
                        api.sendReq(req);
                        TFUtil.setWeiXinZhiFuSource("RechargeActivity");
                        System.out.println("PayTrace 开始发起支付");
                    } else {
                        System.out.println("PayTrace 返回错误: " + jsonObject.getString("retmsg"));

                        TLogUtil.d("PAY_GET", "返回错误" + jsonObject.getString("retmsg"));
                        Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error) + jsonObject.getString("retmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(R.string.pay_fail);
                    System.out.println("PayTrace exception" + e.getMessage().trim());
                }
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                ToastUtil.showMessage(R.string.pay_fail);
            }
        });
    }

    private void onChongzhixieyiClick() {
        WebViewUtil.gotoWebViewAllUrl(mActivity, "充值协议", "http://static.agreement.example/html/recharge_agreement.html");
    }

    private void onWeixinClick() {
        // Exactly one channel looks checked: the picked one gets the chosen icon in blue, the
        // other the unchosen icon in grey.
        rechargeType = 2;
        ifv_weixin_checkbox.setText(R.string.icon_font_fufei_choice);
        ifv_weixin_checkbox.setTextColor(getResources().getColor(R.color.color_3399FF));
        ifv_zhifubao_checkbox.setText(R.string.icon_font_unchoice);
        ifv_zhifubao_checkbox.setTextColor(getResources().getColor(R.color.color_AAAEB3));
    }

    private void onZhifubaoClick() {
        // Mirror of onWeixinClick with the two checkboxes swapped.
        rechargeType = 1;
        ifv_zhifubao_checkbox.setText(R.string.icon_font_fufei_choice);
        ifv_zhifubao_checkbox.setTextColor(getResources().getColor(R.color.color_3399FF));
        ifv_weixin_checkbox.setText(R.string.icon_font_unchoice);
        ifv_weixin_checkbox.setTextColor(getResources().getColor(R.color.color_AAAEB3));
    }

    /**
     * 获取充值列表
     */
    private void getQueryCoupons() {
        MainReqAction.getRechargeMoney(mActivity, new TengFeiHttpListener<QueryCouponResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(QueryCouponResponse rechargeMoneyResponse) {
                // A new list makes any earlier index meaningless, so the selection is cleared.
                rechargePosition = -1;
                RechargeMoneyData data = rechargeMoneyResponse.getData();
                RechargeData rechargeData1 = new RechargeData();
                rechargeData1.setChange(false);
                rechargeData1.setMoney(data.getRechargeAmount1() + "元");
                RechargeData rechargeData2 = new RechargeData();
                rechargeData2.setChange(false);
                rechargeData2.setMoney(data.getRechargeAmount2() + "元");
                RechargeData rechargeData3 = new RechargeData();
                rechargeData3.setChange(false);
                rechargeData3.setMoney(data.getRechargeAmount3() + "元");

                RechargeData rechargeData4 = new RechargeData();
                rechargeData4.setChange(false);
                rechargeData4.setMoney(data.getRechargeAmount4() + "元");

                RechargeData rechargeData5 = new RechargeData();
                rechargeData5.setChange(false);
                // Grid slots 5 and 6 show amounts 7 and 8 from the response, not 5 and 6.
                rechargeData5.setMoney(data.getRechargeAmount7() + "元");

                RechargeData rechargeData6 = new RechargeData();
                rechargeData6.setChange(false);
                rechargeData6.setMoney(data.getRechargeAmount8() + "元");

                ArrayList<RechargeData> datas = new ArrayList<RechargeData>();
                datas.add(rechargeData1);
                datas.add(rechargeData2);
                datas.add(rechargeData3);
                datas.add(rechargeData4);
                datas.add(rechargeData5);
                datas.add(rechargeData6);
                mRechargeAdapter.setData(datas);
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                super.onBusinessFail(responseData);
            }
        });
    }

    /**
     * 加载会员信息
     */
    private void getMemberInfo() {
        MainReqAction.postLoadMemberInfo(mActivity, new TengFeiHttpListener<GetMemberInfoResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMemberInfoResponse loadMemberInfoResponse) {
                // Saves the fresh member data first, because loadData reads the balance back from
                // storage.
                TFUtil.saveUserData(loadMemberInfoResponse.getData());
                loadData();
            }

            @Override
            public void onBusinessFail(ResponseData responseData) {
                super.onBusinessFail(responseData);
            }
        });
    }

    private void loadData() {
        LoginBean loginBean = TFUtil.getUserData();
        // Without stored user data the balance text is left unchanged.
        if (loginBean == null) {
            return;
        }
        tv_money.setText(StringUtils.moneyFormatDetail(loginBean.getMemberBalance()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Created during field setup on the main thread, so messages from the pay thread are handled
     * there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RQF_LOGIN) {
                String resultStatus = (String) msg.obj;
                System.out.println("PayTrace Recharge: " + msg.obj);
                // resultStatus is null when the Alipay result map has no resultStatus entry.
                if (resultStatus == null) {
                    ToastUtil.showMessage(getResources().getString(R.string.system_exception));
                } else if (resultStatus.equals("9000")) {
                    ToastUtil.showMessage(getResources().getString(R.string.pay_succeed));
                    mActivity.finish();
                } else if (resultStatus.equals("4000")) {
                    ToastUtil.showMessage(getResources().getString(R.string.system_exception));
                } else if (resultStatus.equals("4001")) {
                    ToastUtil.showMessage(getResources().getString(R.string.format_error));
                } else if (resultStatus.equals("4003")) {
                    ToastUtil.showMessage(getResources().getString(R.string.alipay_error));
                } else if (resultStatus.equals("4004")) {
                    ToastUtil.showMessage(getResources().getString(R.string.un_bind));
                } else if (resultStatus.equals("4005")) {
                    ToastUtil.showMessage(getResources().getString(R.string.bind_error));
                } else if (resultStatus.equals("4006")) {
                    ToastUtil.showMessage(getResources().getString(R.string.pay_error));
                } else if (resultStatus.equals("4010")) {
                    ToastUtil.showMessage(getResources().getString(R.string.re_bind));
                } else if (resultStatus.equals("6000")) {
                    ToastUtil.showMessage(getResources().getString(R.string.pay_update));
                } else if (resultStatus.equals("6001")) {
                    ToastUtil.showMessage(getResources().getString(R.string.pay_cancel));
                } else if (resultStatus.equals("7001")) {
                    ToastUtil.showMessage(getResources().getString(R.string.web_pay_fail));
                }
            }
            // Returning false lets Handler.handleMessage run as well.
            return false;
        }
    });
}
