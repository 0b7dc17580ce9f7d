/*
 * Shows one ride order on an AMap map and takes the passenger through its stages: waiting for a
 * driver, pickup, the trip, payment and rating. onResume starts a CountDownTimer that requests the
 * order detail every 5 seconds. Each result goes through OrderDetailSubscriber into
 * updateOrderDetail, which rebuilds panels and markers only when the status, paid flag or reviewed
 * flag has changed. For statuses in the driver-assigned range it starts DriverServices, and driver
 * positions then arrive in changedDriverPlace from DriverPlaceManager, which draws the route and
 * animates the car. Payment goes to Alipay or WeChat with pay parameters built by the server, and
 * cancelled or reviewed orders hand off to RouteDetailActivity and close this screen.
 */
package com.bralera.passenger.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.route.RouteSearch;
import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.utils.AnimationUtil;
import com.base.tenfei.utils.BaseUtils;
import com.base.tenfei.weiget.IconFontView;
import com.base.tenfei.weiget.dialog.DialogUtil;
import com.base.tenfei.weiget.imageview.RoundImageView;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.accountshared.AccountSharedData;
import com.bralera.passenger.data.accountshared.PayBySharedAccountRequest;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.gaode.StartInfoWinAdapter;
import com.bralera.passenger.glide.ImageLoadUtil;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.ClientPayData;
import com.bralera.passenger.module.main.WxPayResponse;
import com.bralera.passenger.module.main.ZhiFuBaoResponse;
import com.bralera.passenger.observable.DriverPlaceManager;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.services.DriverServices;
import com.bralera.passenger.ui.feedback.FeedBackActivity;
import com.bralera.passenger.ui.police.PoliceActivity;
import com.bralera.passenger.ui.route.RouteDetailActivity;
import com.bralera.passenger.ui.widget.CustomDialog;
import com.bralera.passenger.ui.widget.SpreadCircle;
import com.bralera.passenger.utils.MapUtils;
import com.bralera.passenger.utils.StringUtils;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.TimeUtil;
import com.bralera.passenger.utils.WebViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself with DriverPlaceManager in onCreate and unregisters in onDestroy, so
 * changedDriverPlace receives driver updates only while this activity exists; the ParentAdapter
 * callback has an empty body here.
 */
public class OrderRunDetailActivity extends TFBaseActivity implements DriverPlaceManager.DriverPlaceManagerChangedObservable, ParentAdapter.OnSelectParentLayout {

    /**
     * With QUERY_GAP, 250,000,000 ms is about 69 hours, so the poll timer can tick up to 50,000
     * times at 5,000 ms spacing before onFinish runs.
     */
    private static final int QUERY_LIMIT = 250000000;//查询中订单结果最大查询限制
    private static final int QUERY_GAP = 5000;//查询中请求周期

    private static final int FIRST_INDEX = 0;
    private static final int PAGE_SIZE = 20;
    /**
     * Used as Message.what to tag the Alipay result that the pay thread sends to handler; handler
     * ignores messages that carry any other what value.
     */
    private static final int RQF_LOGIN = 10;

    private RelativeLayout mDriverInfoLayout;
    private CardView mOrderLayout;
    private CardView mPayCardLayout;
    private AMap aMap;
    private UiSettings mUiSettings;
    private MapView mMapView;
    private LinearLayout mWaitingOrdersLayout;
    private TextView mOrderStatusTips;
    private TextView mOrderStatusAdditional;
    private TextView mCancelBtn;
    private LinearLayout mOrdersAllLayout;
    private LinearLayout mContactDriver;
    private RoundImageView mAvaterIv;
    private TextView mDriverNameTv;
    private TextView mCarPlateTv;
    private TextView mCarTypeTv;
    private TextView mDriverScore;
    private TextView mPayType;
    private TextView mPayMoneyTv;
    private LinearLayout mEvaluateLayout;
    private Button mFairlySatisfiedBtn;
    private Button mSatisfiedBtn;
    private Button mNoSatisfiedBtn;
    private Button mSubmintBtn;
    private List<LatLng> oldList = new ArrayList<>();
    /**
     * mOrdersDetail holds the newest poll result, while mOldOrdersDetail holds the order the
     * screen was last built for; updateOrderDetail and getOrderDetail both compare against the
     * latter.
     */
    private GetOrdersData mOrdersDetail, mOldOrdersDetail;
    /**
     * createTime is copied from the order's server time each time the screen is rebuilt and is the
     * zero point of the waiting clock in timeRun.
     */
    private long orderId, createTime;
    TextView mTitleTv;
    /**
     * A single SmoothMoveMarker is created in initMap and reused for every driver update; its icon
     * and info window adapter are applied once per status, guarded by isLoadMoveMarker.
     */
    private SmoothMoveMarker moveMarker;
    private MyLocationStyle myLocationStyle;
    private SpreadCircle spreadCircle;
    private Polyline startline, polyline;
    private Marker startMarker, endMarker, carMarker;
    /**
     * startLatLng stays null until the first order detail is built; the location listener and the
     * camera listener both rely on that null to know no order is drawn yet.
     */
    private LatLng startLatLng, endLatLng;
    private TextView mUndiscountFareTv;
    private String orderNo;

    public AMapLocationClientOption mLocationOption;
    public AMapLocationClient mLocationClient;
    /**
     * Set only by the first good location fix that arrives before the order is drawn; once
     * non-null it stops the listener from moving the camera again.
     */
    public LatLng mapCenterPoint;
    /**
     * Zoom used by the first location fix; the keep-waiting choice in timeStart's dialog lowers it
     * to 16 so the camera shows a wider area around the pickup.
     */
    private int defZoomLevel = 18;
    private StartInfoWinAdapter mStartInfoAdapter;
    private LinearLayout mPayMoneyLayout;
    private LinearLayout mPayWayLayout;
    private LinearLayout llAlipay;
    private LinearLayout llWechatPay;
    private CheckBox cbAlipay;
    private CheckBox cbWechat;

    private ClientPayData mPayData;
    /**
     * Together with latitude, the last driver position that was drawn; updateOrderDetail resets
     * both to 0 so the first position after a status change always counts as a move.
     */
    private double longitude;
    private IconFontView mIcfCheckBalance;
    private TextView mBalanceStatuTv;
    private double mBalanceMoney;
    private boolean fitWholeRoute;
    /**
     * Overwritten by every setMarkerLayout call, so it refers to the label view of the most
     * recently built marker only.
     */
    private TextView mPopTv;

    private List<LatLng> mAllLatLngList;
    private List<AccountSharedData> mContentList;
    private RouteSearch routeSearch;

    private double latitude;
    private TextView processingTips;
    CustomDialog waitingDialog;
    /**
     * Pay mode read by the submit button: 2 pays with whichever checkbox is ticked, 3 always uses
     * Alipay; selectPayWay is the only place that changes it.
     */
    private int payMoneyWay = 2;

