/*
 * Shows a ride-confirmation screen. It reads the trip endpoints and product category handed over
 * by start, plans a driving route between them on an AMap map, and then asks the server for fare
 * estimates. The estimates are handed to a horizontal card list, with an extra combined option put
 * first when more than one comes back; checking cards sets the title and the submit button's text
 * and enabled state. Submitting turns the checked card into a product list and sends a
 * create-order request, with the requested flag blocking repeats until that request finishes.
 * Coupon and contact-phone results come back through onActivityResult.
 */
package com.bralera.passenger.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.main.EstimateFareResponse;
import com.bralera.passenger.data.product.Product;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.CouponBean;
import com.bralera.passenger.module.main.CreateOrder;
import com.bralera.passenger.module.main.OrderNewPrice;
import com.bralera.passenger.module.main.PoiBean;
import com.bralera.passenger.ui.main.CarOrderDetailActivity;
import com.bralera.passenger.ui.main.SetPassengerActivity;
import com.bralera.passenger.ui.route.DrivingRouteOverlay;
import com.bralera.passenger.ui.widget.CustomDialog;
import com.bralera.passenger.utils.AnimationUtil;
import com.bralera.passenger.utils.GPSUtil;
import com.bralera.passenger.utils.MapUtils;
import com.bralera.passenger.utils.StringUtils;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.TimeUtil;
import com.bralera.passenger.view.widget.PhoneEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 填写乘车信息页面
 */
public class OrderUseCarActivity extends TFBaseActivity {
    private String categoryId;// 产品类别：J1 用车，J2 代驾，J3 专线包车
    private int driverNum;// 司机数
    private long appointTime;// 执行
    private double startLatitude;
    private double startlongitude;

    private PoiBean startPoiInfo;
    private PoiBean endPoiInfo;
    private double endLatitude;
    private double endlongitude;

    private OrderNewPrice mOrderNewPrice;
    private UiSettings mUiSettings;
    private CardView mUpdateCard;
    private MapView mMapView;
    private TextView mUpdatePhoneTv;
    private LinearLayout mMapLayout;
    private PhoneEditText mPhoneEt;
    private TextView mPriceTv;
    private Button mSubmitBtn;
    private TextView mZheKouPriceTv;

    RecyclerView rvServices;
    ServiceAdapter serviceAdapter;
    RecyclerView.LayoutManager layoutManager;

    private CouponBean couponBean;
    /**
     * Request code for the coupon result; onActivityResult reads the chosen CouponBean from
     * TransferCacheUtils under the key intent_data, not from the result intent.
     */
    private final int RESULT_CODE = 10;
    /**
     * Request code for SetPassengerActivity, whose result intent carries the phone number in the
     * contact_phone extra.
     */
    private final int CONTACT_CODE = 20;
    private boolean isLoadCoupon = false;
    /**
     * initView overwrites this with the intent extra, so it is null when the launcher sent none;
     * the route callback checks it with TextUtils.isEmpty, which treats null and "" the same.
     */
    private String pickuptime = "";
    private String carTypeName;//汽车的类型名称
    private double mDistances;  // 订单的距离   单位千米
    private double distancesLong = 0.0; // 航程（ 单程）  数据格式：“#.######”。
    private double money = 0.0; // 运费（元）

    private String datetime;
    /**
     * Phone chosen on this screen; when empty, submit falls back to TFUtil.getMemberAccount().
     */
    private String mPhone;
    private RouteSearch routeSearch;
    private MyLocationStyle myLocationStyle;

    /**
     * Holds only the real estimates from the server, without the synthetic CHOOSE_ALL entry;
     * getProducts expands a checked CHOOSE_ALL card from this list.
     */
    List<EstimateFareResponse> services = new ArrayList<>();
    private AMap aMap;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;

