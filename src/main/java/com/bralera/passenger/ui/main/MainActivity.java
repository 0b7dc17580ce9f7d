/*
 * Runs the home map screen where a passenger chooses a service category, a start point and a
 * destination before booking. The first AMap location fix seeds the start point and centres the
 * camera. After that, every finished camera move reverse-geocodes the map centre into the start
 * text and asks the server for nearby drivers, whose markers and a pickup-time route estimate are
 * drawn back on the map. Server categories become tabs that switch the bottom sheet between
 * layouts keyed by category id. currentCategoryId, startPoiInfo and mapCenterPoint are shared
 * across these paths, and picked places come back through onActivityResult via TransferCacheUtils.
 */
package com.bralera.passenger.ui.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.utils.BaseUtils;
import com.base.tenfei.weiget.IconFontView;
import com.base.tenfei.weiget.imageview.RoundImageView;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.igexin.sdk.PushManager;
import com.ota.citypicker.CityPicker;
import com.ota.citypicker.adapter.OnPickListener;
import com.ota.citypicker.model.City;
import com.ota.citypicker.model.HotCity;
import com.ota.citypicker.model.LocatedCity;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.main.CityResponse;
import com.bralera.passenger.data.main.EstimateFareResponse;
import com.bralera.passenger.data.mine.GetMemberInfoResponse;
import com.bralera.passenger.data.product.CategoryBean;
import com.bralera.passenger.data.product.Product;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.data.route.RouteHistoryResponse;
import com.bralera.passenger.getui.GetuiIntentService;
import com.bralera.passenger.getui.GtPushService;
import com.bralera.passenger.glide.ImageLoadUtil;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.Advertisement;
import com.bralera.passenger.module.main.CreateOrder;
import com.bralera.passenger.module.main.PoiBean;
import com.bralera.passenger.module.main.QueryNearDriver;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.permission.CheckPermissionAdapter;
import com.bralera.passenger.services.LocationServices;
import com.bralera.passenger.ui.accountshared.SharedAccountActivity;
import com.bralera.passenger.ui.feedback.FeedBackActivity;
import com.bralera.passenger.ui.invite.InviteFriendActivity;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.message.MessageActivity;
import com.bralera.passenger.ui.mine.PersonalCenterActivity;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.ui.order.OrderUseCarActivity;
import com.bralera.passenger.ui.police.PoliceActivity;
import com.bralera.passenger.ui.route.NewRouteListActivity;
import com.bralera.passenger.ui.setting.SetEmergencyContactActivity;
import com.bralera.passenger.ui.setting.SettingActivity;
import com.bralera.passenger.ui.wallet.WalletActivity;
import com.bralera.passenger.utils.Clicker;
import com.bralera.passenger.utils.GPSUtil;
import com.bralera.passenger.utils.MapUtils;
import com.bralera.passenger.utils.StringUtils;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.TimeUtil;
import com.bralera.passenger.utils.WebViewUtil;
import com.bralera.passenger.view.widget.AlertDialog;
import com.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * onTouch always returns false, so touches on the coordinator layout are only observed and never
 * consumed. The AppBarLayout offset callback drives the fade of the down-arrow bar as the header
 * collapses.
 */