    //定位回调监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a successful fix; null results and failed fixes are dropped
            // without touching the cache or the map.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                // The district is saved as the city only while no city is cached, so later fixes
                // never overwrite an existing value.
                if (TextUtils.isEmpty(TFUtil.getCity())) {
                    TFUtil.saveCity(aMapLocation.getDistrict());
                }
                // Each good fix refreshes the cached coordinates, which with the 2000 ms interval
                // set in initMap happens about every two seconds.
                TFUtil.saveLatitude(lat);
                TFUtil.saveLongitude(lng);
                // Only a first fix that comes before the order is drawn (startLatLng still null)
                // clears the map and centers the camera; later fixes just refresh the cached
                // coordinates, so the order's markers stay and the camera does not jump to the user.
                if (mapCenterPoint == null && startLatLng == null) {
                    mapCenterPoint = new LatLng(lat, lng);
                    aMap.clear();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenterPoint, defZoomLevel));
                }
            }
        }
    };


    /**
     * Opens the screen without an order id, so initView finds no intent_orderId extra and orderId
     * keeps its default of 0 for the first query.
     */
    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, OrderRunDetailActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Passes the order id under intent_orderId, the key initView reads before the first order
     * query is sent.
     */
    public static void start(Activity mActivity, long id) {
        Intent intent = new Intent(mActivity, OrderRunDetailActivity.class);
        intent.putExtra("intent_orderId", id);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转并指明type
     */
    public static void start(Activity mActivity, long id, int type) {
        Intent intent = new Intent(mActivity, OrderRunDetailActivity.class);
        intent.putExtra("intent_orderId", id);
        intent.putExtra("intent_type", type);
        mActivity.startActivity(intent);
    }

    /**
     * False until the first driver update of the current status applies the car icon and info
     * window adapter; updateOrderDetail sets it back to false on each rebuild.
     */
    private boolean isLoadMoveMarker = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window to keep the focused view visible when the keyboard opens
        // instead of resizing the layout over the map.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The location client and its listener are created before super.onCreate because initMap,
        // reached from initView, calls setLocationOption and startLocation on mLocationClient.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        super.onCreate(savedInstanceState);
        // mMapView is assigned only in initView, so this call relies on initView having run during
        // super.onCreate; the MapView needs its lifecycle calls forwarded to work.
        mMapView.onCreate(savedInstanceState);
        // From here on changedDriverPlace receives driver positions; the matching unregister is in
        // onDestroy.
        DriverPlaceManager.getInstance().registerDriverPlaceChangedObservable(this);
    }

    /**
     * Created once in onResume and restarted on every resume; cancelled in onStop, onDestroy and
     * when a paid, unreviewed order is shown.
     */
    private TimeCounter mTimeCounter = null;

    /**
     * 轮寻查询中订单定时器
     */
    private class TimeCounter extends CountDownTimer {
        /**
         * millisInFuture is the total polling time and countDownInterval the spacing of ticks,
         * both in milliseconds.
         */
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sends one order-detail request; getOrderDetail itself skips the call once
            // the last built order is cancelled, or ended and paid.
            getOrderDetail();

        }

        @Override
        public void onFinish() {
            // Reached after QUERY_LIMIT has passed; polling then stays stopped until the next
            // onResume creates a new cycle.
            mTimeCounter.cancel();
        }
    }

    @Override
    public void initView() {
        // initView reads the extras, binds views and click listeners, sets up the map, and finally
        // shows a progress dialog that OrderDetailSubscriber closes after the first query.
        mAllLatLngList = new ArrayList();
        // The hasExtra checks mean a missing extra leaves orderId at 0 and orderNo at null instead
        // of reading a default.
        if (getIntent().hasExtra("intent_orderId")) {
            orderId = getIntent().getLongExtra("intent_orderId", 0);
        }
        if (getIntent().hasExtra("intent_orderNo")) {
            orderNo = getIntent().getStringExtra("intent_orderNo");
        }
        // Drops any transfer-cache entry stored under intent_startPoiInfo when this screen opens.
        TransferCacheUtils.removeTransferData("intent_startPoiInfo");

        mMapView = (MapView) findViewById(R.id.bmapView);
        spreadCircle = (SpreadCircle) findViewById(R.id.spread_circles);
        mWaitingOrdersLayout = (LinearLayout) this.findViewById(R.id.waiting_orders_layout);
        mDriverInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_driver_info);
        mOrdersAllLayout = (LinearLayout) this.findViewById(R.id.orders_all_layout);
        mOrderLayout = (CardView) this.findViewById(R.id.orders_layout);
        mContactDriver = (LinearLayout) this.findViewById(R.id.contact_driver);
        mAvaterIv = (RoundImageView) this.findViewById(R.id.avater_iv);
        //顾问名字
        mDriverNameTv = (TextView) this.findViewById(R.id.drivername_tv);
        mCarPlateTv = (TextView) this.findViewById(R.id.car_plate_tv);
        mCarTypeTv = (TextView) this.findViewById(R.id.car_type_tv);
        mDriverScore = (TextView) this.findViewById(R.id.tv_score);
        mPayType = (TextView) this.findViewById(R.id.tv_pay_method); // 支付类型
        mPayMoneyTv = (TextView) this.findViewById(R.id.pay_money_tv);
        mUndiscountFareTv = (TextView) this.findViewById(R.id.tv_undiscount_fare); //应收
        mPayMoneyLayout = (LinearLayout) this.findViewById(R.id.pay_money_layout);
        mPayWayLayout = (LinearLayout) this.findViewById(R.id.pay_way_layout);
        mOrderStatusTips = (TextView) this.findViewById(R.id.tv_status_tips);
        mOrderStatusAdditional = (TextView) this.findViewById(R.id.tv_status_additional);
        mCancelBtn = (TextView) this.findViewById(R.id.cancel_order_layout);
        processingTips = (TextView) this.findViewById(R.id.tv_processing);
        mIcfCheckBalance = (IconFontView) this.findViewById(R.id.icf_check_balance);
        mBalanceStatuTv = (TextView) this.findViewById(R.id.balance_statu_tv);
        llAlipay = (LinearLayout) this.findViewById(R.id.ll_alipay);
        llAlipay.setOnClickListener(this);
        llWechatPay = (LinearLayout) this.findViewById(R.id.ll_wechat_pay);
        llWechatPay.setOnClickListener(this);

        cbAlipay = (CheckBox) findViewById(R.id.cb_alipay);
        // The listener acts only on user presses: checkAlipay and checkWechatPay call setChecked
        // on both boxes, which fires this listener too, and isPressed filters those calls out so
        // they do not call back into each other.
        cbAlipay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {//是否是用户操作
                if (isChecked) {
                    checkAlipay();

                } else {
                    // Unticking the ticked box by hand ticks it again, so a tap cannot leave the
                    // chosen method cleared; switching happens only by ticking the other box.
                    cbAlipay.setChecked(true);//不能取消
                }
            }
        });

        // Mirrors the Alipay box: a user tick selects WeChat and clears Alipay, a user untick is
        // reverted.
        cbWechat = findViewById(R.id.cb_wechat);
        cbWechat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {//是否是用户操作
                if (isChecked) {
                    checkWechatPay();

                } else {
                    cbWechat.setChecked(true);//不能取消
                }
            }
        });
        mEvaluateLayout = (LinearLayout) this.findViewById(R.id.evaluate_layout);
        mFairlySatisfiedBtn = (Button) findViewById(R.id.fairly_satisfied_btn);
        mSatisfiedBtn = (Button) findViewById(R.id.satisfied_btn);
        mNoSatisfiedBtn = (Button) findViewById(R.id.no_satisfied_btn);
        mPayCardLayout = (CardView) this.findViewById(R.id.pay_card_layout);
        mSubmintBtn = (Button) this.findViewById(R.id.submit_btn);

        mSubmintBtn.setOnClickListener(this);
        mFairlySatisfiedBtn.setOnClickListener(this);
        mSatisfiedBtn.setOnClickListener(this);
        mNoSatisfiedBtn.setOnClickListener(this);
        // All the click listeners bound here are handled by the onClick switch below, keyed by
        // view id.
        this.findViewById(R.id.orther_layout).setOnClickListener(this);
        this.findViewById(R.id.balance_layout).setOnClickListener(this);
        this.findViewById(R.id.tishi_icf).setOnClickListener(this);
        this.findViewById(R.id.cancel_order_layout).setOnClickListener(this);
        this.findViewById(R.id.help_layout).setOnClickListener(this);
        this.findViewById(R.id.update_address_layout).setOnClickListener(this);
        this.findViewById(R.id.cancel_pay_tv).setOnClickListener(this);
        mPayMoneyLayout.setOnClickListener(this);
        this.findViewById(R.id.zhifubao_layotu).setOnClickListener(this);
        this.findViewById(R.id.weixin_layotu).setOnClickListener(this);
        findViewById(R.id.police_icf).setOnClickListener(this);
        findViewById(R.id.location_icf).setOnClickListener(this);

        this.findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        mTitleBar.setTitle("订单详情");

        // mContentList is cleared again on every rebuild in updateOrderDetail.
        mContentList = new ArrayList<>();
        initMap();

        // Closed by OrderDetailSubscriber.onFinallyEnd once the query sent from onResume
        // completes.
        showMProgress();
    }

    /**
     * Fetches the AMap only once per activity, applies style and UI settings, configures the
     * location blue dot, starts the separate location client and installs the camera listener.
     */
    public void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        MapUtils.setStyle(this, aMap);
        mUiSettings.setLogoPosition(1);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setZoomPosition(2);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        // The SmoothMoveMarker is bound to this map instance; aMap.clear in updateOrderDetail
        // removes its drawn marker but the object itself is reused.
        moveMarker = new SmoothMoveMarker(aMap);

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // The blue dot refreshes every 2000 ms, the same interval as the separate location client
        // below.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(
                MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位，定位点依照设备方向旋转，视角不移动到中心点
        myLocationStyle.showMyLocation(true);
        // Alpha 0 in both colours makes the accuracy circle fully transparent, so only the dot
        // itself is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);

        // This client is separate from the blue dot and feeds mLocationListener every 2000 ms in
        // high-accuracy mode; setNeedAddress supplies the district that the listener caches as the
        // city.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
        //获取地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位间隔
        mLocationOption.setInterval(2000L);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        // While the spread circle is visible, every camera change re-projects the pickup point to
        // screen pixels so the circle stays over it during pans and zooms; the startLatLng check
        // skips this before an order is drawn, which also guarantees mOrdersDetail is set.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (startLatLng != null) {
                    if (spreadCircle.getVisibility() == View.VISIBLE) {
                        spreadCircle.setCenter(aMap.getProjection().toScreenLocation(new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng())));
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mMapView != null) {
            // The MapView has to be resumed together with the activity for the map to keep
            // rendering.
            mMapView.onResume();
        }
        // Driver tracking that onStop stopped starts again here, since an unchanged order status
        // does not reach the start in updateOrderDetail.
        if (intentService != null) {
            startService(intentService);
        }

        // The timer is created once and otherwise cancelled before start, so a resume never runs
        // two polling cycles at once; getOrderDetail then asks right away instead of waiting for
        // the first tick.
        if (mTimeCounter == null) {
            mTimeCounter = new TimeCounter(QUERY_LIMIT, QUERY_GAP);
        } else {
            mTimeCounter.cancel();
        }
        mTimeCounter.start();
        getOrderDetail();


    }

    public void getOrderDetail() {
        // Both checks look at mOldOrdersDetail, the last order the screen was built for, not the
        // newest poll: once that order is cancelled, or ended and paid, no further queries are
        // sent.
        if (mOldOrdersDetail != null && mOldOrdersDetail.getStatus() == GetOrdersData.ORDER_STATUS_CANCELED) {
            return;
        }
        if (mOldOrdersDetail != null && mOldOrdersDetail.getStatus() == GetOrdersData.ORDER_STATUS_ENDTRIP) {
            if (mOldOrdersDetail.isTreatment()) {
                return;
            }
        }
        OrderDetailSubscriber orderDetailSubscriber = new OrderDetailSubscriber();
        mSubscriberList.add(orderDetailSubscriber);
        // The reply arrives in OrderDetailSubscriber.onNext, which stores it in mOrdersDetail and
        // calls updateOrderDetail.
        BizLayer.getInstance().getMainModule().queryOrderDetail(orderId, orderDetailSubscriber);
    }


    /**
     * Picks the driver's map icon by exact product id: two ids get their own drawables, and any
     * other id, null included, gets the default car picture.
     */
    private int getDriverIcon(String productId) {
        if ("J2Q1P1".equals(productId)) {
            return R.drawable.icon_designated;
        } else if ("J3Q1P1".equals(productId)) {
            return R.drawable.icon_shuttle;
        }
        return R.mipmap.car;
    }

    // 显示不同订单的状态
    public void updateOrderDetail() {
            // The product id and payable amount are refreshed on every poll, before the
            // unchanged-state check below, so a new amount shows even when nothing else changed.
            productId = mOrdersDetail.getProductId();
            mPayMoneyTv.setText(StringUtils.moneyFormatDetail(mOrdersDetail.getActualMoney()));
        // orderId is replaced by the id the server returned, and later cancel, review, feedback
        // and pay-by-account calls use this value.
        orderId = mOrdersDetail.getId();
        // When status, paid flag and reviewed flag all match the last built order the method stops
        // here, so markers, timers and panels stay as they are. For example, an ended order whose
        // paid flag turns from false to true passes this check and is rebuilt into the paid view.
        if (mOldOrdersDetail != null
                && mOldOrdersDetail.getStatus() == mOrdersDetail.getStatus()
                && mOldOrdersDetail.isTreatment() == mOrdersDetail.isTreatment()
                && mOldOrdersDetail.isReview() == mOrdersDetail.isReview()) {
            return;
        }

            // Per-status state is reset: oldDuration 0 makes the next driver update redraw the
            // pickup label, latitude and longitude 0 make the next position count as new, and
            // aMap.clear removes every overlay before new ones are added.
            oldDuration = 0;
            distance = 0;
            latitude = 0;
            longitude = 0;
            isLoadMoveMarker = false;
            aMap.clear();
            mContentList.clear();
            // mOldOrdersDetail is set only after the unchanged check, so the next poll is compared
            // against the order built here.
            mOldOrdersDetail = mOrdersDetail;
            mAllLatLngList.clear();
            oldList.clear();
            startLatLng = new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng());
            endLatLng = new LatLng(mOrdersDetail.getEndLat(), mOrdersDetail.getEndLng());
            createTime = mOrdersDetail.getServerTime();
            // fitWholeRoute makes the first status-50 position update fit the whole route before
            // the camera starts following the driver.
            fitWholeRoute = true;
        switch (mOrdersDetail.getStatus()) {
            // Statuses 10 and 0 share the waiting screen; status 0 is marked below as awaiting
            // a response.
            case GetOrdersData.ORDER_STATUS_DISPATCHING:
            case GetOrdersData.ORDER_STATUS_CREATED://待应答订单
                mTitleBar.setTitle("等待应答");
                // The spread circle is shown and placed on the pickup's current screen point; the
                // camera listener in initMap keeps it there as the map moves.
                spreadCircle.setVisibility(View.VISIBLE);
                spreadCircle.setCenter(aMap.getProjection().toScreenLocation(new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng())));
                // Product ids containing J2 but not J2Q1P1 leave this screen for
                // RouteDetailActivity at this stage, while the other branches only set the search
                // text. Since J2 is tested first, an id containing both J2 and J1 takes the J2
                // branch.
                if (productId.contains("J2")) {
                    mOrderStatusTips.setText("正在为您寻找代驾");
                    if (!productId.contains("J2Q1P1")) {
                        RouteDetailActivity.start(mActivity, mOrdersDetail);
                        finish();
                    }
                } else if (productId.contains("J1")) {
                    mOrderStatusTips.setText("正在为您全力寻找车辆");
                } else if (productId.contains("J3")) {
                    mOrderStatusTips.setText("正在为您全力寻找车辆");
                } else {
                    mOrderStatusTips.setText("正在为您全力寻找车辆");
                }
                AnimationUtil.with().bottomMoveToViewLocation(mWaitingOrdersLayout, 200);
                mOrdersAllLayout.setVisibility(View.VISIBLE);
                mOrderLayout.setVisibility(View.VISIBLE);
                mWaitingOrdersLayout.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mDriverInfoLayout.setVisibility(View.GONE);//正在查询中,车辆未锁定,不显示
                mEvaluateLayout.setVisibility(View.GONE);//正在查询中,车辆未锁定,评价不显示
                mPayMoneyLayout.setVisibility(View.GONE);
                mPayWayLayout.setVisibility(View.GONE);
                mPayCardLayout.setVisibility(View.GONE);
                // The camera is centred on the pickup at zoom 18 before the waiting marker is
                // added.
                MapUtils.moveCamera(aMap, new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng()), 18);
                // Adding the marker is posted to the map view's queue, so it runs after this
                // method returns; any earlier start marker is removed first so only one stays.
                mMapView.post(() -> {
                    if (startMarker != null) {
                        startMarker.remove();
                    }
                    startMarker = setMarkerLayout("等待应答", aMap, startLatLng, R.drawable.icon_departure);
                });
                // The waiting clock runs only for product ids containing J1Q1; its messages then
                // replace this marker's label with the elapsed time every second.
                if (mOrdersDetail.getProductId().contains("J1Q1")) {
                    timeStart();
                }
                break;

            case GetOrdersData.ORDER_STATUS_GRABBED://已接单 未出发
            case GetOrdersData.ORDER_STATUS_PICKING://司机正在赶来
            case GetOrdersData.ORDER_STATUS_WAITING_PASSENGER://司机已到达上车点
                //关闭继续等待弹框
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                spreadCircle.setVisibility(View.GONE);

                // These three statuses share one layout and differ only in the two lines of status
                // text.
                if (mOrdersDetail.getStatus() == GetOrdersData.ORDER_STATUS_GRABBED) {
                    mOrderStatusTips.setText("已有司机接单");
                    mOrderStatusAdditional.setText("请耐心等待");
                } else if (mOrdersDetail.getStatus() == GetOrdersData.ORDER_STATUS_PICKING) {
                    mOrderStatusTips.setText("司机正在火速赶来");
                    mOrderStatusAdditional.setText("请耐心等待");
                } else {
                    mOrderStatusTips.setText("车辆已到达预约点");
                    mOrderStatusAdditional.setText("请尽快赶往上车点");
                }
                mTitleBar.setRightContent("取消行程");
                // The title-bar button cancels through the same confirm dialog as the cancel
                // button, only with a different title and message.
                mTitleBar.setRightBtnListener(view -> cancelOrder("取消订单", "您预约的司机将会准时来接驾，是否仍要取消订单？"));
                mWaitingOrdersLayout.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mDriverInfoLayout.setVisibility(View.VISIBLE);
                mOrdersAllLayout.setVisibility(View.VISIBLE);
                mOrderLayout.setVisibility(View.VISIBLE);
                mContactDriver.setVisibility(View.VISIBLE);
                mPayMoneyLayout.setVisibility(View.GONE);
                mEvaluateLayout.setVisibility(View.GONE);//评价不显示
                mPayWayLayout.setVisibility(View.GONE);
                mPayCardLayout.setVisibility(View.GONE);
                AnimationUtil.with().bottomMoveToViewLocation(mOrdersAllLayout, 300);
                if (startMarker != null) {
                    startMarker.remove();
                }
                // The pickup marker is redrawn without a label here; the first driver update then
                // replaces it with the distance and time label.
                startMarker = setMarkerLayout("", aMap, startLatLng, R.drawable.icon_departure);
                break;

            case GetOrdersData.ORDER_STATUS_STARTED://已出发的载客中

                // No markers are drawn in this case; changedDriverPlace adds the start and end
                // markers on the first trip update because oldDuration was reset to 0.
                spreadCircle.setVisibility(View.GONE);
                mWaitingOrdersLayout.setVisibility(View.GONE);
                mOrderLayout.setVisibility(View.VISIBLE);
                mDriverInfoLayout.setVisibility(View.VISIBLE);//查询完订单,车辆已锁定,任务进行中

                mPayMoneyLayout.setVisibility(View.GONE);
                mPayWayLayout.setVisibility(View.GONE);
                mEvaluateLayout.setVisibility(View.GONE);//任务进行中 评价不显示，支付不显示
                mPayCardLayout.setVisibility(View.GONE);
                //改变显示
                mTitleBar.setRightContent("");//标题栏取消按钮隐藏
                // A null listener together with the empty text turns off the cancel action in the
                // title bar for the trip.
                mTitleBar.setRightBtnListener(null);
                mTitleBar.setTitle("前往目的地");
                processingTips.setVisibility(View.VISIBLE);
                mPayMoneyLayout.setVisibility(View.GONE);
                mPayWayLayout.setVisibility(View.GONE);
                mContactDriver.setVisibility(View.VISIBLE);
                AnimationUtil.with().bottomMoveToViewLocation(mOrdersAllLayout, 300);
                break;

            case GetOrdersData.ORDER_STATUS_ENDTRIP://服务完成

                spreadCircle.setVisibility(View.GONE);
                mContactDriver.setVisibility(View.GONE);
                processingTips.setVisibility(View.GONE);
                mWaitingOrdersLayout.setVisibility(View.GONE);

                // While unpaid, the pay model decides the controls: online shows both methods with
                // pay mode 2, Alipay-only hides the choice and uses mode 3, offline hides the
                // submit button and shows the pay content text in place of the amount. Any other
                // pay model leaves the panels unchanged.
                if (!mOrdersDetail.isTreatment()) {//未支付
                    if (mOrdersDetail.getPayModel() == GetOrdersData.ORDER_PAY_ONLINE) {
                        mTitleBar.setTitle("费用结算");
                        mOrdersAllLayout.setVisibility(View.VISIBLE);
                        mPayMoneyLayout.setVisibility(View.VISIBLE);
                        mPayWayLayout.setVisibility(View.VISIBLE);
                        mSubmintBtn.setVisibility(View.VISIBLE);
                        mSubmintBtn.setText("确认支付");
                        mPayType.setVisibility(View.GONE);
                        selectPayWay(2);
                    } else if (mOrdersDetail.getPayModel() == GetOrdersData.ORDER_PAY_ALIPAY_ONLY) {
                        mTitleBar.setTitle("费用结算");
                        mOrdersAllLayout.setVisibility(View.VISIBLE);
                        mPayMoneyLayout.setVisibility(View.VISIBLE);
                        mPayWayLayout.setVisibility(View.GONE);
                        mSubmintBtn.setVisibility(View.VISIBLE);
                        mSubmintBtn.setText("支付宝支付");
                        mPayType.setVisibility(View.GONE);
                        selectPayWay(3);
                    } else if (mOrdersDetail.getPayModel() == GetOrdersData.ORDER_PAY_OFFLINE) {
                        mOrdersAllLayout.setVisibility(View.VISIBLE);
                        mPayMoneyLayout.setVisibility(View.VISIBLE);
                        mTitleBar.setTitle(mOrdersDetail.getStatusDes());
                        // This second setTitle replaces the status description set just above, so
                        // the title always reads 待支付 in the offline case.
                        mTitleBar.setTitle("待支付");
                        mPayMoneyLayout.setVisibility(View.VISIBLE);
                        mPayWayLayout.setVisibility(View.GONE);
                        mSubmintBtn.setVisibility(View.GONE);
                        mPayType.setVisibility(View.VISIBLE);
                        mPayType.setText(mOrdersDetail.getPayContent());
                        mPayMoneyTv.setText(mOrdersDetail.getText());
                    }
                } else {//已支付
                    // A paid and reviewed order is finished for this screen, so it hands off to
                    // RouteDetailActivity and closes.
                    if (mOrdersDetail.isReview()) {
                        RouteDetailActivity.start(mActivity, mOrdersDetail);
                        finish();
                    } else {
                        mWaitingOrdersLayout.setVisibility(View.GONE);
                        mOrdersAllLayout.setVisibility(View.VISIBLE);

                        mContactDriver.setVisibility(View.GONE);
                        mEvaluateLayout.setVisibility(View.GONE);//评价不显示
                        mPayMoneyLayout.setVisibility(View.VISIBLE);
                        mPayWayLayout.setVisibility(View.GONE);
                        mPayCardLayout.setVisibility(View.GONE);
                        mSubmintBtn.setVisibility(View.VISIBLE);
                        // The submit button shows the server's status description; pressing it
                        // goes to the paid-unreviewed path in onClick, which opens the rating
                        // panel first.
                        mSubmintBtn.setText(mOrdersDetail.getStatusDes());
                        mTitleBar.setTitle(mOrdersDetail.getStatusDes());

                        if (mOrdersDetail.getPayModel() == GetOrdersData.ORDER_PAY_OFFLINE) {
                            mPayType.setVisibility(View.VISIBLE);
                            mPayType.setText(mOrdersDetail.getPayContent());
                            mPayMoneyTv.setText(mOrdersDetail.getText());

                        } else {
                            mPayType.setVisibility(View.GONE);
                            mPayMoneyTv.setText(mOrdersDetail.getText());
                        }
                        mTitleBar.setRightContent("问题反馈");
                        mTitleBar.setRightBtnListener(view -> {
                            Intent intent = new Intent();
                            intent.setClass(this, FeedBackActivity.class);
                            // The feedback screen receives the order id under the same
                            // intent_orderId key this screen reads.
                            intent.putExtra("intent_orderId", orderId);
                            startActivity(intent);
                        });
                        AnimationUtil.with().bottomMoveToViewLocation(mOrdersAllLayout, 300);

                        // Stops polling for a paid order; getOrderDetail's own check would also
                        // block further queries once this order is the last one built.
                        if (mTimeCounter != null) {
                            mTimeCounter.cancel();
                        }
                    }
                }
                break;
            case GetOrdersData.ORDER_STATUS_CANCELED:
                //最后直接跳转订单详情
                RouteDetailActivity.start(mActivity, mOrdersDetail);
                finish();
                break;
        }

        // A non-empty photo URL is loaded with Glide; otherwise ImageLoadUtil is called with the
        // default portrait as its fallback.
        if (!TextUtils.isEmpty(mOrdersDetail.getEmployPhoto())) {
            Glide.with(this).load(mOrdersDetail.getEmployPhoto()).into(mAvaterIv);
        } else
            ImageLoadUtil.loadIv(mOrdersDetail.getEmployPhoto(), mAvaterIv, R.drawable.people_photo_default);
        mDriverNameTv.setText(mOrdersDetail.getEmployName());
        // For product ids containing J2 the plate text is shown without its outlined background.
        if (mOrdersDetail.getProductId().contains("J2"))
            mCarPlateTv.setBackground(null);
        else {
            mCarPlateTv.setBackgroundResource(R.drawable.round_line_tip_bg);
        }
        mCarPlateTv.setText(mOrdersDetail.getCarNumber());
        mCarTypeTv.setText(mOrdersDetail.getCarTypeName() + " | " + mOrdersDetail.getVehicleColor());
        mDriverScore.setText(String.valueOf(mOrdersDetail.getStarLevel()));

        // Orders whose status value lies between ORDER_STATUS_GRABBED and ORDER_STATUS_ENDTRIP
        // inclusive are stored in the transfer cache under intent_order_detail, which onDestroy
        // removes again.
        if (mOrdersDetail.getStatus() >= GetOrdersData.ORDER_STATUS_GRABBED && mOrdersDetail.getStatus() <= GetOrdersData.ORDER_STATUS_ENDTRIP) {
            TransferCacheUtils.putTransferData("intent_order_detail", mOrdersDetail);
            // The service is started only if BaseUtils.isServiceWork does not report one by that
            // name; the intent is kept in intentService so onStop, onResume and placeLine can stop
            // and restart it.
            if (!BaseUtils.isServiceWork(AppConfig.application, "DriverServices")) {
                intentService = new Intent(AppConfig.application, DriverServices.class);
                intentService.setAction("DriverServices");
                // setPackage is given this category string, not the app's package name.
                intentService.setPackage("android.intent.category.default");
                AppConfig.application.startService(intentService);
            }
        }
    }

    /**
     * 用布局生成图标并添加标记到地图
     */
    public Marker setMarkerLayout(String txt, AMap aMap, LatLng latLng, int drawable) {
        // Builds the marker icon from a layout: the view is inflated, filled, then rendered to a
        // bitmap, because map markers take bitmap icons; each call makes a new view so every
        // marker has its own picture.
        View rl = LayoutInflater.from(this).inflate(R.layout.layout_marker_pop, null);
        ImageView marker_iv = rl.findViewById(R.id.marker_icon);
        // A drawable id of 0 or less hides the icon and leaves only the text; a null or empty text
        // hides the label and leaves only the icon.
        if (drawable > 0) {
            marker_iv.setImageResource(drawable);
            marker_iv.setVisibility(View.VISIBLE);
        } else {
            marker_iv.setVisibility(View.GONE);
        }
        mPopTv = rl.findViewById(R.id.pop_tv);
        if (TextUtils.isEmpty(txt)) {
            mPopTv.setVisibility(View.GONE);
        } else {
            // The text is parsed as HTML, so the font colour tags that callers put into labels
            // show as coloured spans.
            mPopTv.setText(Html.fromHtml(txt));
            mPopTv.setVisibility(View.VISIBLE);
        }
        Bitmap bitmap = MapUtils.convertViewToBitmap(rl);

        MarkerOptions startMaker = new MarkerOptions();
        startMaker.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        startMaker.position(latLng);
        Marker startMarker = aMap.addMarker(startMaker);
        // The marker is made non-clickable, so tapping it does not select it or open an info
        // window.
        startMarker.setClickable(false);
        return startMarker;
    }

    /**
     * The most recent info window view; the trip handler makes it visible and the move listener
     * refreshes its text.
     */
    View moveView;

    /**
     * Builds a new view on each call and shows the label only when oldDuration is above 0. For
     * example, distance 2345 and duration 600 pass 2.345 with pattern #.# to formatData and 600 to
     * secToTime.
     */
    public View getInfoWindowView(Marker marker) {
        moveView = LayoutInflater.from(this).inflate(R.layout.layout_marker_pop1, null);
        mTitleTv = moveView.findViewById(R.id.pop_tv);
        if (oldDuration > 0) {
            String dur = StringUtils.secToTime((int) oldDuration);
            mTitleTv.setText(Html.fromHtml("还有 <font color='#3399FF'>" + StringUtils.formatData(distance * 0.001, "#.#") + "</font> 公里，<br>预计 <font color='#3399FF'>" + dur + "</font>"));
            mTitleTv.setVisibility(View.VISIBLE);
        } else {
            mTitleTv.setVisibility(View.GONE);

        }
        moveView.setBackgroundResource(R.drawable.round_white_bg);
        return moveView;
    }

    /**
     * Both callbacks return the same custom view, so the whole window, background included, comes
     * from getInfoWindowView; changedDriverPlace installs this adapter on the map.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return getInfoWindowView(marker);
        }
    };

    /**
     * On confirm, sends the cancel request with the member account, the order's product category
     * and the reason 取消; CancelOrderSubscriber closes the screen on success. The confirm path
     * reads mOrdersDetail, so an order must have been loaded.
     */
    public void cancelOrder(String title, String msg) {
        DialogUtil.showChooseDialog(mActivity, title, msg, "确定", "再等等", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMProgress();
                CancelOrderSubscriber cancelOrderSubscriber = new CancelOrderSubscriber();
                mSubscriberList.add(cancelOrderSubscriber);
                BizLayer.getInstance().getMainModule().cancelOrder(orderId,
                        TFUtil.getMemberAccount(),
                        mOrdersDetail.getProductCategoryId(),
                        "取消", cancelOrderSubscriber);
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the id switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_order_layout:// 取消订单
                cancelOrder("正在为您寻找司机", "确定要取消订单吗？");
                break;
            case R.id.fairly_satisfied_btn://一般
                // The three rating buttons map to codes 30, 20 and 10; selectEvaluate restyles
                // them and stores the code for submit.
                selectEvaluate(30);
                break;
            case R.id.satisfied_btn://满意
                selectEvaluate(20);
                break;
            case R.id.no_satisfied_btn://不满意
                selectEvaluate(10);
                break;
            case R.id.submit_btn:
                // Submit acts only for an ended order: unpaid orders go to payment, paid ones to
                // rating.
                if (mOrdersDetail.getStatus() == GetOrdersData.ORDER_STATUS_ENDTRIP) {
                    if (!mOrdersDetail.isTreatment()) {//未支付
                        FinishHelpTaskSubscriber finishHelpTaskSubscriber = new FinishHelpTaskSubscriber();

                        // Mode 2 pays with the ticked method, testing Alipay first, and does
                        // nothing if neither box is ticked; mode 3 always uses Alipay; any other
                        // mode has no branch and pays nothing.
                        switch (payMoneyWay) {
                            case 2:// 按勾选的方式支付
                                if (cbAlipay.isChecked()) {
                                    payWithAlipay();
                                } else if (cbWechat.isChecked()) {
                                    payWithWechat();
                                }
                                break;
                            case 3://支付宝
                                payWithAlipay();
                                break;
                        }
                    } else {//已支付未评价
                        if (mOrdersDetail == null) {
                            getOrderDetail();
                            return;
                        }
                        if (!mOrdersDetail.isReview()) {
                            // The first press without a chosen rating only opens the rating panel;
                            // a press after a rating was picked sends reviewOrder with orderId and
                            // that code.
                            if (evaluateType == -1) {
                                showReview();
                            } else {

                                ReviewOrderSubscriber reviewOrderSubscriber = new ReviewOrderSubscriber();
                                mSubscriberList.add(reviewOrderSubscriber);
                                BizLayer.getInstance().getMainModule().reviewOrder(orderId, evaluateType, reviewOrderSubscriber);
                            }
                        }
                    }
                }

                break;
            case R.id.pay_money_layout://支付详情页
            // Opens the fee detail web page from the order's URL; if no order is loaded yet it
            // sends a query instead.
            case R.id.tishi_icf:
                if (mOrdersDetail == null) {
                    getOrderDetail();
                    return;
                }
                WebViewUtil.gotoWebViewAllUrl(mActivity, "费用详情", mOrdersDetail.getUrl());
                break;
            case R.id.police_icf:
                // The police screen receives the passenger's phone from the loaded order.
                PoliceActivity.start(mActivity, mOrdersDetail.getPassengerPhone());
                break;

            case R.id.location_icf:
                // Recentres the map on the pickup at zoom 18, the same view as the waiting screen.
                MapUtils.moveCamera(aMap, new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng()), 18);
                break;

            case R.id.help_layout://联系司机
                // After the user confirms, the driver's phone is dialled; any exception from
                // reading the phone or starting the call shows a toast instead.
                DialogUtil.showChooseDialog(mActivity, "提示", "是否拨打司机电话？", "拨打", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String phone = mOrdersDetail.getEmployPhone();
                            TFUtil.callPhone(mActivity, phone);
                        } catch (Exception e) {
                            ToastUtil.showMessage("无法启动电话");
                        }
                    }
                });
                break;
            case R.id.balance_layout:
                // These two rows only record the pay mode; nothing is paid until the submit button
                // is pressed.
                selectPayWay(1);
                break;
            case R.id.orther_layout:
                selectPayWay(2);
                break;
            case R.id.cancel_pay_tv:
                // Slides the pay card down and the order panel back up, 300 ms each.
                AnimationUtil.with().moveToViewBottom(mPayCardLayout, 300);
                AnimationUtil.with().bottomMoveToViewLocation(mOrdersAllLayout, 300);
                break;
            case R.id.zhifubao_layotu:
                // These two rows start payment directly with a fixed method, without looking at
                // the checkboxes or the pay mode.
                payWithAlipay();
                break;
            case R.id.weixin_layotu:
                payWithWechat();
                break;
            case R.id.ll_alipay:
                checkAlipay();
                break;
            case R.id.ll_wechat_pay:
                checkWechatPay();
                break;
        }

    }

    /**
     * Ticks WeChat, clears Alipay and moves the blue outline to the WeChat row; the setChecked
     * calls reach the checkbox listeners, which ignore them because no press is in progress.
     */
    private void checkWechatPay() {
        cbAlipay.setChecked(false);
        cbWechat.setChecked(true);
        llWechatPay.setBackground(getResources().getDrawable(R.drawable.rect_line_blue_bg));
        llAlipay.setBackground(getResources().getDrawable(R.color.white));
    }

    /**
     * Same as checkWechatPay with the two methods swapped.
     */
    private void checkAlipay() {
        cbAlipay.setChecked(true);
        cbWechat.setChecked(false);
        llAlipay.setBackground(getResources().getDrawable(R.drawable.rect_line_blue_bg));
        llWechatPay.setBackground(getResources().getDrawable(R.color.white));
    }

    /**
     * Asks the server for WeChat pay parameters for this order; WxAfterPaySubscriber hands them to
     * the WeChat SDK and closes the progress dialog.
     */
    private void payWithWechat() {
        showMProgress();
        WxAfterPaySubscriber wxAfterPaySubscriber = new WxAfterPaySubscriber();
        mSubscriberList.add(wxAfterPaySubscriber);
        BizLayer.getInstance().getMainModule().wxAfterPay(mOrdersDetail.getId(), wxAfterPaySubscriber);
    }

    /**
     * Asks the server for an Alipay order string; AliAfterPaySubscriber runs the Alipay SDK on a
     * separate thread and reports through handler.
     */
    private void payWithAlipay() {
        showMProgress();
        AliAfterPaySubscriber aliAfterPaySubscriber = new AliAfterPaySubscriber();
        mSubscriberList.add(aliAfterPaySubscriber);
        BizLayer.getInstance().getMainModule().aliAfterPay(mOrdersDetail.getId(), aliAfterPaySubscriber);
    }

    /**
     * Shows the rating buttons and relabels submit, so the next press sends the chosen rating.
     */
    private void showReview() {
        mEvaluateLayout.setVisibility(View.VISIBLE);
        mSubmintBtn.setText("提交评价");
    }

    public void initataSharedData(List<AccountSharedData> mAccountDataList) {

    }

    /**
     * Highlights the chosen button in blue and greys the other two; a code other than 10, 20 or 30
     * restyles nothing but is still stored and would be sent on submit.
     */
    public void selectEvaluate(int type) {
        switch (type) {
            case 10:
                //差
                mNoSatisfiedBtn.setBackgroundResource(R.drawable.round_line_blue_bg);
                mNoSatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3399FF));
                mNoSatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_bad, 0, 0, 0);
                mSatisfiedBtn.setBackgroundResource(R.drawable.round_line_tip_bg);
                mSatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                mSatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_good_unchk, 0, 0, 0);
                mFairlySatisfiedBtn.setBackgroundResource(R.drawable.round_line_tip_bg);
                mFairlySatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                mFairlySatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_great_unchk, 0, 0, 0);
                break;
            case 20:
                //好
                mSatisfiedBtn.setBackgroundResource(R.drawable.round_line_blue_bg);
                mSatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3399FF));
                mSatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_good, 0, 0, 0);
                mNoSatisfiedBtn.setBackgroundResource(R.drawable.round_line_tip_bg);
                mNoSatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                mNoSatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_bad_unchk, 0, 0, 0);
                mFairlySatisfiedBtn.setBackgroundResource(R.drawable.round_line_tip_bg);
                mFairlySatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                mFairlySatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_great_unchk, 0, 0, 0);
                break;
            case 30:
                //一般
                mFairlySatisfiedBtn.setBackgroundResource(R.drawable.round_line_blue_bg);
                mFairlySatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3399FF));
                mFairlySatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_great, 0, 0, 0);
                mNoSatisfiedBtn.setBackgroundResource(R.drawable.round_line_tip_bg);
                mNoSatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                mNoSatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_bad_unchk, 0, 0, 0);
                mSatisfiedBtn.setBackgroundResource(R.drawable.round_line_tip_bg);
                mSatisfiedBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                mSatisfiedBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_review_good_unchk, 0, 0, 0);
                break;
        }
        evaluateType = type;
    }

    /**
     * 设置支付选择方式
     */
    public void setPayWay() {
        selectPayWay(2);
    }

    @Override
    public void selectParentLayout(int position, AccountSharedData data) {

    }

    private int evaluateType = -1;

    /**
     * Only stores the mode; the submit branch of onClick acts on it.
     */
    public void selectPayWay(int type) {
        payMoneyWay = type;
    }

    /**
     * Last driver time estimate, used as seconds; 0 means no driver update yet for the current
     * status.
     */
    private float oldDuration;
    /**
     * Remaining distance from the last driver update; it is shown as distance times 0.001 under a
     * kilometre label.
     */
    private float distance;
    private String productId;
    /**
     * Kept so the service can be stopped in onStop and placeLine and started again in onResume.
     */
    private Intent intentService;

    /**
     * Creates a handler bound to the looper of the calling thread and, on the first call only,
     * starts a one-second Timer whose messages update the pickup label or open the keep-waiting
     * dialog.
     */
    public void timeStart() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages act only while the newest order is still waiting; after a driver takes
                // it the timer keeps ticking, but every message falls through the switch.
                switch (mOrdersDetail.getStatus()) {
                    case GetOrdersData.ORDER_STATUS_DISPATCHING:
                    case GetOrdersData.ORDER_STATUS_CREATED://待应答订单
                        String txt = (String) msg.obj;
                        // A message equal to remindMinute as text opens the keep-waiting dialog
                        // unless the product id is J2Q1P1; any other message carries the HTML
                        // clock text for the marker.
                        if (TextUtils.equals(txt, String.valueOf(remindMinute))
                                && !mOrdersDetail.getProductId().equals("J2Q1P1")) {
                            waitingDialog = new CustomDialog(OrderRunDetailActivity.this, true);
                            waitingDialog.setTitle("当前区域暂无空闲车辆，我们将为您扩大搜索范围，是否继续等待？")
                                    .setMessage("")
                                    .setPositiveListener("继续等待", v -> {
                                        waitingDialog.dismiss();
                                        // Keep waiting zooms out to 16 around the pickup and keeps
                                        // that zoom in defZoomLevel.
                                        defZoomLevel = 16;
                                        MapUtils.moveCamera(aMap, startLatLng, defZoomLevel);
                                    })
                                    .setNegativeListener("取消", v -> {//不继续等待的取消
                                        // Not waiting cancels the order with the reason 不继续等待
                                        // through the same subscriber as the cancel button.
                                        showMProgress();
                                        CancelOrderSubscriber cancelOrderSubscriber = new CancelOrderSubscriber();
                                        mSubscriberList.add(cancelOrderSubscriber);
                                        BizLayer.getInstance().getMainModule().cancelOrder(orderId,
                                                TFUtil.getMemberAccount(),
                                                mOrdersDetail.getProductCategoryId(),
                                                "不继续等待", cancelOrderSubscriber);
                                        waitingDialog.dismiss();

                                    }).show();
                        } else {
                            // The new marker is added before the old one is removed, so the pickup
                            // never lacks a marker; nothing happens until the posted runnable in
                            // updateOrderDetail has created startMarker.
                            if (startMarker != null) {
                                Marker sMarker = startMarker;
                                startMarker = setMarkerLayout(txt, aMap, new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng()), R.drawable.icon_departure);
                                sMarker.remove();
                            }
                        }
                        break;
                }
            }
        };

        // Only one Timer is ever created per activity; later calls just replace mHandler, and
        // onDestroy cancels the timer.
        if (timer == null) {
            timer = new Timer("计时器");
            // No initial delay and a 1000 ms fixed-rate period, so the first label appears at once
            // and then every second.
            timer.scheduleAtFixedRate(timeRun, 0, 1000);
        }
    }

    int remindMinute = 2;   //等待到此分钟数时弹出是否继续等待的提示
    /**
     * Runs on the Timer's own thread each second, builds the elapsed-time text and passes it to
     * mHandler, which does the map and dialog work.
     */
    TimerTask timeRun = new TimerTask() {
        @Override
        public void run() {
            // Elapsed seconds since the order's server time. For example 125 s gives hour 0, min
            // 2, sec 5 and the text 02:05, and 3725 s gives 01:02:05.
            long deltaTime = (TimeUtil.currentTimeMillis() - createTime) / 1000;
            int hour = (int) deltaTime / 3600;
            int min = (int) (deltaTime % 3600) / 60;
            int sec = (int) deltaTime % 60;
            String msg;
            String type;
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String hours = decimalFormat.format(hour);
            String miniutes = decimalFormat.format(min);
            String second = decimalFormat.format(sec);
            // At minute 2, second 0 it sends the reminder instead of the clock text, skipping that
            // second's label. Because min is taken within the hour, this also matches 3720 s, 7320
            // s and so on.
            if (min == remindMinute && sec == 0) {
                Message message = new Message();
                message.obj = String.valueOf(remindMinute);
                mHandler.sendMessage(message);
                return;
            }
            // The search text names a substitute driver for ids containing J2 and a vehicle for
            // all others.
            if (mOrdersDetail.getProductId().contains("J2")) {
                type = "代驾";
            } else {
                type = "车辆";
            }
            // Under one hour the clock shows mm:ss, otherwise hh:mm:ss; the hour form also uses a
            // slightly shorter search phrase.
            if (TextUtils.equals(hours, "00")) {
                msg = "已等待" + " <font color='#3399FF'>" + miniutes + ":" + second + "</font>"
                        + " <font color='#89A7ABB0'> | </font>正在为您寻找附近" + type;
            } else {
                msg = "已等待" + " <font color='#3399FF'>" + hours + ":" + miniutes + ":" + second + "</font>"
                        + " <font color='#89A7ABB0'> | </font>正在寻找附近" + type;
            }

            Message message = new Message();
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    };

    Timer timer;
    /**
     * Receives the Alipay resultStatus from the pay thread. 9000 shows success, reopens the
     * progress dialog and re-queries so the screen moves to the paid state; each other listed code
     * shows its own message, null shows the system error, and unlisted codes show nothing.
     */
    private Handler handler = new Handler((Message msg) -> {
        if (msg.what == RQF_LOGIN) {
            String resultStatus = (String) msg.obj;
            if (resultStatus == null) {
                ToastUtil.showMessage(getResources().getString(R.string.system_exception));
            } else {

                if (resultStatus.equals("9000")) {
                    ToastUtil.showMessage(getResources().getString(R.string.pay_succeed));
                    showMProgress();
                    getOrderDetail();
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
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    });

    @Override
    public void changedDriverPlace(float duration, float distance, LatLng driverPlace, List<LatLng> allList) {
        // Called by DriverPlaceManager with the driver's position, the remaining route points, the
        // distance and the time estimate; the work depends on the newest order status, and the
        // waiting and cancelled statuses are ignored.
        this.distance = distance;
        switch (mOrdersDetail.getStatus()) {
            case GetOrdersData.ORDER_STATUS_PICKING:
            case GetOrdersData.ORDER_STATUS_GRABBED://进入服务顾问正在出发中
                // By operator precedence this reads as (grabbed and the id contains J1Q1) or
                // picking, so a grabbed order of another product draws nothing here.
                if (mOrdersDetail.getStatus() == GetOrdersData.ORDER_STATUS_GRABBED && mOrdersDetail.getProductId().contains("J1Q1") || mOrdersDetail.getStatus() == GetOrdersData.ORDER_STATUS_PICKING) {
                    String time = StringUtils.secToTime((int) duration);

                    // The pickup label is redrawn on the first update after a state change, or
                    // when the estimate moved by more than 10 s either way. For example, 300 to
                    // 315 or to 280 redraws, while 300 to 295 does not.
                    if (oldDuration == 0) {
                        if (startMarker != null) {
                            startMarker.remove();
                        }
                        startMarker = setMarkerLayout("还有 <font color='#3399FF'>" + StringUtils.formatData(distance * 0.001, "#.#") + "</font> 公里，<br>预计 <font color='#3399FF'>" + time + "</font>", aMap, startLatLng, R.drawable.icon_departure);
                    } else if (Math.abs(duration - oldDuration) > 10) {
                        if (startMarker != null) {
                            startMarker.remove();
                        }
                        startMarker = setMarkerLayout("还有 <font color='#3399FF'>" + StringUtils.formatData(distance * 0.001, "#.#") + "</font> 公里，<br>预计 <font color='#3399FF'>" + time + "</font>", aMap, startLatLng, R.drawable.icon_departure);

                    }
                    oldDuration = duration;
                    // An unchanged position only stops the sliding car; any change redraws the
                    // route polyline, refits the camera and restarts the move.
                    if (latitude == driverPlace.latitude && longitude == driverPlace.longitude) {
                        if (moveMarker != null) {
                            moveMarker.stopMove();
                        }
                    } else {
                        latitude = driverPlace.latitude;
                        longitude = driverPlace.longitude;
                        if (polyline != null) {
                            polyline.remove();
                        }
                        polyline = aMap.addPolyline(new PolylineOptions().
                                setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_4_arrow)).
                                addAll(allList).
                                useGradient(true).
                                width(20));
                        LatLngBounds.Builder builder = LatLngBounds.builder();
                        for (int i = 0; i < allList.size(); i++) {
                            builder.include(allList.get(i));
                        }
                        LatLngBounds bounds = builder.build();
                        // Fits the whole route with 200 px left, right and top padding and a
                        // bottom padding of the waiting panel's height plus 200; a 400 px panel,
                        // for example, gives 600 px at the bottom.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, 200, mWaitingOrdersLayout.getMeasuredHeight() + 200));
                        // The car is set back to the driver's position and given the remaining
                        // route and the estimate as total duration, so it slides along the route
                        // over the estimated time.
                        moveMarker.setPosition(driverPlace);
                        moveMarker.setPoints(allList);
                        moveMarker.setTotalDuration((int) duration);
                        // The car icon and the info window adapter are applied once per status;
                        // here the move listener is given an empty body.
                        if (!isLoadMoveMarker) {
                            isLoadMoveMarker = true;
                            moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(getDriverIcon(mOrdersDetail.getProductId())));
                            aMap.setInfoWindowAdapter(infoWindowAdapter);
                            moveMarker.setMoveListener(d -> {
                            });
                        }
                        moveMarker.startSmoothMove();
                    }
                }
                break;
            case GetOrdersData.ORDER_STATUS_WAITING_PASSENGER:
                // At the pickup a plain car marker is placed at the driver's position instead of
                // the sliding one, and the pickup gets an arrival label.
                if (carMarker != null) {
                    carMarker.remove();
                }
                carMarker = setMarkerLayout("", aMap, driverPlace, getDriverIcon(productId));
                if (startMarker != null) {
                    startMarker.remove();
                }
                startMarker = setMarkerLayout("司机已到达预约地点", aMap, startLatLng, R.drawable.icon_departure);
                MapUtils.moveCamera(aMap, startLatLng);

                LatLngBounds.Builder boundBuilder = LatLngBounds.builder();
                List<LatLng> latLngList = new ArrayList<LatLng>();
                latLngList.add(new LatLng(driverPlace.latitude, driverPlace.longitude));
                latLngList.add(new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng()));
                for (int i = 0; i < latLngList.size(); i++) {
                    boundBuilder.include(latLngList.get(i));
                }
                // Of the two camera moves in this case, this later one wins: the view ends on the
                // pickup at zoom 17.
                MapUtils.moveCamera(aMap, new LatLng(mOrdersDetail.getStartLat(), mOrdersDetail.getStartLng()), 17);
                break;
            case GetOrdersData.ORDER_STATUS_STARTED://载客中司机位置
                // The first trip update after a status change draws the unlabeled start marker and
                // the end marker once.
                if (oldDuration == 0) {
                    if (startMarker != null) {
                        startMarker.remove();
                    }
                    startMarker = setMarkerLayout("", aMap, startLatLng, R.drawable.icon_departure);
                    if (endMarker != null) {
                        endMarker.remove();
                    }
                    endMarker = setMarkerLayout("", aMap, endLatLng, R.mipmap.img_end);
                }
                oldDuration = duration;
                if (latitude == driverPlace.latitude && longitude == driverPlace.longitude) {
                    if (moveMarker != null) {
                        moveMarker.stopMove();
                    }
                } else {
                    latitude = driverPlace.latitude;
                    longitude = driverPlace.longitude;
                    // The time text is captured here, so the move listener shows this update's
                    // estimate until the next update replaces the listener.
                    String dur = StringUtils.secToTime((int) duration);
                    if (polyline != null) {
                        polyline.remove();
                    }
                    polyline = aMap.addPolyline(new PolylineOptions().
                            setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_6_arrow)).
                            addAll(allList).
                            useGradient(true).
                            width(20));
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (int i = 0; i < allList.size(); i++) {
                        builder.include(allList.get(i));

                    }
                    LatLngBounds bounds = builder.build();
                    if (fitWholeRoute) {
                        fitWholeRoute = false;
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, 200, mOrdersAllLayout.getMeasuredHeight() + 200));
                    } else {
                        MapUtils.moveCamera(aMap, driverPlace, 17);
                    }
                    if (moveMarker != null) {
                        // The previous car marker is removed before the smooth mover is
                        // repositioned for the new route.
                        moveMarker.removeMarker();
                    }
                    moveMarker.setPosition(driverPlace);
                    moveMarker.setPoints(allList);
                    moveMarker.setTotalDuration((int) duration);
                    // Each move callback posts to the UI thread, follows the car at zoom 17 and
                    // rewrites the info window text from the current distance and this update's
                    // time text.
                    moveMarker.setMoveListener(d -> runOnUiThread(() -> {
                        if (moveView != null) {
                            MapUtils.moveCamera(aMap, moveMarker.getPosition(), 17);
                            moveView.setVisibility(View.VISIBLE);
                            mTitleTv.setText(Html.fromHtml("还有 <font color='#3399FF'>" + StringUtils.formatData(distance * 0.001, "#.#") + "</font> 公里，<br>预计 <font color='#3399FF'>" + dur + "</font>"));
                        }
                    }));
                    if (!isLoadMoveMarker) {
                        isLoadMoveMarker = true;
                        moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(getDriverIcon(mOrdersDetail.getProductId())));
                        aMap.setInfoWindowAdapter(infoWindowAdapter);
                    }
                    // showInfoWindow builds the window through infoWindowAdapter, which assigns
                    // moveView before the next line makes it visible.
                    moveMarker.getMarker().showInfoWindow();
                    moveView.setVisibility(View.VISIBLE);
                    moveMarker.startSmoothMove();
                }
                break;
            case GetOrdersData.ORDER_STATUS_ENDTRIP://到达终点
                // Bottom padding for the final route: a paid order uses the order panel height
                // plus 60, an unpaid one uses the pay card height plus 60 while that card is
                // visible, otherwise the order panel height plus 60.
                placeLine(allList, mOrdersDetail.isTreatment() ? mOrdersAllLayout.getMeasuredHeight() + 60 : mPayCardLayout.getVisibility() == View.VISIBLE ? mPayCardLayout.getMeasuredHeight() + 60 : mOrdersAllLayout.getMeasuredHeight() + 60);
                break;
        }
    }

    /**
     * Shows the finished trip: stops the driver tracking service, redraws the start and end
     * markers and the full route, then fits the camera with 200 px left and right, 100 px top and
     * the given bottom padding.
     */
    public void placeLine(List<LatLng> allList, int height) {
        if (intentService != null) {
            stopService(intentService);
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        startMarker = setMarkerLayout("", aMap, startLatLng, R.drawable.icon_departure);
        if (endMarker != null) {
            endMarker.remove();
        }
        endMarker = setMarkerLayout("", aMap, endLatLng, R.mipmap.img_end);

        if (polyline != null) {
            polyline.remove();
        }
        polyline = aMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_6_arrow)).
                addAll(allList).
                useGradient(true).
                width(20));

        LatLngBounds.Builder builder1 = LatLngBounds.builder();
        for (int i = 0; i < allList.size(); i++) {
            builder1.include(allList.get(i));
        }
        LatLngBounds carbounds = builder1.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(carbounds, 200, 200, 100, height));
    }

    @Override
    public void startOrder(String pkgName, int depDate, String depCity, String endCity, String depTime) {
        // Passes straight through to the base activity.
        super.startOrder(pkgName, depDate, depCity, endCity, depTime);
    }

    private void payBySharedAccount(long id) {
        // The request carries the shared account id and this screen's orderId as text.
        PayBySharedAccountRequest request = new PayBySharedAccountRequest();
        request.setId(id);
        request.setOrderId(String.valueOf(orderId));
        MainReqAction.postPayBySharedAccout(request, mActivity, new TengFeiHttpListener<ResponseData>(mActivity) {
            @Override
            public void onBusinessSuccess(ResponseData data) {
                // Success shows a toast, reopens the progress dialog and re-queries so the screen
                // moves on to the paid state.
                ToastUtil.showMessage("支付成功");
                OrderRunDetailActivity.this.showMProgress();
                OrderRunDetailActivity.this.getOrderDetail();
            }

            @Override
            public void onBusinessFail(ResponseData data) {
                super.onBusinessFail(data);
                // Codes -74 and -75 share one fixed balance message; any other failure shows the
                // server's message.
                switch (data.getCode()) {
                    case -74:
                    case -75:
                        ToastUtil.showMessage("共享账号余额不足，不能支付");
                        break;
                    default:
                        ToastUtil.showMessage(data.getMessage());
                        break;
                }
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                // Runs after success or failure, so the progress dialog closes in both cases.
                OrderRunDetailActivity.this.closeProgress();
            }
        });
    }

    public void getCheckAccount() {
    }

    @Override
    public int getLayoutId() {
        // The layout that initView binds all its views from.
        return R.layout.activity_waitreceipt;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView is paused together with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        // Stopping the activity stops driver tracking and polling; onResume restarts both.
        super.onStop();
        if (intentService != null) {
            stopService(intentService);
        }
        if (mTimeCounter != null) {
            mTimeCounter.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers, destroys the location client, drops the cached order, destroys the
        // map view and unregisters from DriverPlaceManager.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mTimeCounter != null) {
            mTimeCounter.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁定位客户端
        }
        TransferCacheUtils.removeTransferData("intent_order_detail");
        mMapView.onDestroy();
        DriverPlaceManager.getInstance().unRegisterDriverPlaceChangedObservable(this);

    }

    /**
     * On a successful rating shows a toast and hands off to RouteDetailActivity with the current
     * order, then closes this screen.
     */
    protected class ReviewOrderSubscriber extends AresSubscriber {

        @Override
        public void onNext(Object o) {
            super.onNext(o);
            ToastUtil.showMessage("评价成功");
            RouteDetailActivity.start(mActivity, mOrdersDetail);
            finish();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // Closes the progress dialog whether the request succeeded or failed.
            closeProgress();
        }


    }

    /**
     * On success shows a paid toast, reopens the progress dialog and re-queries the order; the
     * progress dialog is closed again when the request ends.
     */
    protected class FinishHelpTaskSubscriber extends AresSubscriber<String> {
        public FinishHelpTaskSubscriber() {
        }

        @Override
        public void onNext(String o) {
            super.onNext(o);
            ToastUtil.showMessage("支付成功");
            showMProgress();
            getOrderDetail();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

    }


    /**
     * On success closes the progress dialog, shows a toast and closes this screen; the progress
     * dialog is also closed in onFinallyEnd for failures.
     */
    protected class CancelOrderSubscriber extends AresSubscriber {

        @Override
        public void onNext(Object o) {
            super.onNext(o);

            closeProgress();
            ToastUtil.showMessage("取消订单成功");
            finish();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

    }

    /**
     * Receives each order-detail query result; every result, success or failure, closes the
     * progress dialog in onFinallyEnd.
     */
    protected class OrderDetailSubscriber extends AresSubscriber<GetOrdersData> {
        public OrderDetailSubscriber() {
        }

        @Override
        public void onNext(GetOrdersData item) {
            super.onNext(item);
            // A null result or an id of 0 is treated as no ongoing order: a toast is shown and the
            // screen closes.
            if (item == null || item.getId() == 0) {
                ToastUtil.showMessage("暂无进行中的订单");
                finish();
            } else {
                mOrdersDetail = item;
                // The new result is stored first, because updateOrderDetail reads mOrdersDetail
                // and compares it with the last built order.
                updateOrderDetail();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

    }

    /**
     * Copies the server's WeChat pay parameters into a PayReq and sends it through the WeChat SDK;
     * a null response shows the generic error text.
     */
    protected class WxAfterPaySubscriber extends AresSubscriber<WxPayResponse> {
        public WxAfterPaySubscriber() {
        }

        @Override
        public void onNext(WxPayResponse item) {
            if (item != null) {
                PayReq request = new PayReq();

                request.appId = item.getAppid();
                request.partnerId = item.getPartnerid();
                request.prepayId = item.getPrepayid();
                request.nonceStr = item.getNoncestr();
                request.timeStamp = item.getTimestamp();
                request.packageValue = item.getPackagevalue();
                request.sign = item.getSign();
                request.extData = "app data"; // optional
                // Records this activity's name as the WeChat pay source before the request is
                // sent.
                TFUtil.setWeiXinZhiFuSource("OrderRunDetailActivity");
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
                api.sendReq(request);
            } else {
                ToastUtil.showMessage(getResources().getString(R.string.error));
            }
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

    }

    /**
     * Runs the Alipay payment for the order string the server returned and reports the outcome
     * through handler.
     */
    protected class AliAfterPaySubscriber extends AresSubscriber<ZhiFuBaoResponse> {
        public AliAfterPaySubscriber() {
        }

        @Override
        public void onNext(ZhiFuBaoResponse item) {
            super.onNext(item);
            // payV2 blocks until Alipay returns, so it runs on a new thread; its second argument
            // asks the SDK to show its own loading view.
            Runnable payRunnable = () -> {

                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(item.getUrl(), true);

                Message msg = new Message();
                msg.what = RQF_LOGIN;
                // Only the resultStatus entry of the result map is passed on; handler maps it to a
                // message and, for 9000, re-queries the order.
                msg.obj = result.get("resultStatus");
                handler.sendMessage(msg);
                closeProgress();
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

    }
}
