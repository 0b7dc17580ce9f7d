/*
 * Runs the page shown after an alarm. It reads the order passed by start, requests one location
 * fix that updates the stored city and coordinates, and waits for the finish button. That button
 * sends the order's car, driver and passenger details through BizLayer's main module with an
 * AlarmHelpSubscriber of type 1, which closes the page when a response arrives. A type-0
 * subscriber would instead start TimeCounter, a ten-second countdown that shows the seconds left.
 * When it finishes, it switches the texts to the success state and sets alarmSuccess, which
 * onDestroy reads to decide on its toast.
 */
package com.bralera.passenger.ui.police;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.tenfei.http.response.HttpResponse;
import com.base.tenfei.weiget.IconFontView;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.utils.TFUtil;

/**报警成功页面
 */
public class PoliceSuccessActivity extends TFBaseActivity {

    /**
     * Handed over in the intent, so it comes back when the page is recreated.
     */
    private GetOrdersData findOrdersItem; // 订单数据

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mNumTv;
    private TextView mBottomTv;
    private IconFontView mHelpSuccessIcf;

    /**
     * Countdown length in milliseconds, handed to TimeCounter with a 1000 ms tick.
     */
    private int numTime = 10000; //10秒

    /**
     * Null until a type-0 response arrives; onDestroy checks it before use.
     */
    private TimeCounter mTimeCounter = null;
    /**
     * Set only by TimeCounter.onFinish; while it is false, leaving the page shows the "help ended"
     * toast.
     */
    private boolean alarmSuccess = false; //判断是否报警成功

    //定位引用
    public AMapLocationClient mLocationClient;
    //定位配置项
    public AMapLocationClientOption mLocationOption = null;

    public static void start(Activity activity, GetOrdersData item){
        Intent intent = new Intent(activity, PoliceSuccessActivity.class);
        // Read under the same key in initView.
        intent.putExtra("intent_data", item);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_police_success;
    }

    @Override
    public void initView() {
        // Null when the page is opened without this extra, and the finish button handler would
        // then fail on its first getter, so start is the way in.
        findOrdersItem = (GetOrdersData) getIntent().getSerializableExtra("intent_data");
        mTitleBar.setTitle("");
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mNumTv = (TextView) findViewById(R.id.num_tv);
        mHelpSuccessIcf = (IconFontView) findViewById(R.id.help_success_icf);
        mBottomTv = (TextView) findViewById(R.id.bottom_tv_show);
        findViewById(R.id.finsh_call_btn).setOnClickListener(this);
        showMProgress();
        getLocationAndReport();
    }

    public void getLocationAndReport(){
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The fix only updates the stored city and coordinates.
                if (location != null && location.getErrorCode() == 0) {
                    if (TextUtils.isEmpty(TFUtil.getCity())){
                        TFUtil.saveCity(location.getDistrict());
                    }
                    TFUtil.saveLatitude(location.getLatitude());
                    TFUtil.saveLongitude(location.getLongitude());
                }
            }
        });
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mLocationOption.setNeedAddress(true);
        // Requests a single fix with mock locations refused; setNeedAddress fills the district
        // used for the city.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000L);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.finsh_call_btn:
                // The subscriber is added to the base activity's mSubscriberList, and it closes
                // this progress again in onFinallyEnd.
                showMProgress();
                AlarmHelpSubscriber alarmHelpSubscriber = new AlarmHelpSubscriber(1);
                mSubscriberList.add(alarmHelpSubscriber);
                // The passenger phone fills two argument slots of safely, and the driver id goes
                // in as its decimal string form.
                BizLayer.getInstance().getMainModule().safely(
                        findOrdersItem.getCarNumber(),
                        findOrdersItem.getEmployName(),
                        findOrdersItem.getEmployPhone(),
                        findOrdersItem.getPassengerPhone(),
                        findOrdersItem.getPassengerPhone(),
                        String.valueOf(findOrdersItem.getEmployId()),
                        alarmHelpSubscriber);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // alarmSuccess is still false unless the countdown finished, so this is the case where the
        // user is told the help request has ended.
        if (!alarmSuccess)
            Toast.makeText(this, "您已结束求助", Toast.LENGTH_LONG).show();
        super.onDestroy();
        // Calling onFinish by hand cancels a running countdown and sets the success texts and
        // flag, after the toast decision above.
        if (mTimeCounter != null) {
            mTimeCounter.onFinish();
        }

    }

    protected class AlarmHelpSubscriber  extends AresSubscriber<HttpResponse> {

        private int type; //0 开始倒计时，1 关闭页面

        public AlarmHelpSubscriber(int type){
            this.type = type;
        }

        @Override
        public void onNext(HttpResponse response) {
            super.onNext(response);
            // Types other than 0 and 1 get only the base handling.
            switch (type){
                case 0 :
                    mTimeCounter = new TimeCounter(numTime, 1000);
                    mTimeCounter.start();
                    break;
                case 1:
                    finish();
                    break;
            }
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // Closes the progress shown in initView or onClick.
            closeProgress();
        }
    }

    private class TimeCounter extends CountDownTimer {

        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 9,400 ms left shows as 9.
            mNumTv.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Cancelling matters when onDestroy calls onFinish while the timer still runs; after a
            // natural finish it has no effect.
            mTimeCounter.cancel();
            mTitleTv.setText("紧急求助成功");
            mContentTv.setText("请保持冷静，不要激怒司机。\n充分利用周边环境，保护好人身及财产安全");
            mBottomTv.setText("您的求助信息已经上报给星途客服中心\n我们将立即联系您");
            mNumTv.setVisibility(View.GONE);
            mHelpSuccessIcf.setVisibility(View.VISIBLE);
            // From here on, leaving the page shows no "help ended" toast.
            alarmSuccess = true;
        }
    }
}
