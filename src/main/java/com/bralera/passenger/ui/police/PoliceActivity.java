/*
 * Shows the one-tap alarm page. The title bar's right button opens an explanatory web page, a
 * single location fix fills in the address and stores city and coordinates through TFUtil, and the
 * call area asks for confirmation before opening the dialer. initView wires the views, starts the
 * location request and reads the passenger phone that start passes in; onDestroy releases the
 * location client created there.
 */
package com.bralera.passenger.ui.police;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.tenfei.http.response.HttpResponse;
import com.base.tenfei.weiget.dialog.DialogUtil;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.WebViewUtil;

/**一键报警
 */
public class PoliceActivity extends TFBaseActivity {

    private String mPassengerPhone; //乘车人电话

    private TextView mAddressTv; //定位信息

    //定位引用
    public AMapLocationClient mLocationClient;
    //定位配置项
    public AMapLocationClientOption mLocationOption = null;

    public static void start(Activity activity, String passengerPhone){
        Intent intent = new Intent(activity, PoliceActivity.class);
        // Uses the same key that initView checks.
        intent.putExtra("intent_passenger_phone",passengerPhone);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_police;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("一键报警");
        mTitleBar.setRightContent("功能说明");
        mTitleBar.setRightTextColor(R.color.color_999999);
        mTitleBar.setRightBtnListener(view -> WebViewUtil.gotoWebViewAllUrl(mActivity,"功能说明","http://static.passenger.example/html/callpolicehint.html"));

        // Looked up before the location request starts, since the location listener writes the
        // address into it.
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        findViewById(R.id.call_police_layout).setOnClickListener(this);
        initBaiDuMap();
        // Without the extra, mPassengerPhone stays null.
        if (getIntent().hasExtra("intent_passenger_phone")){
            mPassengerPhone = getIntent().getStringExtra("intent_passenger_phone");
        }
    }

    @Override
    public void onClick(View v) {
        // The base activity sees every click first; only the call area is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.call_police_layout: //一键报警
                DialogUtil.showChooseDialog(mActivity, "", "110", "拨打", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The number dialled is always 110, whatever the passenger phone.
                            Intent intent = new Intent();
                            // ACTION_DIAL only fills the number into the dialer, so the user still
                            // places the call and no call permission is needed; the catch turns a
                            // missing dialer app into a toast.
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + "110"));
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showMessage("无法启动电话");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void initBaiDuMap(){
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location or a non-zero error code is ignored, so the address text keeps
                // its layout value.
                if (location == null) {
                    return;
                }
                if (location.getErrorCode() == 0) {
                    // The city is saved only when none is stored yet, while latitude and longitude
                    // are overwritten on each successful fix.
                    if (TextUtils.isEmpty(TFUtil.getCity())){
                        TFUtil.saveCity(location.getDistrict());
                    }
                    TFUtil.saveLatitude(location.getLatitude());
                    TFUtil.saveLongitude(location.getLongitude());
                    String address = location.getAddress();
                    mAddressTv.setText(address);
                }
            }
        });
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        // Needed for getAddress and getDistrict to be filled in.
        mLocationOption.setNeedAddress(true);
        // Requests a single fix; the mock setting below refuses mock locations.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000L);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // mLocationClient is created in initView, so this relies on initView having run.
        super.onDestroy();
        //释放定位客户端
        mLocationClient.onDestroy();
    }

    /**
     * Both overrides only call the AresSubscriber versions and add no handling of their own.
     */
    class OutterAlarmSubscriber extends AresSubscriber<HttpResponse>{

        public OutterAlarmSubscriber(){
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(HttpResponse response) {
            super.onNext(response);
        }
    }
}
