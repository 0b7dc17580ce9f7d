/*
 * Runs one startup pass: a single high-accuracy AMap location fix, then the app settings request,
 * then a lookup of the signed-in member's orders, after which the service stops itself. The first
 * fix with both coordinates non-zero is stored through TFUtil and triggers getData. The settings
 * reply replaces the car-type and phone tables and a set of preferences, notifies
 * CarTypeTableManager and moves on to getOrderList, while failed settings requests are retried up
 * to three times before the order step runs anyway. The client started in getHttpData is destroyed
 * after the order lookup or in onDestroy.
 */
package com.bralera.passenger.services;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.tenfei.cache.preference.PreferenceUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.db.CarTypeTable;
import com.bralera.passenger.db.TelsInfoTable;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.FindOrders;
import com.bralera.passenger.observable.CarTypeTableManager;
import com.bralera.passenger.ui.setting.bean.AppSettingBean;
import com.bralera.passenger.ui.setting.bean.AppTelsInfo;
import com.bralera.passenger.ui.setting.bean.SettingAboutBean;
import com.bralera.passenger.ui.setting.bean.SettingCarType;
import com.bralera.passenger.ui.setting.bean.SettingServiceType;
import com.bralera.passenger.ui.setting.bean.SettingShareBean;
import com.bralera.passenger.utils.TFUtil;

import java.util.List;

public class LocationServices extends BaseService {

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient;
    /**
     * True until the first settings request is sent; it keeps later location callbacks from
     * sending another one.
     */
    private boolean isLoad = true;
    public static final String ACTION = "LocationServices";
    private static String TAG = ACTION;

    @Override
    public void onCreate() {
        super.onCreate();
        setTagShow(TAG);
    }

