/*
 * Shows the logged-in member's wallet. The balance and coupon count come from locally cached user
 * data, and each return to the screen refreshes that cache from the server before redrawing.
 * initView wires the title-bar bill button and the row clicks, then draws whatever is already
 * cached. onResume calls getMemberInfo, whose success handler stores the new member data and calls
 * loadData again. Taps on the rows open the no-password payment, discount-code, coupon list and
 * recharge screens.
 */
package com.bralera.passenger.ui.wallet;

import android.view.View;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.mine.GetMemberInfoResponse;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.StringUtils;
import com.bralera.passenger.utils.TFUtil;

public class WalletActivity extends TFBaseActivity {
    private TextView tv_money;
    private TextView tv_youhuiquan;
    @Override
    public void initView() {
        mTitleBar.setTitle("");
        mTitleBar.setRightContent("账单");
        mTitleBar.setRightContentColor(R.color.color_333333);
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BillingListActivity.class);
            }
        });

        findViewById(R.id.rl_youhuiquan).setOnClickListener(this);
        findViewById(R.id.rl_youhuima_duihuan).setOnClickListener(this);
        findViewById(R.id.rl_pay_no_passwd).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_money).setOnClickListener(this);

        // These lookups must stay before loadData below, which writes into both views.
        tv_money = findViewById(R.id.tv_money);
        tv_youhuiquan = findViewById(R.id.tv_youhuiquan);

        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_pay_no_passwd:{
                startActivity(PayNoPasswdActivity.class);
            }
                break;
            case R.id.rl_youhuima_duihuan:{
                startActivity(DiscountCodeActivity.class);
            }break;
            case R.id.rl_youhuiquan:{
                startActivity(DiscountListActivity.class);
            }
                break;
            case R.id.tv_recharge:{
                startActivity(RechargeActivity.class);
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and coupon count are fetched again after returning
        // from any screen opened in onClick.
        getMemberInfo();
    }

    private void getMemberInfo() {
        MainReqAction.postLoadMemberInfo(mActivity, new TengFeiHttpListener<GetMemberInfoResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMemberInfoResponse getMemberResponse) {
                // 保存最新的会员信息并刷新显示
                TFUtil.saveUserData(getMemberResponse.getData());

                // loadData reads back the user data just saved, so the cache must be written
                // before this call.
                loadData();
            }

            @Override
            public void onBusinessFail(ResponseData resp) {
                // On failure the previously cached values stay on screen, and only the base
                // listener's handling runs.
                super.onBusinessFail(resp);
            }
        });
    }

    private void loadData() {
        LoginBean loginBean = TFUtil.getUserData();
        // With no cached user, both views keep their layout defaults.
        if (loginBean == null) {
            return;
        }
        // The coupon total gets a counting suffix. Balance formatting is left to
        // StringUtils.moneyFormatDetail.
        tv_youhuiquan.setText(loginBean.getTotalCoupons() + "张");
        tv_money.setText(StringUtils.moneyFormatDetail(loginBean.getMemberBalance()));
    }
}