    /**
     * The two PoiBean objects go through TransferCacheUtils rather than the intent, under the keys
     * initView reads and then removes. Only the category, driver count, appointment time and
     * pickup text travel as extras.
     */
    public static void start(Activity fromActivity, String categoryId, int num, long appointTime,
                             String pickuptime, PoiBean startPoiInfo, PoiBean endPoiInfo, int requestCode) {
        Intent intent = new Intent(fromActivity, OrderUseCarActivity.class);
        intent.putExtra("intent_product_id", categoryId);
        intent.putExtra("intent_people", num);
        intent.putExtra("intent_appinttime", appointTime);
        intent.putExtra("intent_pickuptime", pickuptime);
        TransferCacheUtils.putTransferData("intent_startPoiInfo", startPoiInfo);
        TransferCacheUtils.putTransferData("intent_endPoiInfo", endPoiInfo);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Set from the first successful location fix only; later fixes leave it unchanged.
     */
    public LatLng mapCenterPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mLocationClient is built before super.onCreate because initBaiDuMap, reached from
        // initView, calls setLocationOption and startLocation on it. mMapView is only assigned in
        // initView, so mMapView.onCreate must come after that.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // A missing extra gives driverNum 1 and appointTime 0.
        categoryId = getIntent().getStringExtra("intent_product_id");
        driverNum = getIntent().getIntExtra("intent_people", 1);
        appointTime = getIntent().getLongExtra("intent_appinttime", 0);
        pickuptime = getIntent().getStringExtra("intent_pickuptime");
        // Each PoiBean is removed right after it is read, so the cached entry is single-use. Both
        // must have been stored by start, otherwise getLatLng below fails on null.
        startPoiInfo = (PoiBean) TransferCacheUtils.getTransferData("intent_startPoiInfo");
        TransferCacheUtils.removeTransferData("intent_startPoiInfo");
        endPoiInfo = (PoiBean) TransferCacheUtils.getTransferData("intent_endPoiInfo");
        TransferCacheUtils.removeTransferData("intent_endPoiInfo");
        startLatitude = startPoiInfo.getLatLng().latitude;
        startlongitude = startPoiInfo.getLatLng().longitude;
        endLatitude = endPoiInfo.getLatLng().latitude;
        endlongitude = endPoiInfo.getLatLng().longitude;

        mMapView = findViewById(R.id.bmapView);
        mPriceTv = findViewById(R.id.price_tv);
        mZheKouPriceTv = findViewById(R.id.zhekou_tv);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mUpdatePhoneTv = findViewById(R.id.update_phone_tv);
        mMapLayout = findViewById(R.id.map_layout);
        mPhoneEt = findViewById(R.id.phone_et);
        mUpdateCard = findViewById(R.id.update_phone);
        // 初始化ServiceCard
        initServiceCards();
        mSubmitBtn.setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.queding_tv).setOnClickListener(this);
        findViewById(R.id.update_phone_layout).setOnClickListener(this);
        findViewById(R.id.money_info_layout).setOnClickListener(this);