public class MainActivity extends TFBaseActivity implements View.OnTouchListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Request codes passed to SelectAddressActivity and OrderUseCarActivity; onActivityResult
     * switches on them and acts only when the result is RESULT_OK.
     */
    static final int CODE_START = 110;
    static final int CODE_END = 111;
    static final int CODE_USE_ORDER = 112;
    /**
     * Assigned to this in initView, so it refers to the most recently initialised MainActivity;
     * nothing in this class ever resets it.
     */
    public static MainActivity instace;
    ImageView ivExpand;
    /**
     * Reused for both the add in PopAdsSubscriber and the remove in hideFrag; each use begins a
     * new transaction before committing.
     */
    FragmentTransaction ft;
    LinearLayout llDownArrow;
    PopAdsFragment popAdsFragment;
    CoordinatorLayout mCoordinator;
    NestedScrollView mNestedScroll;
    AppBarLayout mAppBar;
    TextView tvCity;
    /**
     * Cached only when the first estimate returned has createType 20. Once set, checkManualDsn and
     * showDesignatedUI show the manual text from it instead of requesting a new estimate.
     */
    EstimateFareResponse estimateFareResponse;
    DrawerLayout mBaseLayout;
    private MapView mMapView;
    /**
     * 显示地图的控件
     */
    private AMap aMap;
    /**
     * Bottom-sheet behaviour attached to mNestedScroll; the layout methods change its peek height
     * when the category changes.
     */
    private BottomSheetBehavior<View> behavior;
    /**
     * Dimension values read once in initView and summed to form the collapsed peek height of the
     * bottom sheet.
     */
    private int mNestedPeek;
    private int mNestedMargin;
    /**
     * Backing list handed to AdsAdapter; ScrollAdsSubscriber clears and refills it on every
     * response.
     */
    private List<Advertisement> mScrollAds = new ArrayList<>();
    private ImageView mMapCenterPoint;
    /*左边的导航*/
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mLeftDrawerLayout;
    private RoundImageView mAvaterRiv;
    private TextView mUserNameTv;
    private TextView mStartTv;
    private TextView mEndEt;
    private RecyclerView mScrollAdsRv;
    private AdsAdapter mScrollAdsAdapter;

    private LinearLayout llDriverNum;
    private TextView mDriverNumTv;
    /**
     * Starts at 1 and is replaced by the value picked in numberPicker (1 to 10); it is passed to
     * OrderUseCarActivity when a destination is chosen.
     */
    private int driverNum = 1;
    private OptionsPickerView numberPicker;//选择单量的picker
    private List<Integer> driverNumOptions = new ArrayList<>();

    private LinearLayout llAppointment;//预约
    private ToggleButton tgAppoint;
    private ToggleButton tgRealtime;
    private TextView tvAppointTime;
    /**
     * Epoch milliseconds of the booked pickup, with 0 meaning no booking. The time picker sets it,
     * and it is reset to 0 after each launch of the order screen.
     */
    private long appointmentTime = 0;
    /**
     * Formatted duration of the last driving route from the nearest driver to the start point;
     * passed unchanged to OrderUseCarActivity.
     */
    private String pickupTime = "";
    private CardView mOrderCardview;
    /**
     * Time of the last category request; onLocationChanged requires more than 10000 ms since this
     * value before it asks again.
     */
    private long lastGetCategoryTime;
    private CardView mPromotionBanner;
    private TextView mPopTv;
    /**
     * True once the user picks a start in SelectAddressActivity. While it is true, neither
     * location fixes nor reverse geocodes overwrite startPoiInfo. goCurrentPosition resets it to
     * false.
     */
    private boolean isSelectStartAddress = false;
    private TextView tvPromotion;
    private TabLayout mTabLayout;
    private List<CategoryBean> mCategoryList;
    private String promotionUrl;
    private IconFontView ivPromotionDetail;
    private GeocodeSearch geocoderSearch;
    private String city;
    private String district;
    private LocatedCity locatedCity;
    private String locationDescribe;
    private RouteSearch routeSearch;
    /**
     * Set after an address pick so that the camera move that follows skips one reverse geocode and
     * the picked name stays. Every camera-change finish sets it back to false.
     */
    private boolean selectAddress = false;//是否选择了地址
    /**
     * Phone number dialled by the manual call button; showManualDsn replaces it with the telephone
     * from the estimate response.
     */
    private String manualDsnPhone = "4000000000";
    private String[] needPermissions;

    FragmentManager manager = null;
    final int queryLimit = 10000;
    /**
     * Id of the single unfinished order, or -1 when there are none or several; the order card
     * opens that order's detail page only when this is not -1.
     */
    private long onlyUndergoingOrderId = -1;
    private PoiBean startPoiInfo;                //起点信息
    private PoiBean endPoiInfo;             //终点信息
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Lets at most one createOrder request be in flight. CreateOrderSubscriber.onFinallyEnd clears
     * it whether the request succeeded or failed.
     */
    AtomicBoolean requested = new AtomicBoolean(false);
    private Button btnEasyCall;
    private LinearLayout llDesignatedType;
    private LinearLayout llManualDsnText;
    private TextView tvManualTitle;
    private TextView tvManualContent;
    private LinearLayout llStartEnd;
    private ToggleButton tgOnlineDsn;
    private ToggleButton tgManualDsn;
    private GetOrdersData findOrdersItem;
    private long carTypeId;
    private String currentCategoryId;
    private String carTypeName;
    private String currentCategoryName;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle;
    private int areaId;
    private TextView tvDriverNum;
    /**
     * One timestamp shared by the start and destination taps, so the debounce covers both rows
     * together.
     */
    private long lastClickTime;
    private TimePickerView datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that initBaiDuMap, which calls setLocationOption on
        // this client, never sees it null.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        super.onCreate(savedInstanceState);
        // Forwards the Activity lifecycle to the map view, which requires onCreate first. mMapView
        // is assigned in initView, so it must already be set by this point.
        mMapView.onCreate(savedInstanceState);
        // Pop-up ads are fetched once per creation. In contrast, the scrolling ads are refreshed
        // on every onResume.
        getPopAds();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_option;
    }

    @Override
    public void initView() {
        // Starts the push SDK with this app's push service and registers the intent service that
        // receives its messages.
        PushManager.getInstance().initialize(mActivity, GtPushService.class);
        PushManager.getInstance().registerPushIntentService(mActivity, GetuiIntentService.class);
        mCoordinator = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mNestedScroll = (NestedScrollView) findViewById(R.id.ns_content);
        // The nested scroll view must be a CoordinatorLayout child with a bottom-sheet behaviour
        // in the layout for BottomSheetBehavior.from to succeed.
        behavior = BottomSheetBehavior.from(mNestedScroll);
        mNestedPeek = (int) getResources().getDimension(R.dimen.nested_scroll_peek);
        mNestedMargin = (int) getResources().getDimension(R.dimen.nested_scroll_margin);
        mScrollAdsRv = mNestedScroll.findViewById(R.id.rv_ads);
        mScrollAdsRv.setLayoutManager(new LinearLayoutManager(this));
        mScrollAdsAdapter = new AdsAdapter(mScrollAds, this);
        mScrollAdsRv.setAdapter(mScrollAdsAdapter);
        mCoordinator.setOnTouchListener(this::onTouch);
        tvCity = (TextView) findViewById(R.id.tv_city);//点击选择城市
        ivExpand = (ImageView) findViewById(R.id.iv_expand);
        tvCity.setOnClickListener(this::onClick);
        ivExpand.setOnClickListener(this::onClick);
        mMapView = (MapView) findViewById(R.id.bmapView);
        instace = this;

        mCategoryList = new ArrayList<>();
        mDrawerLayout =  findViewById(R.id.main_drawer_layout);
        mLeftDrawerLayout =  findViewById(R.id.main_left_drawer_layout);
        mAvaterRiv =  findViewById(R.id.avater_iv);
        mAvaterRiv.setOnClickListener(this);
        mUserNameTv =  findViewById(R.id.username_tv);
        llDriverNum =  findViewById(R.id.number_layout);//司机数目
        llDriverNum.setOnClickListener(this);
        mDriverNumTv =  findViewById(R.id.tv_driver_num);//司机数目
        // The driver_num_title format receives driverNum, so the label shows the initial count of
        // 1 until the picker changes it.
        mDriverNumTv.setText(String.format(getResources().getString(R.string.driver_num_title), driverNum));
        initDesignatedType();
        llAppointment = (LinearLayout) findViewById(R.id.ll_appointment);//预约
        tvAppointTime = (TextView) findViewById(R.id.tv_appointtime);//预约时间
        tvAppointTime.setOnClickListener(this);
        tvAppointTime.setHint("选择用车时间");
        // Runs after tvAppointTime is found, because its default branch writes the time text and
        // every toggle listener writes to that view.
        initTimeOptions();
        mStartTv = findViewById(R.id.start_tv);
        mEndEt = (TextView) findViewById(R.id.end_tv);
        mMapCenterPoint = (ImageView) findViewById(R.id.map_center_point);
        mPopTv = findViewById(R.id.pop_tv);
        mOrderCardview = (CardView) findViewById(R.id.order_cardview);
        mOrderCardview.setOnClickListener(this);

        mPromotionBanner = (CardView) findViewById(R.id.promotion_banner);
        mPromotionBanner.setOnClickListener(this);
        tvPromotion = (TextView) findViewById(R.id.tv_promotion);
        ivPromotionDetail = (IconFontView) findViewById(R.id.iv_promotion_detail);

        findViewById(R.id.left_icf).setOnClickListener(this);
        findViewById(R.id.right_icf).setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        findViewById(R.id.xingcheng_layout).setOnClickListener(this);
        findViewById(R.id.wallet_layout).setOnClickListener(this);
        findViewById(R.id.ll_accout_share).setOnClickListener(this);
        findViewById(R.id.setting_layout).setOnClickListener(this);
        findViewById(R.id.suggestion_layout).setOnClickListener(this);
        findViewById(R.id.iphone_layout).setOnClickListener(this);
        findViewById(R.id.yaoqin_iv).setOnClickListener(this);
        findViewById(R.id.ll_safety_center).setOnClickListener(this);
        findViewById(R.id.start_layout).setOnClickListener(this);
        findViewById(R.id.end_layout).setOnClickListener(this);
        findViewById(R.id.police_icf).setOnClickListener(this);
        findViewById(R.id.location_icf).setOnClickListener(this);// 定位到我的位置
        //初始化地图
        initBaiDuMap();
        needPermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NOTIFICATION_POLICY", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.ACCESS_COARSE_LOCATION"};
        checkPermission(needPermissions);

        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mAppBar.addOnOffsetChangedListener(this);
        llDownArrow = (LinearLayout) findViewById(R.id.ll_down_bar);
        // Posted so it runs after layout, when the bar has a measured height. For example, a 1920
        // px screen with a 144 px bar gives the sheet a minimum height of 1776 px.
        llDownArrow.post(() -> {
            mNestedScroll.setMinimumHeight(ScreenUtils.getScreenHeight(this) - llDownArrow.getHeight());
        });
        findViewById(R.id.iv_arrow_down).setOnClickListener(this);
    }

    /**
     * Makes the realtime and appointment toggles behave as one switch. Only the unchecked one is
     * visible, and tapping it checks itself, unchecks and hides the other, and sets the category
     * subcode. The isPressed checks make programmatic setChecked calls, such as the ones each
     * listener makes on the other toggle, skip this logic.
     */
    private void initTimeOptions() {
        tgAppoint = findViewById(R.id.tg_appoint);
        tgRealtime = findViewById(R.id.tg_realtime);
        tgAppoint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (tgAppoint.isPressed()) {
                if (isChecked) {
                    tgRealtime.setChecked(false);
                    tgRealtime.setVisibility(View.VISIBLE);
                    tgAppoint.setVisibility(View.GONE);
                    tvAppointTime.setText("");
                    // Clearing the time text here is what makes the destination tap reject
                    // appointment bookings until a time is picked.
                    updateCategoryId("J1Q2");
                } else {
                    // A user tap that would uncheck the active toggle is undone, so one of the two
                    // modes always stays selected.
                    tgAppoint.setChecked(true);
                }
            }
        });
        tgRealtime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (tgRealtime.isPressed()) {
                if (isChecked) {
                    tgAppoint.setChecked(false);
                    tgAppoint.setVisibility(View.VISIBLE);
                    tgRealtime.setVisibility(View.GONE);
                    tvAppointTime.setText("现在");
                    updateCategoryId("J1Q1");
                } else {
                    tgRealtime.setChecked(true);
                }
            }
        });
        // Default state is realtime: the realtime toggle is checked and hidden, the appointment
        // toggle is shown, and the subcode is "J1Q1".
        tgRealtime.setChecked(true);
        tgRealtime.setVisibility(View.GONE);
        tgAppoint.setChecked(false);
        tgAppoint.setVisibility(View.VISIBLE);
        updateCategoryId("J1Q1");
        tvAppointTime.setText("现在");
    }

    /**
     * Wires the online and manual toggles the same way as the time toggles: tapping the visible
     * one checks itself and hides it. The toggles also switch the call button's text and the
     * driver-count label, and the call button's action follows which toggle is checked.
     */
    private void initDesignatedType() {
        llDesignatedType = (LinearLayout) findViewById(R.id.ll_designated_type);
        tgOnlineDsn = findViewById(R.id.tg_incity_single);
        tgManualDsn = findViewById(R.id.tg_multi_manual);
        btnEasyCall = (Button) findViewById(R.id.btn_call_dsn);

        llStartEnd = (LinearLayout) findViewById(R.id.ll_startend);
        llManualDsnText = (LinearLayout) findViewById(R.id.ll_manual_order);
        tvManualTitle = (TextView) findViewById(R.id.tv_manual_title);
        tvManualContent = (TextView) findViewById(R.id.tv_manual_content);
        tvDriverNum = findViewById(R.id.desire_driver_num);

        tgOnlineDsn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (tgOnlineDsn.isPressed()) {
                if (isChecked) {
                    tgManualDsn.setChecked(false);
                    btnEasyCall.setText("一键叫代驾");
                    tgOnlineDsn.setVisibility(View.GONE);
                    tgManualDsn.setVisibility(View.VISIBLE);
                    tvDriverNum.setText(R.string.incity_single);
                    showDesignatedUI();
                } else {
                    tgOnlineDsn.setChecked(true);
                }
            }
        });

        tgManualDsn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (tgManualDsn.isPressed()) {
                // Manual mode also calls checkManualDsn, which may request a fare estimate before
                // the manual text appears.
                if (tgManualDsn.isChecked()) {
                    tgOnlineDsn.setChecked(false);
                    btnEasyCall.setText("呼叫客服");
                    tgManualDsn.setVisibility(View.GONE);
                    tgOnlineDsn.setVisibility(View.VISIBLE);
                    tvDriverNum.setText(R.string.cross_city);
                    checkManualDsn();
                } else {
                    tgManualDsn.setChecked(true);
                }
            }
        });
        // Logged-out users go to login first. Otherwise the checked state of tgOnlineDsn decides
        // between creating an order and dialling manualDsnPhone.
        btnEasyCall.setOnClickListener(view -> {
            if (!TFUtil.isLogin()) {
                LoginGetCodeActivity.start(mActivity);
                return;
            }
            if (tgOnlineDsn.isChecked()) {
                easyCallDsn();
            } else {
                manualDsn();
            }
        });
        defaultOnlineDsn();
    }

    /**
     * Creates an order from the current start point only. Its name and coordinates are sent for
     * both the pickup and the destination, with the single product from getIncitySingle.
     * startPoiInfo must already be set, because it is read without a check. The subscriber is
     * registered before the requested flag is tested.
     */
    private void easyCallDsn() {
        showMProgress();
        CreateOrderSubscriber createOrderSubscriber = new CreateOrderSubscriber();
        mSubscriberList.add(createOrderSubscriber);
        // GPSUtil.notransfer returns latitude at index 0 and longitude at index 1, the order the
        // createOrder arguments use.
        double[] gps = GPSUtil.notransfer(startPoiInfo.getLatLng().latitude, startPoiInfo.getLatLng().longitude);
        String memberCode = TFUtil.getMemberAccount();
        /* 根据参数调用网络请求,这里就有一步判断了，  */
        if (!requested.get()) {
            requested.set(true);
            BizLayer.getInstance().getMainModule().createOrder(memberCode, 0, startPoiInfo.getName(), gps[0], gps[1], startPoiInfo.getName(), gps[0], gps[1], getIncitySingle(), 3, "000", 1, createOrderSubscriber);
        }
    }

    /**
     * Turns the header offset into a collapsed fraction. For example, offset -150 with a total
     * scroll range of 300 gives 0.5, which is above the 0.3 threshold, so the arrow bar fades in.
     */
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;
        handleIconAlpha(percentage);
    }

    /**
     * isDownArrowVisible records the last state, so an animation starts only when the fraction
     * crosses the threshold and not on every offset callback.
     */
    private void handleIconAlpha(float percentage) {
        if (percentage > PERCENTAGE_TO_SHOW_DOWN_ARROW) {
            if (!isDownArrowVisible) {
                isDownArrowVisible = true;
                startAlphaAnimation(llDownArrow, 200L, View.VISIBLE);
            }

        } else {
            if (isDownArrowVisible) {
                isDownArrowVisible = false;
                startAlphaAnimation(llDownArrow, 200L, View.INVISIBLE);
            }
        }
    }

    boolean isDownArrowVisible = false;
    float PERCENTAGE_TO_SHOW_DOWN_ARROW = 0.3f;

    /**
     * Only alpha is animated; the view's visibility is never set. setFillAfter keeps the end
     * alpha, so an INVISIBLE request leaves the bar fully transparent but still in place.
     */
    public void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Builds a one-element product list holding the fixed product id "J2Q1P1", used as the product
     * for easyCallDsn orders.
     */
    private List<Product> getIncitySingle() {
        List<Product> list = new ArrayList<>();
        Product product = new Product();
        product.setProductId("J2Q1P1");
        list.add(product);
        return list;
    }

    /**
     * Requires a login. If no estimate is cached yet, it asks for one with category "J2", using
     * the start point as both endpoints. Otherwise it shows the cached manual text at once. The
     * member id goes through Long.parseLong, which throws NumberFormatException on a non-numeric
     * id.
     */
    private void checkManualDsn() {
        if (!TFUtil.isLogin()) {
            LoginGetCodeActivity.start(mActivity);
            return;
        }
        if (estimateFareResponse == null) {
            double fromLatitude = startPoiInfo.getLatLng().latitude;
            double fromLongitude = startPoiInfo.getLatLng().longitude;
            estimateFare(fromLatitude, fromLongitude, fromLatitude, fromLongitude, "J2", Long.parseLong(TFUtil.getMemberId()));
        } else {
            showManualDsn(estimateFareResponse);
        }
    }

    /**
     * Registers the subscriber so the base activity tracks it; the response is handled in
     * EstimateFareSubscriber.
     */
    private void estimateFare(double latitude, double longitude, double toLatitude, double toLongitude, String categoryCode, long memberId) {
        EstimateFareSubscriber estimateFareSubscriber = new EstimateFareSubscriber();
        mSubscriberList.add(estimateFareSubscriber);
        BizLayer.getInstance().getMainModule().estimateFare(latitude, longitude, toLatitude, toLongitude, 2, 0, categoryCode, memberId, estimateFareSubscriber);
    }

    /**
     * Replaces the start/end row with the server-provided title and text. It also adopts the
     * response's telephone as the number used by manualDsn.
     */
    private void showManualDsn(EstimateFareResponse estimateFareResponse) {
        llStartEnd.setVisibility(View.GONE);
        llManualDsnText.setVisibility(View.VISIBLE);
        tvManualTitle.setText(estimateFareResponse.getTextTitle());
        tvManualContent.setText(estimateFareResponse.getText());
        manualDsnPhone = estimateFareResponse.getTelephone();
    }

    private void showNormalStartEnd() {
        llStartEnd.setVisibility(View.VISIBLE);
        llManualDsnText.setVisibility(View.GONE);
    }

    private void manualDsn() {
        TFUtil.callPhone(this, manualDsnPhone);
    }

    /**
     * Called once during setup. It checks the online toggle and shows the call button, but leaves
     * toggle visibility to the layout defaults.
     */
    private void defaultOnlineDsn() {
        tgOnlineDsn.setChecked(true);
        btnEasyCall.setVisibility(View.VISIBLE);
        tgManualDsn.setChecked(false);
        tvDriverNum.setText(R.string.incity_single);
    }

    /**
     * Prepares the map and the location client. The AMap instance and its UiSettings are fetched
     * only once. The location style, a 2000 ms high-accuracy location option and the camera
     * listener are then installed, and location starts only after fine-location permission is
     * granted.
     */
    public void initBaiDuMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        MapUtils.setStyle(this, aMap);//设置地图样式
        mUiSettings.setLogoBottomMargin(-50);//隐藏logo
        mUiSettings.setZoomControlsEnabled(false);//设置缩放按钮是否显示
        //隐藏定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        // This type keeps the camera still on each fix, so the camera is only moved by the
        // first-fix branch of mLocationListener and by goCurrentPosition.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.showMyLocation(true);
        // Fully transparent stroke and fill hide the accuracy circle, leaving only the custom
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.2f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//显示定位
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setNeedAddress(true);
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                mPopTv.setVisibility(View.GONE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mPopTv.setVisibility(View.VISIBLE);
                // Each settled camera position becomes the new centre. It drives the driver query
                // and, unless an address was just picked, the reverse geocode that rewrites the
                // start text.
                mapCenterPoint = MapUtils.getMapCenterPoint(mMapView, aMap);
                queryNearDriver(mapCenterPoint.latitude, mapCenterPoint.longitude);
                // 把中心点设置为当前的起点
                if (!selectAddress) {
                    setCurrentLocationDetails(new LatLonPoint(mapCenterPoint.latitude, mapCenterPoint.longitude));
                }
                selectAddress = false;
            }
        });
        customLocationIcon();
        // stopLocation before startLocation restarts the client cleanly if permission is granted
        // again while it is already running.
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION",
                new CheckPermissionAdapter() {
                    @Override
                    public void onPermissionOk(Permission p) {
                        mLocationClient.stopLocation();
                        mLocationClient.startLocation();
                    }
                }
        );
    }

    /**
     * Must run after myLocationStyle is created in initBaiDuMap; the style is set on the map again
     * so the new icon takes effect.
     */
    private void customLocationIcon() {
        // 自定义系统定位蓝点
        BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.mipmap.position);
        myLocationStyle.myLocationIcon(des);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Reverse-geocodes a point asynchronously with a new GeocodeSearch on each call. The callback
     * builds the start label from district, township and the first AOI name or else the street. It
     * stores startPoiInfo from mapCenterPoint as it is when the result arrives, not from the point
     * passed in.
     */
    private void setCurrentLocationDetails(LatLonPoint mStartPoint) {
        geocoderSearch = new GeocodeSearch(getApplicationContext());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // 逆地理编码回调
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is the success code; a failed search or one with no address changes nothing.
                if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) return;
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String street = regeocodeAddress.getStreetNumber().getStreet();
                List<AoiItem> aois = regeocodeAddress.getAois();
                // Without any AOI, the street name stands in. For example, district "A", township
                // "B" and no AOIs with street "C" give the label "ABC".
                String aoiName = aois.size() > 0 ? aois.get(0).getAoiName() : street;
                String startAddrDec = regeocodeAddress.getDistrict() + regeocodeAddress.getTownship() + aoiName;
                mStartTv.setText(startAddrDec);
                district = regeocodeAddress.getDistrict();
                // The city changes only when neither the new district nor the new city equals the
                // current city. A district name that matches the city already chosen therefore
                // keeps the city label as it is.
                if (!district.equals(city) && !regeocodeAddress.getCity().equals(city)) {
                    city = regeocodeAddress.getCity();
                    tvCity.setText(city);
                }
                locationDescribe = regeocodeAddress.getDistrict() + regeocodeAddress.getStreetNumber();
                // A start picked by the user is kept. Only the label above changes with the map
                // centre.
                if (!isSelectStartAddress) {
                    startPoiInfo = new PoiBean();
                    startPoiInfo.setLatLng(new LatLng(mapCenterPoint.latitude, mapCenterPoint.longitude));
                    startPoiInfo.setAddress(regeocodeAddress.getDistrict() + regeocodeAddress.getTownship() + regeocodeAddress.getStreetNumber().getStreet());
                    startPoiInfo.setCity(district);
                    startPoiInfo.setName(startAddrDec);
                }
            }

            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        LatLonPoint latLonPoint = mStartPoint;
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 30, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Updated on every successful fix; goCurrentPosition uses it to return the camera to the user.
     */
    public LatLng mapMePoint;// 我的地址
    /**
     * Set by the first fix and then by every finished camera move; driver queries, start-point
     * creation and marker rotation all read it.
     */
    public LatLng mapCenterPoint;// 中心点地址


    /**
     * Handles each fix. Results with a non-zero error code are ignored. On success it stores the
     * position and seeds a saved city if none exists. It may start LocationServices and requests
     * categories with a throttle. On the very first fix it also creates the start point and
     * centres the map.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    mapMePoint = new LatLng(latitude, longitude);
                    if (TextUtils.isEmpty(TFUtil.getCity())) {
                        TFUtil.saveCity(amapLocation.getDistrict());
                    }
                    // The background service is started only while a stored coordinate is still 0
                    // and no service named "LocationServices" is running; the new coordinates are
                    // saved just after this check.
                    if ((TFUtil.getLatitude() == 0 || TFUtil.getLongitude() == 0) && !BaseUtils.isServiceWork(AppConfig.application, "LocationServices")) {
                        //开启服务
                        Intent startService = new Intent(AppConfig.application, LocationServices.class);
                        startService.setAction("LocationServices");
                        startService.setPackage("android.intent.category.default");
                        AppConfig.application.startService(startService);
                    }
                    TFUtil.saveLatitude(latitude);
                    TFUtil.saveLongitude(longitude);
                    //请求车型之后 在调用商品列表
                    long now = System.currentTimeMillis();
                    // Categories are requested only while the list is still empty and more than
                    // 10000 ms have passed since the last request. With 2000 ms fixes and a
                    // failing request, that allows about one retry every sixth fix.
                    if (mCategoryList.size() < 1) {
                        if (now - lastGetCategoryTime > 10000) {
                            lastGetCategoryTime = now;
                            getCategory(latitude, longitude);
                        }
                    }
                    // The city label comes from location only until a city is known. After that,
                    // reverse geocodes or the city picker own it.
                    if (TextUtils.isEmpty(city)) {
                        city = amapLocation.getCity();
                        tvCity.setText(city);
                        locatedCity = new LocatedCity(city, amapLocation.getCityCode());
                    }
                    locationDescribe = city + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                    // Only the first fix moves the camera, to zoom 17. Later fixes just update
                    // mapMePoint, so the user can pan freely.
                    if (mapCenterPoint == null) {
                        mapCenterPoint = new LatLng(latitude, longitude);
                        if (!isSelectStartAddress){
                            startPoiInfo = new PoiBean();
                            startPoiInfo.setLatLng(new LatLng(latitude, longitude));
                            startPoiInfo.setAddress(amapLocation.getAddress());
                            startPoiInfo.setCity(amapLocation.getDistrict());
                            startPoiInfo.setName(amapLocation.getAddress());
                            // Clears markers before the first camera move; the camera-finish
                            // callback then queries drivers and redraws them.
                            aMap.clear();
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenterPoint, 17));
                        }
                    }
                }


            }
        }
    };
    AtomicBoolean adsLoaded = new AtomicBoolean(false);
    /**
     * The live list shared with PopAdsFragment through getPopAdsList; PopAdsSubscriber replaces
     * its contents.
     */
    List<Advertisement> popAds = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (TFUtil.isLogin()) {
            TextUtils.isEmpty(PreferenceUtil.getDataStr("PREFERENCE_getuiid"));
            if (!TextUtils.isEmpty(TFUtil.getMemberHead()))
                ImageLoadUtil.loadIv(TFUtil.getMemberHead(), mAvaterRiv, R.drawable.img_avater);
            if (!TextUtils.isEmpty(TFUtil.getMemberName()))
                mUserNameTv.setText(TFUtil.getMemberName());
        } else {
            mOrderCardview.setVisibility(View.GONE);
            mAvaterRiv.setImageResource(R.drawable.img_avater);
            mUserNameTv.setText("示例约车");
        }
        // Clearing the destination makes the next destination tap open the address screen from the
        // start point's city instead of the old destination.
        endPoiInfo = null;
        if (startPoiInfo != null)
            queryNearDriver(startPoiInfo.getLatLng().latitude, startPoiInfo.getLatLng().longitude);
        getProcessingOrder();
        getAds();
    }

    /**
     * Requests the "homepage" ad slot; each call registers a new subscriber.
     */
    private void getAds() {
        ScrollAdsSubscriber scrollAdsSubscriber = new ScrollAdsSubscriber();
        mSubscriberList.add(scrollAdsSubscriber);
        BizLayer.getInstance().getMainModule().getAds("homepage", scrollAdsSubscriber);
    }

    /**
     * Requests the "normal" ad slot, whose results feed the pop-up fragment.
     */
    private void getPopAds() {
        PopAdsSubscriber popAdsSubscriber = new PopAdsSubscriber();
        mSubscriberList.add(popAdsSubscriber);
        BizLayer.getInstance().getMainModule().getAds("normal", popAdsSubscriber);
    }

    /**
     * An empty or null result adds nothing. Otherwise it replaces popAds and adds PopAdsFragment
     * only if the container holds no fragment yet, so repeated responses do not stack fragments.
     */
    class PopAdsSubscriber extends AresSubscriber<List<Advertisement>> {

        @Override
        public void onNext(List<Advertisement> advertisements) {
            super.onNext(advertisements);
            if (advertisements == null || advertisements.isEmpty()) {
                return;
            }
            popAds.clear();
            popAds.addAll(advertisements);
            /* 创建Fragment */
            /* 添加Fragment到Activity */
            if (manager == null) {
                manager = getSupportFragmentManager();
            }
            if (manager.findFragmentById(R.id.fragment_container) == null) {
                popAdsFragment = new PopAdsFragment();
                popAdsFragment.setContext(MainActivity.this);
                ft = manager.beginTransaction();
                ft.add(R.id.fragment_container, popAdsFragment).commit();
            }
        }
    }

    /* 销毁Fragment */
    public void hideFrag() {
        if (manager != null) {
            ft = manager.beginTransaction();
            ft.remove(popAdsFragment).commit();
        }
        findViewById(R.id.fragment_container).setVisibility(View.GONE);
    }

    /**
     * Returns the list itself, not a copy, so the fragment sees later replacements.
     */
    public List<Advertisement> getPopAdsList() {
        return popAds;
    }

    /**
     * 获取用户信息
     */
    private void getMemberInfo() {
        MainReqAction.postLoadMemberInfo(mActivity, new TengFeiHttpListener<GetMemberInfoResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMemberInfoResponse response) {
                TFUtil.saveUserData(response.getData());
            }
        });
    }

    /**
     * Keeps mScrollAds and the adapter in step by filling the list and passing the same data to
     * updateData.
     */
    class ScrollAdsSubscriber extends AresSubscriber<List<Advertisement>> {
        @Override
        public void onNext(List<Advertisement> advertisements) {
            super.onNext(advertisements);
            mScrollAds.clear();
            mScrollAds.addAll(advertisements);
            mScrollAdsAdapter.updateData(advertisements);
        }
    }

    /**
     * Runs only when logged in. The result sets the unfinished-order flag and the order card
     * through ProcessingOrderSubscriber.
     */
    public void getProcessingOrder() {
        if (TFUtil.isLogin()) {
            ProcessingOrderSubscriber processingOrderSubscriber = new ProcessingOrderSubscriber();
            mSubscriberList.add(processingOrderSubscriber);
            BizLayer.getInstance().getMainModule().getProcessingOrders(10, 1, TFUtil.getMemberAccount(), processingOrderSubscriber);
        }
    }

    /**
     * The base class handles the click first. Most drawer and toolbar entries send logged-out
     * users to the login screen and return early. Setting, feedback, phone, invite and police
     * entries open without a login check.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.avater_iv:// 点击头像跳转登录界面或个人信息界面
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                startActivity(PersonalCenterActivity.class);
                break;
            case R.id.xingcheng_layout:
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                startActivity(NewRouteListActivity.class);
                break;
            case R.id.wallet_layout:
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                startActivity(WalletActivity.class);
                break;
            case R.id.ll_accout_share:
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                startActivity(SharedAccountActivity.class);
                break;
            case R.id.ll_safety_center:
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                startActivity(SetEmergencyContactActivity.class);
                break;
            case R.id.setting_layout:
                startActivity(SettingActivity.class);
                break;
            case R.id.suggestion_layout:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.iphone_layout:
                onKefuClick();
                break;
            case R.id.left_icf:
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                mDrawerLayout.openDrawer(mLeftDrawerLayout);
                break;
            case R.id.right_icf:
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                startActivity(MessageActivity.class);
                break;
            case R.id.police_icf:
                PoliceActivity.start(mActivity, TFUtil.getMemberAccount());
                break;
            case R.id.order_cardview:
                // A single unfinished order opens its detail page directly; zero or several orders
                // open the trip list instead.
                if (onlyUndergoingOrderId != -1) {
                    OrderRunDetailActivity.start(this, onlyUndergoingOrderId);
                } else {
                    startActivity(NewRouteListActivity.class);
                }
                break;
            case R.id.yaoqin_iv:
                startActivity(InviteFriendActivity.class);
                break;
            // numberPicker is built only in showDesignatedUI, so before that mode has been shown
            // the tap does nothing.
            case R.id.number_layout:
                // 跳出司机数目弹框
                if (numberPicker != null) {
                    numberPicker.show();
                }
                break;
            // The destination guards run in order: debounce, login, unfinished order, missing
            // start, then missing booking time. Only after all of them pass does the address
            // screen open with mode 1, seeded from the previous destination or from the start city
            // and locationDescribe.
            case R.id.end_layout:// 目的地
                long now = System.currentTimeMillis();
                // TFUtil.fastClick receives now, the last accepted tap and 800. When it returns
                // true the tap is dropped; otherwise this tap becomes the new reference time.
                if (TFUtil.fastClick(now, lastClickTime, 800)) {
                    return;
                } else {
                    lastClickTime = now;
                }
                if (!TFUtil.isLogin()) {
                    LoginGetCodeActivity.start(mActivity);
                    return;
                }
                if (TFUtil.isHavaOrderNoFinsh()) {
                    ToastUtil.showMessage("您还有正在进行中的订单，请先结束行程");
                    mOrderCardview.setVisibility(View.VISIBLE);
                    return;
                }
                if (startPoiInfo == null) {
                    return;
                }
                // A booking time is required when the time text is empty and either a "J1" subcode
                // has the appointment toggle checked or the category contains "J3". For example,
                // "J1Q2" with no time picked shows a toast, while realtime "J1Q1" shows its
                // default text and passes.
                if (currentCategoryId != null && TextUtils.isEmpty(tvAppointTime.getText().toString()) && ((currentCategoryId.contains("J1") && tgAppoint.isChecked()) || currentCategoryId.contains("J3"))) {
                    ToastUtil.showMessage("请先选择预约时间");
                    return;
                }
                if (endPoiInfo != null) {
                    SelectAddressActivity.start(mActivity, endPoiInfo.getCity(), endPoiInfo.getAddress(), 1, CODE_END);
                } else {
                    SelectAddressActivity.start(mActivity, startPoiInfo.getCity(), locationDescribe, 1, CODE_END);
                }
                break;
            case R.id.location_icf:
                goCurrentPosition();
                break;
            // Posted so the view has its final position. For example, a scroll view at screen (0,
            // 800) sized 1080 by 1200 passes (540, 1400) to Clicker.flingOn.
            case R.id.iv_arrow_down:
                mNestedScroll.post(() -> {
                    int[] locations = new int[2];
                    mNestedScroll.getLocationOnScreen(locations);
                    int x = locations[0];
                    int y = locations[1];
                    Clicker.flingOn(x + mNestedScroll.getWidth() / 2, y + mNestedScroll.getHeight() / 2);
                });
                break;
            case R.id.promotion_banner:
                if (!TextUtils.isEmpty(promotionUrl)) {
                    WebViewUtil.gotoWebViewAllUrl(this, "活动详情", promotionUrl);
                }
                break;
            // The city list is fetched again on every tap; the picker opens when the response or
            // the error arrives.
            case R.id.tv_city:
            case R.id.iv_expand:
                GetCitySubscriber getCitySubscriber = new GetCitySubscriber();
                mSubscriberList.add(getCitySubscriber);
                BizLayer.getInstance().getMainModule().getCity(getCitySubscriber);
                break;
            // Uses the same debounce and unfinished-order guard as the destination. There is no
            // login check here, and the address screen opens with mode 0 for a start point.
            case R.id.start_layout:// 起点
                long now1 = System.currentTimeMillis();
                if (TFUtil.fastClick(now1, lastClickTime, 800)) {
                    return;
                } else {
                    lastClickTime = now1;
                }
                if (TFUtil.isHavaOrderNoFinsh()) {
                    ToastUtil.showMessage("您还有正在进行中的订单，请先结束行程");
                    mOrderCardview.setVisibility(View.VISIBLE);
                    return;
                }
                if (startPoiInfo == null) {
                    return;
                }
                SelectAddressActivity.start(mActivity, startPoiInfo.getCity(), startPoiInfo.getAddress(), 0, CODE_START);
                break;
            case R.id.tv_appointtime:
                // The time picker is offered only in appointment mode; in realtime mode the text
                // stays fixed.
                if (tgAppoint.isChecked()) {
                    showTimePicker();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the user-picked start so that the camera-finish geocode rebuilds startPoiInfo at the
     * user's position. It animates to zoom 18 over 500 ms and does nothing before the first fix.
     */
    private void goCurrentPosition() {
        isSelectStartAddress = false;
        if (mapMePoint != null) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mapMePoint.latitude, mapMePoint.longitude), 18, 0, 0));
            aMap.animateCamera(update, 500, null);
        }
    }

    /**
     * Opens the city picker with server lists, letting it locate on its own. When it asks for the
     * location, the already located city is handed back after a 300 ms delay, if one exists.
     */
    private void showCity(List<City> allCities, List<HotCity> hotCities) {
        CityPicker.from(this)//activity或者fragment
                .setLocatedCity(null)//APP自身已定位的城市，传null会自动定位（默认）
                .setHotCities(hotCities)//指定热门城市
                .setAllCities(allCities)//指定所有城市列表（包含热门城市）
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        setCity(data);
                    }

                    @Override
                    public void onLocate() {
                        // 稍后回填已定位的城市
                        new Handler().postDelayed(() -> {
                            if (locatedCity != null) {
                                CityPicker.from(MainActivity.this).locateComplete(locatedCity, 132);
                            }
                        }, 300);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();//显示
    }

    /**
     * If the picked name contains the located city's name, the camera returns to the user.
     * Otherwise the name is forward-geocoded, and the resulting camera move triggers the usual
     * geocode and driver query.
     */
    private void setCity(City data) {
        tvCity.setText(data.getName());
        city = data.getName();
        if (locatedCity != null && city.contains(locatedCity.getName())) {
            goCurrentPosition();
        } else {
            getLatlon(data);
        }
    }

    /**
     * Uses the picked city's name both as the address and as the city filter. Only a success code
     * of 1000 with at least one result moves the camera, to the first result at zoom 18.
     */
    private void getLatlon(City data) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        GeocodeQuery query = new GeocodeQuery(data.getName().trim(), data.getName());// 第一个参数表示地址，第二个参数表示查询城市
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * A null map opens nothing. A failed request still opens the picker, with empty city and
     * hot-city lists.
     */
    private class GetCitySubscriber extends AresSubscriber<Map<String, List<City>>> {

        @Override
        public void onNext(Map<String, List<City>> map) {
            super.onNext(map);
            if (map != null) {
                CityResponse cityResponse = new CityResponse();
                cityResponse.setCity(map);
                MainActivity.this.showCity(cityResponse.getAllCities(), cityResponse.getHotList());
            }
        }

        @Override
        public void onError(Throwable e) {
            MainActivity.this.showCity(new ArrayList<>(), new ArrayList<>());
        }
    }

    /**
     * Asks for confirmation before dialling; cancelling only closes the dialog.
     */
    private void onKefuClick() {
        final AlertDialog dialog1 = new AlertDialog(mActivity);
        dialog1.builder().setTitle("4000 000 000")
                .setPositiveButton("确定", view -> {
                    dialog1.dismiss();
                    TFUtil.callPhone(this, "4000000000");
                }, AlertDialog.SheetItemColor.Blue).setNegativeButton("取消", view -> {

        }, AlertDialog.SheetItemColor.Blue).show();
    }

    /**
     * Results other than RESULT_OK are ignored. The transfer entry "intent_poiaddress" is read and
     * then removed, so each pick is consumed exactly once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_START:
                    // Marks the start as user-picked and sets selectAddress, so the camera move
                    // below keeps the picked name instead of reverse-geocoding the new centre. The
                    // destination is cleared because it was chosen for the old start.
                    isSelectStartAddress = true;
                    startPoiInfo = (PoiBean) TransferCacheUtils.getTransferData("intent_poiaddress");
                    selectAddress = true;
                    TransferCacheUtils.removeTransferData("intent_poiaddress");
                    mStartTv.setText(startPoiInfo.getName());
                    // 定位到当前选择的位置
                    mMapCenterPoint.setImageResource(R.drawable.icon_departure);
                    mMapCenterPoint.setVisibility(View.VISIBLE);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(startPoiInfo.getLatLng().latitude, startPoiInfo.getLatLng().longitude), 18));
                    endPoiInfo = null;
                    mEndEt.setText("");
                    break;
                case CODE_END:
                    selectAddress = true;
                    endPoiInfo = (PoiBean) TransferCacheUtils.getTransferData("intent_poiaddress");
                    TransferCacheUtils.removeTransferData("intent_poiaddress");
                    // A realtime "J1" booking always sends 0, even if a time was picked earlier in
                    // appointment mode.
                    if (currentCategoryId != null && currentCategoryId.contains("J1") && tgRealtime.isChecked()) {
                        appointmentTime = 0;
                    }
                    OrderUseCarActivity.start(mActivity, getCurrentCategoryId(), driverNum, appointmentTime, pickupTime, startPoiInfo, endPoiInfo, CODE_USE_ORDER);
                    // After handing the booking to the order screen, the picked time is dropped,
                    // so the next appointment booking needs a new time.
                    if (tgAppoint.isChecked()) {
                        tvAppointTime.setText("");
                    }
                    appointmentTime = 0;
                    break;
                case CODE_USE_ORDER:
                    // Re-centres on the last map centre after the order screen returns.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mapCenterPoint.latitude, mapCenterPoint.longitude)));
                default:
                    break;
            }
        }
    }

    /**
     * 查询附近司机
     *
     * @param latitude
     * @param longitude
     */
    public void queryNearDriver(double latitude, double longitude) {
        double[] gpsLatLng = GPSUtil.notransfer(latitude, longitude);
        String currentProCateId = getCurrentCategoryId();
        QueryNearDrivereAresSubscriber queryNearDrivereAresSubscriber = new QueryNearDrivereAresSubscriber();
        mSubscriberList.add(queryNearDrivereAresSubscriber);
        BizLayer.getInstance().getMainModule().queryNearbyDriver(currentProCateId, gpsLatLng[0], gpsLatLng[1], queryNearDrivereAresSubscriber);
    }


    /**
     * Exact ids "J2", "J1" and "J3" pick the designated, hailing and shuttle layouts, and any
     * other id falls back to hailing. Each layout then overwrites currentCategoryId with its own
     * subcode. A notice text shows the promotion banner, and a notice URL adds the detail icon and
     * makes the banner clickable.
     */
    private void setCategoryUi(CategoryBean categoryBean) {
        String categorycode = categoryBean.getCategoryId();
        if ("J2".equals(categorycode)) {
            showDesignatedUI();
        } else if ("J1".equals(categorycode)) {
            showHailingUI();
        } else if ("J3".equals(categorycode)) {
            showShuttleBus();
        } else
            showHailingUI();
        if (!TextUtils.isEmpty(categoryBean.getNoticeContent())) {
            mPromotionBanner.setVisibility(View.VISIBLE);
            promotionUrl = categoryBean.getNoticeUrl();
            tvPromotion.setText(categoryBean.getNoticeContent());
            if (TextUtils.isEmpty(promotionUrl)) {
                ivPromotionDetail.setVisibility(View.GONE);
            } else {
                ivPromotionDetail.setVisibility(View.VISIBLE);
            }
        } else {
            mPromotionBanner.setVisibility(View.GONE);
            promotionUrl = null;
        }
    }

    /**
     * The peek height adds 32 px and the button height to the base peek. For example, 200 + 16 +
     * 32 + 120 gives 368. Manual mode without a cached estimate falls back to checking the online
     * toggle. That programmatic change skips the toggle listener, so toggle visibility is not
     * swapped.
     */
    private void showDesignatedUI() {
        llDesignatedType.setVisibility(View.VISIBLE);
        btnEasyCall.setVisibility(View.VISIBLE);
        behavior.setPeekHeight(mNestedPeek + mNestedMargin + 32 + btnEasyCall.getHeight());
        if (tgOnlineDsn.isChecked()) {
            showNormalStartEnd();
        } else {
            if (estimateFareResponse != null) {
                showManualDsn(estimateFareResponse);
            } else {
                tgOnlineDsn.setChecked(true);
            }
        }
        llDriverNum.setVisibility(View.GONE);
        llAppointment.setVisibility(View.GONE);
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        }
        // The options 1 to 10 are rebuilt on every call. The picker itself is built only once and
        // gets the fresh list each time.
        driverNumOptions.clear();
        for (int i = 1; i <= 10; i++) {
            driverNumOptions.add(i);
        }
        if (numberPicker == null) {
            numberPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View view) {
                    // The selected index maps to its value, so index 0 gives 1 driver and index 9
                    // gives 10.
                    driverNum = driverNumOptions.get(options1);
                    mDriverNumTv.setText(String.format(getResources().getString(R.string.driver_num_title), driverNum));
                }
            }).setCancelText("取消").setSubmitText("确定").setTitleText(getResources().getString(R.string.pick_num_tips)).build();
        }
        numberPicker.setPicker(driverNumOptions);
        mPopTv.setText("从这出发");
        updateCategoryId("J2");
    }

    /**
     * Removes the call button from the peek height and closes an open driver-count picker. It then
     * sets the "J1" subcode from whichever time toggle is checked.
     */
    private void showHailingUI() {
        llDesignatedType.setVisibility(View.GONE);
        btnEasyCall.setVisibility(View.GONE);
        behavior.setPeekHeight(mNestedPeek + mNestedMargin);
        llDriverNum.setVisibility(View.GONE);
        if (numberPicker != null && numberPicker.isShowing()) {
            numberPicker.dismiss();
        }
        showNormalStartEnd();
        llAppointment.setVisibility(View.VISIBLE);
        if (tgAppoint.isChecked()) {
            updateCategoryId("J1Q2");
        }
        if (tgRealtime.isChecked()) {
            updateCategoryId("J1Q1");
        }
        mPopTv.setText("在这上车");
    }

    /**
     * Same layout as hailing, but the subcode is always "J3Q1P1" whatever the time toggles show.
     */
    private void showShuttleBus() {
        llDesignatedType.setVisibility(View.GONE);
        btnEasyCall.setVisibility(View.GONE);
        behavior.setPeekHeight(mNestedPeek + mNestedMargin);
        llDriverNum.setVisibility(View.GONE);
        if (numberPicker != null && numberPicker.isShowing()) {
            numberPicker.dismiss();
        }
        showNormalStartEnd();
        llAppointment.setVisibility(View.VISIBLE);
        updateCategoryId("J3Q1P1");
        mPopTv.setText("在这上车");
    }

    /**
     * The picker range runs from 31 minutes ahead to the same time two days later. For example, at
     * 14:50 it spans 15:21 to 14:50 two days on. Calendar's lenient fields roll a minute value of
     * 81 into the next hour.
     */
    private void showTimePicker() {
        //时间选择器
        Calendar minCalendar = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        minDate.set(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH),
                minCalendar.get(Calendar.HOUR_OF_DAY), minCalendar.get(Calendar.MINUTE) + 31);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH) + 2,
                minCalendar.get(Calendar.HOUR_OF_DAY), minCalendar.get(Calendar.MINUTE));
        datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                long now = System.currentTimeMillis();
                // Picks earlier than 30 minutes from now are raised to that limit with a toast.
                // For example, choosing 10:20 at 10:00 books 10:30 instead.
                Date minDate = new Date(now + 60 * 30 * 1000);
                if (date.before(minDate)) {
                    ToastUtil.showMessage("暂不支持30分钟内的预约");
                    String text = TimeUtil.getTimeShowString(minDate.getTime(), false);
                    tvAppointTime.setText(text);
                    appointmentTime = minDate.getTime();
                } else {
                    String text = TimeUtil.getTimeShowString(date.getTime(), false);
                    tvAppointTime.setText(text);
                    appointmentTime = date.getTime();
                }
            }
        }).setRangDate(minDate, maxDate)//起始终止年月日设定
                .setType(new boolean[]{false, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择用车时间")//标题文字
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        datePicker.show();//显示时间选择器
    }

    /**
     * 规划最近司机到起点的路线，显示接驾用时
     *
     * @param startPoint
     * @param endPoint
     * @param routeMode 路径规划的方式
     */
    public void starRoute(LatLonPoint startPoint, LatLonPoint endPoint, int routeMode) {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (result == null) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                }
                if (result.getPaths() == null || result.getPaths().size() == 0) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                }
                DrivePath drivePath = result.getPaths().get(0);
                float duration = drivePath.getDuration();   //路线规划所需时间
                String durationStr = StringUtils.secToTime((int) duration);
                mPopTv.setVisibility(View.VISIBLE);
                mPopTv.setText(Html.fromHtml("<font color='#3399FF'>" + durationStr + "</font>在这里上车"));
                pickupTime = durationStr;
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int rCode) {
                if (result == null) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                }
                if (result.getPaths() == null || result.getPaths().size() == 0) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                }
                RidePath ridePath = result.getPaths().get(0);
                float duration = ridePath.getDuration();   //路线规划所需时间
                String durationStr = StringUtils.secToTime((int) duration);
                mPopTv.setVisibility(View.VISIBLE);
                mPopTv.setText(Html.fromHtml("<font color='#3399FF'>" + durationStr + "</font>从这里出发"));
                pickupTime = durationStr;
            }

            @Override
            public void onBusRouteSearched(BusRouteResult result, int rCode) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only a driving query is started, with no waypoints, no avoid areas and an empty
        // avoid-road name.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeMode, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * currentCategoryId holds both server ids set by tab selection and the subcodes written by the
     * layout methods and time toggles.
     */
    private String getCurrentCategoryId() {
        return currentCategoryId;
    }

    private void updateCategoryId(String id) {
        currentCategoryId = id;
    }

    /* 把全部的产品信息保存即可*/
    private void getCategory(double latitude, double longitude) {
        showMProgress();
        CategoryGetSubscirber categoryGetSubscirber = new CategoryGetSubscirber();
        mSubscriberList.add(categoryGetSubscirber);
        BizLayer.getInstance().getMainModule().getProductCategory(latitude, longitude, categoryGetSubscirber);
    }

    /**
     * Rebuilds one custom tab per category, with index tracking each new tab's position. It then
     * selects the first category. With no map centre yet, it stops before querying drivers,
     * applying the layout or selecting.
     */
    private void initCategoryTab() {
        mTabLayout.removeAllTabs();
        int index = 0;
        for (CategoryBean category : mCategoryList) {

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab);
            mTabLayout.addTab(tab);
            TextView tv = (TextView) mTabLayout.getTabAt(index).getCustomView().findViewById(R.id.tv);
            tv.setText(category.getCategoryName());
            index++;
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sets the server id first so queryNearDriver sends it. setCategoryUi then
                // replaces it with the layout's subcode.
                CategoryBean category = mCategoryList.get(tab.getPosition());
                currentCategoryId = category.getCategoryId();
                currentCategoryName = category.getCategoryName();
                queryNearDriver(mapCenterPoint.latitude, mapCenterPoint.longitude);
                setCategoryUi(category);
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(getResources().getColor(R.color.blue));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab.getCustomView().findViewById(R.id.iv).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(getResources().getColor(R.color.tb_font_dark));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tab.getCustomView().findViewById(R.id.iv).setVisibility(View.INVISIBLE);
            }

            // Reselection re-runs the full selection, which also restyles the tab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
        if (mCategoryList.size() > 0) {
            currentCategoryId = mCategoryList.get(0).getCategoryId();
            currentCategoryName = mCategoryList.get(0).getCategoryName();
            LatLng latLonPoint = mapCenterPoint;
            if (latLonPoint == null) return;
            queryNearDriver(latLonPoint.latitude, latLonPoint.longitude);
            setCategoryUi(mCategoryList.get(0));
            // addTab already made the first tab selected, so this call reaches the listener as a
            // reselection, which onTabReselected turns into onTabSelected.
            mTabLayout.getTabAt(0).select();
        }

    }

    /**
     * Nearby Drivers
     */
    private void showNearbyDrivers(List<QueryNearDriver> driverList) {
        String promptMessage;//展示提示信息  司机信息显示
        int drawable;//司机图标
        int routeMode;
        if (("J2").equals(currentCategoryId)) {
            promptMessage = "在这里叫代驾";
            drawable = R.drawable.icon_designated;
            routeMode = RouteSearch.DrivingShortDistance;
        } else {
            promptMessage = "附近暂无车辆";
            drawable = R.mipmap.car;
            routeMode = RouteSearch.DrivingDefault;
        }
        if (driverList != null && driverList.size() > 0) {
            QueryNearDriver nearDriver = driverList.get(0);
            double lng = nearDriver.getDriverLng();//经度
            double lat = nearDriver.getDriverLat();//纬度
            // No pickup time is worked out before the first fix or geocode gives a start point.
            if (startPoiInfo != null)
                starRoute(new LatLonPoint(lat, lng), new LatLonPoint(startPoiInfo.getLatLng().latitude, startPoiInfo.getLatLng().longitude), routeMode);
        } else {
            mPopTv.setText(promptMessage);
        }
        aMap.clear();
        if (driverList == null) return;
        ArrayList<MarkerOptions> list = new ArrayList<>();
        for (QueryNearDriver driver : driverList) {
            MarkerOptions markerOption = new MarkerOptions();
            // The bitmap is decoded from resources once for each driver marker.
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), drawable)));
            markerOption.position(driver.getLatLng());
            if (!("J2").equals(currentCategoryId)) {
                float angle = (float) MapUtils.getAngle(driver.getLatLng(), mapCenterPoint);
                markerOption.rotateAngle(angle);
            }
            list.add(markerOption);
        }
        // Passing false leaves the camera where it is instead of fitting it to the markers.
        aMap.addMarkers(list, false);
    }

    /**
     * Shows the empty-area prompt for the given category and removes every marker from the map.
     */
    private void showNoDriver(String currentCategoryId) {
        String promptMessage;
        if (currentCategoryId.equals("J2")) {
            promptMessage = "在这里叫代驾";
        } else {
            promptMessage = "附近暂无车辆";
        }
        mPopTv.setText(promptMessage);
        aMap.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The location client is destroyed before the map view, ending its updates to
     * mLocationListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }

    public void closeLeft() {
        mDrawerLayout.closeDrawer(mLeftDrawerLayout);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * 请求司机
     */
    protected class QueryNearDrivereAresSubscriber extends AresSubscriber<List<QueryNearDriver>> {
        @Override
        public void onNext(List<QueryNearDriver> driverList) {
            super.onNext(driverList);
            showNearbyDrivers(driverList);
        }

        @Override
        public boolean onErrorToast() {
            return false;
        }

        @Override
        protected void onError(int code, String message) {
            super.onError(code, message);
            if (code == -1)
                showNoDriver(currentCategoryId);
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }
    }

    /**
     * 看一下准备的商品,展示商品Type
     */
    protected class CategoryGetSubscirber extends AresSubscriber<List<CategoryBean>> {

        @Override
        public void onNext(List<CategoryBean> categoryList) {
            mCategoryList.clear();
            mCategoryList.addAll(categoryList);
            initCategoryTab();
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
     * On success it opens the new order's detail page. On failure it toasts the server message, or
     * a default string when no response exists. In both cases it clears requested so another order
     * can be sent.
     */
    protected class CreateOrderSubscriber extends AresSubscriber<CreateOrder> {

        @Override
        public void onNext(CreateOrder createOrder) {
            super.onNext(createOrder);
            if (createOrder != null) {
                /* 打开订单行程详情页*/
                OrderRunDetailActivity.start(mActivity, createOrder.getOrderId());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.showMessage(getResponse() != null ? getResponse().msg : getString(R.string.create_order_failure));
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
            requested.set(false);
        }
    }

    /**
     * Stores whether any unfinished order exists, which the start and destination taps check. It
     * shows the count with its digits coloured and remembers the order id only when exactly one
     * order is open.
     */
    protected class ProcessingOrderSubscriber extends AresSubscriber<RouteHistoryResponse> {

        @Override
        public void onNext(RouteHistoryResponse response) {
            super.onNext(response);
            // Kept for the start and destination guards (TFUtil.isHavaOrderNoFinsh).
            TFUtil.saveOrderNoFinsh(response.getTotal() != 0);
            if (response.getTotal() != 0) {
                mOrderCardview.setVisibility(View.VISIBLE);
                int totalNum = response.getTotal();
                // length is the digit count minus one, so the span from 2 to 3 + length covers
                // length + 1 characters. For example, 12 gives length 1 and colours indices 2 and
                // 3, the two digits when the number starts at index 2 of the formatted text.
                int length = (int) Math.log10(totalNum);
                TextView tvTips = (TextView) findViewById(R.id.tv_processing_tip);
                String total = String.format(getString(R.string.undergoing_tips), totalNum);
                Spannable spannable = new SpannableString(total);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F25643")), 2, 3 + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTips.setText(spannable);
                if (response.getTotal() == 1) {
                    List<GetOrdersData> list = response.getList();
                    onlyUndergoingOrderId = list.get(0).getId();
                } else {
                    onlyUndergoingOrderId = -1;
                }
            } else {
                mOrderCardview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mOrderCardview.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first estimate is read, and an empty list changes nothing. createType 20 caches the
     * response and shows the manual text. Any other value restores the normal start and end row.
     */
    class EstimateFareSubscriber extends AresSubscriber<List<EstimateFareResponse>> {

        @Override
        public void onNext(List<EstimateFareResponse> categories) {
            super.onNext(categories);
            if (categories.size() > 0) {
                EstimateFareResponse estimateFareResponse = categories.get(0);
                if (estimateFareResponse.getCreateType() == 20) {
                    MainActivity.this.estimateFareResponse = estimateFareResponse;
                    showManualDsn(MainActivity.this.estimateFareResponse);
                } else if (estimateFareResponse.getCreateType() == 10) {
                    showNormalStartEnd();
                } else {
                    showNormalStartEnd();
                }
            }
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
        }
    }
}
