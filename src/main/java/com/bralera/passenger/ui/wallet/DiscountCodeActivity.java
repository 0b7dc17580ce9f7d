/*
 * Redeems a discount code typed by the member. The finish button calls onDuihuanYouhuima, which
 * rejects empty input, shows a progress dialog and sends the code together with the member
 * account. On success it shows the server's message and closes the screen.
 */
package com.bralera.passenger.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.wallet.GetCouponRequest;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;

public class DiscountCodeActivity extends TFBaseActivity {

    private Button btn_finish;
    private EditText et_discount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_code;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("");

        et_discount = (EditText) findViewById(R.id.et_discount);
        btn_finish = (Button) findViewById(R.id.btn_finish);

        btn_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_finish) {
            onDuihuanYouhuima();

        }
    }

    /**
     * Nothing is sent for empty input; whitespace-only text is still sent as typed.
     */
    private void onDuihuanYouhuima() {
        String str_discount = et_discount.getText().toString();

        if (str_discount.length() == 0) {
            ToastUtil.showMessage(R.string.input_discount_code);
            return;
        }

        // The dialog opened here is closed in onBusinessEnd, so both the success and failure paths
        // must go through that callback.
        showMProgress();
        GetCouponRequest mGetCouponRequest = new GetCouponRequest();
        mGetCouponRequest.setPhone(TFUtil.getMemberAccount());
        mGetCouponRequest.setCode(str_discount);
        MainReqAction.getDuiHuanYouhuima(mGetCouponRequest, mActivity, new TengFeiHttpListener<ResponseData>(mActivity) {
            @Override
            public void onBusinessSuccess(ResponseData response) {
                // The server's own message is shown, then the activity closes, so the member
                // returns to the previous screen.
                ToastUtil.showMessage(response.getMessage());
                mActivity.finish();

            }

            @Override
            public void onBusinessFail(ResponseData response) {
                // Failure display is delegated to the base listener, and the screen stays open for
                // another try.
                super.onBusinessFail(response);
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                closeProgress();
            }
        });

    }

}