        // Configures the map and location, then starts the route search, so it must run after
        // mMapView is found above.
        initBaiDuMap();
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
    }

    private void initServiceCards() {
        // Checking a card unchecks every other visible card, and each setChecked(false) calls this
        // same listener with false, which restyles that card as unselected. The result is a single
        // selection among the shown cards.
        serviceAdapter = new ServiceAdapter((buttonView, isChecked) -> {
            ServiceAdapter.ViewHolder viewHolder = (ServiceAdapter.ViewHolder) buttonView.getTag();
            int index = viewHolder.getAdapterPosition();
            if (isChecked) {
                clearOtherChecks(index);
                // 卡片变成选中状态
                viewHolder.uncheckMask.setVisibility(View.GONE);
                viewHolder.cardView.setCardElevation(10);
                viewHolder.checkTag.setVisibility(View.VISIBLE);
                viewHolder.tvProductName.setTextColor(Color.parseColor("#4477FF"));
                viewHolder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                // 切换为可提交订单状态
                changeSubmitUi();
            } else {
                viewHolder.uncheckMask.setVisibility(View.VISIBLE);
                viewHolder.cardView.setCardElevation(4);
                viewHolder.checkTag.setVisibility(View.GONE);
                viewHolder.tvProductName.setTextColor(Color.BLACK);
                viewHolder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            }
        });
        // A tap on the card body only ever checks, never unchecks, and only when the list has more
        // than one entry; with one entry, tapping does nothing.
        serviceAdapter.setOnCardClickListener(view -> {
            if(serviceAdapter.mData != null && serviceAdapter.mData.size() > 1) {
                ServiceAdapter.ViewHolder viewHolder = (ServiceAdapter.ViewHolder) view.getTag();
                CheckBox checkBox = viewHolder.checkBox;
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rvServices = findViewById(R.id.rv_services);
        rvServices.setLayoutManager(layoutManager);
        rvServices.setAdapter(serviceAdapter);
    }

    private void clearOtherChecks(int index) {
        // Walks the RecyclerView's current child views and compares each child's index with the
        // adapter position of the newly checked card.
        for (int i = 0; i < rvServices.getChildCount(); i++) {
            View childAt = rvServices.getChildAt(i);
            View cardView = childAt.findViewById(R.id.cardview);
            ServiceAdapter.ViewHolder viewHolder = (ServiceAdapter.ViewHolder)cardView.getTag();
            if(i != index) {
                viewHolder.checkBox.setChecked(false);
            }
        }
    }

    /**
     * 初始化地图
     */
    public void initBaiDuMap() {
        // The map and its UiSettings are fetched once; on later calls the same objects are
        // configured again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        MapUtils.setStyle(this, aMap);
        mUiSettings.setLogoPosition(1);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setZoomPosition(2);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);// 连续定位，不移动到中心点
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Location is requested every 2000 ms in high-accuracy mode with address data, matching
        // the 2000 ms interval set on the location style above.
        aMap.setMyLocationEnabled(true);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        // Route search starts right away and does not wait for a location fix, since it uses the
        // fixed start and end points from initView.
        startRoute();
    }


    /**
     * 查询路线进行初始化
     */
    public void startRoute() {
        // The query is asynchronous; the fare estimate is requested from inside
        // onDriveRouteSearched, so no estimate is made when the search returns no path.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                if (driveRouteResult == null) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                }
                if (driveRouteResult == null || driveRouteResult.getPaths() == null
                        || driveRouteResult.getPaths().size() == 0) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                }
                // Clears earlier overlays so that only the newest route is drawn.
                aMap.clear();// 清理地图上的所有覆盖物
                // Only the first returned path is used for distance, duration, drawing and bounds.
                final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                float distance = drivePath.getDistance();
                float duration = drivePath.getDuration();
                // Distance comes back in metres and is scaled to kilometres. For example, 12345 m
                // gives 12.3 for mDistances and 12.345 for distancesLong below. Duration is passed
                // to secToTime as whole seconds.
                mDistances = StringUtils.formatDataDou(distance * 0.001, "#.#");
                datetime = StringUtils.secToTime((int) duration);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        mActivity, aMap, drivePath,
                        driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                // String.contains is a substring test on the literal, so the first label, the
                // appointment time plus " 出发", is used when categoryId is any substring of "J1Q2"
                // or "J3Q1P1", such as "J1", "Q2", "J3" or "". Otherwise the label is "从这里出发" when
                // pickuptime is empty, or pickuptime followed by "后出发".
                String pickupTime = "J1Q2".contains(categoryId) || "J3Q1P1".contains(categoryId) ?
                        TimeUtil.getTimeShowString(appointTime, false) + " 出发" :
                        TextUtils.isEmpty(pickuptime) ? "从这里出发" : (pickuptime + "后出发");
                String arriveTime = "全程预计" + datetime;
                if(TextUtils.isEmpty(arriveTime)) {
                    arriveTime = "";
                }
                drivingRouteOverlay.setIsColorfulline(false);
                drivingRouteOverlay.setPickupTime(pickupTime);
                drivingRouteOverlay.setArriveTime(arriveTime);
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                // 航程（ 单程）  数据格式：“#.######”。
                distancesLong = StringUtils.formatDataDou(distance * 0.001, "#.######");
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(new LatLng(startLatitude, startlongitude));
                latLngList.add(new LatLng(endLatitude, endlongitude));
                List<DriveStep> steps = drivePath.getSteps();
                // The bounds cover every polyline point of every step, so the camera fits the
                // whole drawn route.
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (DriveStep driveStep: steps) {
                    List<LatLonPoint> polyline = driveStep.getPolyline();
                    for (LatLonPoint point : polyline) {
                        builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                }
                LatLngBounds bounds = builder.build();
                // The bottom padding adds the measured height of mMapLayout plus 400 px, which
                // keeps the route above the panel that covers the lower part of the map.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, 200, mMapLayout.getMeasuredHeight() + 200 + 200));

                // Coordinates pass through GPSUtil.notransfer before the fare request, the same as
                // in the create-order call. Long.parseLong throws if the stored member id is not a
                // number.
                double[] start = GPSUtil.notransfer(startLatitude, startlongitude);
                double[] end = GPSUtil.notransfer(endLatitude, endlongitude);
                estimateFare(start[0], start[1], end[0], end[1], categoryId, Long.parseLong(TFUtil.getMemberId()));
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLatitude, startlongitude),
                new LatLonPoint(endLatitude, endlongitude));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    // 定位回调监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An error code of 0 is treated as a successful fix; failed fixes and null results are
            // ignored.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                // The district is stored only when no city has been saved yet, while latitude and
                // longitude are overwritten on every fix.
                if (TextUtils.isEmpty(TFUtil.getCity())) {
                    TFUtil.saveCity(amapLocation.getDistrict());
                }
                if (mapCenterPoint == null) {
                    mapCenterPoint = new LatLng(latitude, longitude);
                }
                TFUtil.saveLatitude(latitude);
                TFUtil.saveLongitude(longitude);
            }
        }
    };

    /**
     * Set when a create-order request is sent and cleared in CreateOrderSubscriber.onFinallyEnd,
     * so a second submit tap is ignored while one request is in flight.
     */
    AtomicBoolean requested = new AtomicBoolean(false);

    public void estimateFare(double startLatitude, double startLongitude, double endLatitude,
                             double endLongitude, String categoryId, long memberId) {
        // Adding the subscriber to mSubscriberList hands it to the base activity's subscriber
        // list.
        EstimateFareSubscriber subscriber = new EstimateFareSubscriber();
        mSubscriberList.add(subscriber);

        BizLayer.getInstance().getMainModule().estimateFare(startLatitude,
                startLongitude, endLatitude, endLongitude, driverNum, appointTime,
                categoryId, memberId, subscriber);
    }

    class EstimateFareSubscriber extends AresSubscriber<List<EstimateFareResponse>> {
        @Override
        public void onNext(List<EstimateFareResponse> estimateFareResponse) {
            super.onNext(estimateFareResponse);
            // An empty list leaves the cards and services as they were.
            if(estimateFareResponse.size() > 0) {
                // services is filled before the synthetic entry is inserted, so it keeps only real
                // estimates.
                services.clear();
                services.addAll(estimateFareResponse);
                // The combined CHOOSE_ALL option is prepended only when there are at least two
                // products. For example, three estimates give four cards, with the combined option
                // at position 0.
                if(estimateFareResponse.size() > 1) {
                    estimateFareResponse.add(0, genChooseAllOption());
                }
                serviceAdapter.setData(estimateFareResponse);
                serviceAdapter.notifyDataSetChanged();
                rvServices.invalidate();
            }
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // changeSubmitUi reads checkbox state from the RecyclerView's current child views, so
            // it is posted 100 ms later rather than run at once, after the adapter change above
            // has had a chance to be laid out. It also runs when the request fails.
            mSubmitBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeSubmitUi();
                }
            }, 100);
        }
    }

    /**
     * The product id CHOOSE_ALL is what getProducts tests for to expand the selection into every
     * real estimate.
     */
    private EstimateFareResponse genChooseAllOption() {
        EstimateFareResponse estimateFareResponse = new EstimateFareResponse();
        estimateFareResponse.setProductId("CHOOSE_ALL");
        estimateFareResponse.setProductName("同时呼叫");
        return estimateFareResponse;
    }

    /**
     * 改变提交按钮
     */
    private void changeSubmitUi() {
        // The branches are tested in order J2, J1, J3 by substring, so an id containing both J1
        // and J2 takes the J2 branch.
        if (!TextUtils.isEmpty(categoryId) && categoryId.contains("J2") ) {
            mTitleBar.setTitle("确认呼叫代驾");
            carTypeName = "代驾";
        } else if (!TextUtils.isEmpty(categoryId) && categoryId.contains("J1")) {
            mTitleBar.setTitle("确认用车");
            StringBuilder sb = new StringBuilder();
            int count = 0;
            // Names of checked visible cards are joined with "+". For example, two checked cards
            // named A and B give "A+B"; no checked card gives "", which disables submit below. The
            // name is read from mData at the child's index.
            for (int i = 0; i < rvServices.getChildCount(); i++) {
                ServiceAdapter.ViewHolder viewHolder = null;
                View child = rvServices.getChildAt(i);
                if(child != null) {
                    viewHolder = (ServiceAdapter.ViewHolder)child.findViewById(R.id.cb_selected).getTag();
                }
                if(viewHolder != null && viewHolder.checkBox.isChecked()) {
                    if (count > 0) {
                        sb.append("+");
                    }
                    sb.append(serviceAdapter.mData.get(i).getProductName());
                    count++;
                }
            }
            carTypeName = sb.toString();
        } else if (categoryId.contains("J3")) {
            mTitleBar.setTitle("确认包车");
            carTypeName = "专线包车";
        } else {
            mTitleBar.setTitle("示例约车");
            carTypeName = "示例约车";
        }
        // An empty carTypeName disables the button and asks for at least one service; the fixed
        // names set in the other branches always enable it.
        if(TextUtils.isEmpty(carTypeName)) {
            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setText("请选择至少一种服务");
        } else {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setText("确认呼叫");
            Log.d("dsm_types", carTypeName);
        }
    }

    /**
     * 设置优惠券数据
     */
    public void setCouponData() {
        // Starts from the server price when one exists, otherwise from the current money.
        // couponBean must be non-null; onActivityResult sets it just before calling this method.
        if (mOrderNewPrice != null) {
            money = mOrderNewPrice.getMoney();
        }
        // Type 1 subtracts a fixed amount. For example, 50 minus a 10 coupon gives 40 and shows 10
        // as deducted.
        if (couponBean.getCouponType() == 1) { //1 抵价券
            money -= couponBean.getCouponMoney();
            mZheKouPriceTv.setText("已为你抵扣" + StringUtils.moneyFormat(couponBean.getCouponMoney()) + "元");
        } else {    // 优惠卷 几折
            if (couponBean.getCouponDiscount() > 0) {
                // The discount is in tenths. For example, a price of 50 with discount 8 gives 50 ×
                // 8 × 0.1 = 40, and the deduction shown is 50 − 40 = 10. A discount of 0 or less
                // leaves the price unchanged.
                money = money * couponBean.getCouponDiscount() * 0.1;
                mZheKouPriceTv.setText("已为你抵扣" + StringUtils.moneyFormat((mOrderNewPrice.getMoney() - money)) + "元");
            }
        }
        mPriceTv.setText(StringUtils.moneyFormat(money));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_btn:// 确认呼叫
                showMProgress();

                CreateOrderSubscriber subscriber = new CreateOrderSubscriber();
                mSubscriberList.add(subscriber);

                double[] start = GPSUtil.notransfer(
                        startPoiInfo.getLatLng().latitude, startPoiInfo.getLatLng().longitude);// 起点坐标
                double[] end = GPSUtil.notransfer(endLatitude, endlongitude);// 终点坐标
                // 获取手机号
                String phone = TextUtils.isEmpty(mPhone) ? TFUtil.getMemberAccount() : mPhone;

                // A tap made while a request is pending stops here.
                if (requested.get()) {
                    return;
                }

                requested.set(true);

                // Products come from the checked card via getProducts; the phone is the one picked
                // on this screen if any, otherwise the member account.
                BizLayer.getInstance().getMainModule().createOrder(
                        phone,                      // 手机号码
                        appointTime,                // 执行时间
                        startPoiInfo.getName(),     // 起点名字
                        start[0],                   // 起点纬度
                        start[1],	                // 起点经度
                        endPoiInfo.getName(),  		// 终点名字
                        end[0],	                    // 终点纬度
                        end[1],	                    // 终点经度
                        getProducts(),		        // Product列表
                        3,
                        "orderNo",
                        driverNum,
                        subscriber);
                break;
            case R.id.cancel_tv:
                TFUtil.hindKeyBoard(mActivity);
                // Slides the phone-edit card down over 200 ms and brings the map panel back over
                // 300 ms.
                AnimationUtil.with().moveToViewBottom(mUpdateCard, 200);
                AnimationUtil.with().bottomMoveToViewLocation(mMapLayout, 300);
                break;
            case R.id.queding_tv:// 获取输入的号码
                String content = mPhoneEt.getTextContent();
                // A number that fails the check leaves both the label and mPhone unchanged.
                if (!TFUtil.isMobileNumber(content)) {
                    ToastUtil.showMessage("手机号格式错误");
                    return;
                }
                mUpdatePhoneTv.setText(content);
                mPhone = content;
                break;
            case R.id.update_phone_layout:
                // The returned phone is checked and applied in onActivityResult under
                // CONTACT_CODE.
                startActivityForResult(new Intent(this, SetPassengerActivity.class), CONTACT_CODE);
                break;
            case R.id.money_info_layout: // 价格明细
                // The detail screen opens only when a price is loaded and isLoadCoupon is true.
                if (mOrderNewPrice == null || !isLoadCoupon) {
                    return;
                }
                CarOrderDetailActivity.start(mActivity, mOrderNewPrice, couponBean,
                                                    mDistances, datetime);
                break;
        }
    }

    /**
     * Only the first checked visible card is used, because of the break after it is handled. A
     * checked CHOOSE_ALL card becomes one Product per entry in services; any other card becomes a
     * single Product. With nothing checked the list is empty.
     */
    private List<Product> getProducts() {
        List<Product> list = new ArrayList<>();

        for (int i = 0; i < rvServices.getChildCount(); i++) {
            View child = rvServices.getChildAt(i);
            ServiceAdapter.ViewHolder viewHolder = (ServiceAdapter.ViewHolder)child.findViewById(R.id.cardview).getTag();
            if(!viewHolder.checkBox.isChecked()) {
                continue;
            }
            EstimateFareResponse response = serviceAdapter.mData.get(viewHolder.getAdapterPosition());
            // Three real estimates under a checked CHOOSE_ALL card give three Products, each with
            // its own proId, productId and fare.
            if(response.getProductId().contains("CHOOSE_ALL")) {
                int j;
                for(j = 0; j < services.size(); j++) {
                    response = services.get(j);
                    Product product = new Product();
                    product.setProId(response.getProId());
                    product.setProductId(response.getProductId());
                    product.setAppointmentMoney(response.getMoney());
                    list.add(product);
                }
            } else {
                Product product = new Product();
                product.setProId(response.getProId());
                product.setProductId(response.getProductId());
                product.setAppointmentMoney(response.getMoney());
                list.add(product);
            }
            break;
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client and releases the map view when the screen is destroyed.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usecarorder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE:
                    // The coupon is read from TransferCacheUtils and removed, so each result is
                    // used once.
                    couponBean = (CouponBean) TransferCacheUtils.getTransferData("intent_data");
                    TransferCacheUtils.removeTransferData("intent_data");
                    setCouponData();
                    break;
                case CONTACT_CODE:
                    // data is assumed non-null when the result is OK.
                    if (data.hasExtra("contact_phone")) {
                        String phone = data.getStringExtra("contact_phone");
                        if (TFUtil.isMobileNumber(phone)) {
                            mUpdatePhoneTv.setText(phone);
                            mPhone = phone;
                        } else {
                            ToastUtil.showMessage("手机号格式错误");
                        }
                    }
                    break;
            }
        }
    }


    /**
     * @Description 提交呼叫订单的反馈
     */
    protected class CreateOrderSubscriber extends AresSubscriber<CreateOrder> {
        @Override
        public void onNext(CreateOrder createOrder) {
            super.onNext(createOrder);
            // getProducts runs twice here and reads the cards as they are now, not as they were at
            // submit.
            Product product = getProducts().size() > 0 ? getProducts().get(0) : null;
            // "J2".contains(categoryId) is true for "J2", "J", "2" or "". Those orders end with a
            // dialog, unless the product is "J2Q1P1" (so also with no product), and skip the
            // order-id check.
            if("J2".contains(categoryId) && (product == null || !product.getProductId().equals("J2Q1P1"))) {
                new CustomDialog(OrderUseCarActivity.this, false)
                        .setPositiveListener("好的", (view1) -> {
                            finish();
                        })
                        .setTitle("下单成功")
                        .setMessage("代驾订单已下单完成，请等待客服于您联系，可在“行程”中查看详情")
                        .setCancelable(false)
                        .show();
                return;
            }
            // An order id of 0 is treated as a failure and shown through onError with the server
            // message when a response exists.
            if (createOrder.getOrderId() == 0) {// 下单失败
                onError(null);
            } else {// 下单成功
                OrderRunDetailActivity.start(mActivity, createOrder.getOrderId());
                finish();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Uses the server message when a response exists, otherwise the create_order_failure
            // string.
            ToastUtil.showMessage(getResponse() != null ?
                    getResponse().msg : getString(R.string.create_order_failure));
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
            // Clearing the flag here, after success or failure, lets the user submit again.
            requested.set(false);
        }
    }
}