    @Override
    public void getHttpData() {
        super.getHttpData();
        // Builds a new client, registers the fix listener, then starts one location request with
        // the options set below.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                if (aMapLocation.getErrorCode() == 0) {
                    // The district of the fix is stored as the city, and only when no city is
                    // stored yet. This runs before the zero check, so a fix with a zero coordinate
                    // can still set it.
                    if (TextUtils.isEmpty(TFUtil.getCity())) {
                        TFUtil.saveCity(aMapLocation.getDistrict());
                    }
                    // A latitude or longitude of exactly 0 counts as no position: nothing is saved
                    // and no request is sent.
                    if (aMapLocation.getLatitude() == 0 || aMapLocation.getLongitude() == 0) {
                        return;
                    }
                    TFUtil.saveLatitude(aMapLocation.getLatitude());
                    TFUtil.saveLongitude(aMapLocation.getLongitude());
                    if (isLoad) {
                        getData();
                    }
                }
            }
        });
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // One fix is requested, and mock locations are refused.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A client the order step has not destroyed yet (no signed-in member) is destroyed here.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Clears the load flag and asks for the app settings of the stored position; the onError
     * retry calls it again.
     */
    public void getData() {
        // The flag is cleared before sending, so a fix arriving while the request is open does not
        // start a second one.
        isLoad = false;
        BizLayer.getInstance().getAccountModule().appSetting(new AppSettingAresSubscriber());
    }


    //获取订单列表
    public void getOrderList() {
        // Without a signed-in member the order step is skipped and the service stops at once.
        if (TFUtil.isLogin()) {
            FindOrdersSubscriber findOrdersSubscriber = new FindOrdersSubscriber();
            // Only the first row of the reply is read.
            BizLayer.getInstance().getMainModule().findOrders(TFUtil.getMemberId(), 1, 1, findOrdersSubscriber);
        } else {
            stopSelf();
        }
    }

    /**
     * Failed settings attempts so far, kept on the service because each retry uses a new
     * subscriber. Errors at counts 0, 1 and 2 retry, and the error at count 3 goes on to the order
     * step, so at most four settings requests are sent.
     */
    int errorCount = 0;

    protected class AppSettingAresSubscriber extends AresSubscriber<AppSettingBean> {

        @Override
        public void onNext(AppSettingBean appSettingBean) {
            super.onNext(appSettingBean);
            isLoad = false;
            List<SettingCarType> settingCarTypeList = appSettingBean.getCarTypes();
            //保存车型到数据库
            SQLite.delete(CarTypeTable.class).execute();
            for (SettingCarType settingCarType : settingCarTypeList) {
                CarTypeTable carTypeTable = new CarTypeTable();
                carTypeTable.setCarTypeId(settingCarType.getCarTypeId());
                carTypeTable.setAreaId(settingCarType.getAreaId());
                carTypeTable.setName(settingCarType.getName());
                carTypeTable.setCarTypeCompanyId(settingCarType.getCarTypeCompanyId());
                carTypeTable.setCarTypeCompanyName(settingCarType.getCarTypeCompanyName());
                carTypeTable.setPicture(settingCarType.getPicture());
                carTypeTable.save();
            }

            //保存电话到数据库
            SQLite.delete(TelsInfoTable.class).execute();
            List<AppTelsInfo> appTelsInfoList = appSettingBean.getTels();
            // A missing phone list leaves the phone table empty after the delete above.
            if (appTelsInfoList != null) {
                for (AppTelsInfo appTelsInfo : appTelsInfoList) {
                    TelsInfoTable telsInfoTable = new TelsInfoTable();
                    telsInfoTable.setCity(appTelsInfo.getCity());
                    telsInfoTable.setCompanyId(appTelsInfo.getCompanyId());
                    telsInfoTable.setIsMain(appTelsInfo.getIsMain());
                    telsInfoTable.setTel(appTelsInfo.getTel());
                    telsInfoTable.save();
                }
            }


            //保存关于信息缓存
            SettingAboutBean settingAboutBean = appSettingBean.getAbout();
            // About, share, pricing, service-type and custom-text values go to preferences under
            // fixed keys, each save overwriting the value from the last run.
            PreferenceUtil.saveData("PREFERENCE_aboutImage", settingAboutBean.getImage());
            PreferenceUtil.saveData("PREFERENCE_aboutTel", settingAboutBean.getTel());
            PreferenceUtil.saveData("PREFERENCE_aboutWeb", settingAboutBean.getWeb());


            //保存分享内容
            SettingShareBean settingShareBean = appSettingBean.getShare();
            PreferenceUtil.saveData("PREFERENCE_shareContent", settingShareBean.getContent());
            PreferenceUtil.saveData("PREFERENCE_shareImaget", settingShareBean.getImage());
            PreferenceUtil.saveData("PREFERENCE_shareTitle", settingShareBean.getTitle());
            PreferenceUtil.saveData("PREFERENCE_shareURL", settingShareBean.getShareURL());

            //是否一口价
            boolean errandFixPrice = appSettingBean.isErrandFixPrice();
            PreferenceUtil.saveData("PREFERENCE_errandFixPrice", errandFixPrice);

            SettingServiceType settingServiceType = appSettingBean.getServiceType();
            PreferenceUtil.saveData("PREFERENCE_paotui", settingServiceType.isPaotui());
            PreferenceUtil.saveData("PREFERENCE_zhuanche", settingServiceType.isZhuanche());
            PreferenceUtil.saveData("PREFERENCE_partner", settingServiceType.isPartner());
            PreferenceUtil.saveData("PREFERENCE_freight", settingServiceType.isFreight());
            PreferenceUtil.saveData("PREFERENCE_zuche", settingServiceType.isZuche());
            PreferenceUtil.saveData("PREFERENCE_daijia", settingServiceType.isDaijia());

            String customTitle = appSettingBean.getCustomTitle();
            String customContent = appSettingBean.getCustomContent();
            PreferenceUtil.saveData("PREFERENCE_customTitle", customTitle);
            PreferenceUtil.saveData("PREFERENCE_customContent", customContent);

            // Sent after every car-type row is saved, so listeners reading the table see the new
            // set.
            CarTypeTableManager.getInstance().sendCarTypeChanged();

            // The order lookup starts only after the settings are stored.
            getOrderList();
        }

        @Override
        protected void onError(int code, String message) {
            super.onError(code, message);
            // On the fourth failure the settings are given up and the order step runs instead, so
            // the pass still reaches its stop.
            if (errorCount == 3) {
                getOrderList();
                return;
            }
            errorCount++;
            getData();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // Stops the location client once this request's handling finishes; the client itself
            // is destroyed later.
            mLocationClient.stopLocation();
        }
    }

    protected class FindOrdersSubscriber extends AresSubscriber<FindOrders> {

        @Override
        public void onNext(FindOrders findOrders) {
            super.onNext(findOrders);
            List<GetOrdersData> dataList = findOrders.getRows();
            if (dataList.size() > 0) {
                GetOrdersData getOrdersData = dataList.get(0);
                int status = getOrdersData.getStatus();
            }
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            mLocationClient.stopLocation();
            // The client is destroyed and nulled after the order step, so no later callback may
            // touch it.
            mLocationClient.onDestroy();
            mLocationClient = null;
            // The order lookup is the last step of the pass, so the service stops here.
            stopSelf();
        }

        @Override
        public boolean onErrorToast() {
            return false;
        }
    }
}
