/*
 * Shows a finished or canceled ride. The order passed in by start is replaced by a fresh copy
 * fetched from the server, and the map and the info card below it are filled from that copy.
 * initView runs during super.onCreate: it binds the card's views, creates the map and starts the
 * order-detail request. OrderDetailSubscriber then calls updateDetailUI, which draws start and end
 * markers and picks which card sections are visible, and setCenter, which fits the camera to both
 * points. mGetOrdersData is the state every update method reads, and mStartPoint and mEndPoint
 * exist only once the markers are drawn. The activity's create, resume, pause, save and destroy
 * callbacks are forwarded to the MapView.
 */
package com.bralera.passenger.ui.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.base.tenfei.weiget.imageview.CircleImageView;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.glide.ImageLoadUtil;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.OrderRoute;
import com.bralera.passenger.ui.feedback.FeedBackActivity;
import com.bralera.passenger.utils.AMapUtil;
import com.bralera.passenger.utils.MapUtils;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.TimeUtil;
import com.bralera.passenger.utils.WebViewUtil;
import com.utils.ScreenUtils;
import com.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 1.行程结束界面（有上一个界面传递过来的GetOrdersData对象）
 * 2.没有评价下面tab工作tab工作跟行程进行界面一样；如果评价了下面的tab显示的评价否则显示联系客服；
 * 3.点击评价栏，弹出窗口显示评价的内容
 *
 */

public class RouteDetailActivity extends TFBaseActivity{
    /**
     * Intent extra key under which start stores the order and initView reads it back.
     */
    private static final String ORDER_DETAIL="ORDER_DETAIL";
    TextView tvTopTips;
    TextView tv_car_model,tv_driver_name,tv_car_no,tv_score,tv_car_grade;//司机信息
    TextView tv_car_type,tv_product,tv_day,tv_time,tv_start_place,tv_end_place,tv_orderid,tv_fare, tv_fare_detail;//行程信息
    private View divider;
    private LinearLayout llTopTips;
    private LinearLayout llCancelTips;
    private LinearLayout llTripInfo;
    private LinearLayout llFareInfo;
    private LinearLayout llCallService;
    private LinearLayout llReview;
    /**
     * Set only in setfromandtoMarker, so setCenter and setMyLocationMapCenter, which read it, must
     * run after the markers are drawn.
     */
    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;//终点
    private GetOrdersData mGetOrdersData;
    private RelativeLayout rlDriverInfo;
    CircleImageView iv_photo;
    private CardView cardCancel;
    private MapView bmapView;
    private Bundle mSavedInstanceState;
    private DrivingRouteOverlay drivingRouteOverlay;
    private AMap aMap;
    TextView tvReviewResult;
    ImageView ivReview;
    TextView tvReviewDetail;
    ImageView ivClose;
    /**
     * Built anew each time updateReview runs with isShow true; only the review bar's click handler
     * shows it.
     */
    PopupWindow popWindow;


    //去结单界面
    public static void start(Activity activity, GetOrdersData response){
        Intent intent=new Intent(activity,RouteDetailActivity.class);
        // The order is put as a Serializable extra, matching the getSerializableExtra cast in
        // initView.
        intent.putExtra(ORDER_DETAIL,response);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept for initView, which runs inside super.onCreate and creates the map view there: the
        // map view needs onCreate before getMap() or any drawing.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Fetches the AMap once; this must run after bmapView.onCreate in initView, and every
        // later map call goes through aMap.
        if (aMap == null) {
            aMap = bmapView.getMap();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_route_detail;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("行程结束");
        mTitleBar.setRightContentColor(R.color.color_333333);
        mTitleBar.setRightContent("问题反馈");
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RouteDetailActivity.this, FeedBackActivity.class);
                // Reads mGetOrdersData at tap time, so after the request returns the server copy's
                // id is sent.
                intent.putExtra("intent_orderId", mGetOrdersData.getId());
                startActivity(intent);
            }
        });
        // The extra must be present: the id check below and every update method dereference this
        // object.
        mGetOrdersData = (GetOrdersData) getIntent().getSerializableExtra(ORDER_DETAIL);
        bmapView = (MapView) findViewById(R.id.bmapView);
        // Restores map state saved by onSaveInstanceState below when the activity is recreated.
        bmapView.onCreate(mSavedInstanceState);
        cardCancel = (CardView) findViewById(R.id.card_cancel);
        llTopTips=cardCancel.findViewById(R.id.ll_top_tip);
        ivClose=cardCancel.findViewById(R.id.iv_close);
        tvTopTips=cardCancel.findViewById(R.id.tv_top_tip);
        llCancelTips=cardCancel.findViewById(R.id.ll_cancel_tips);
        rlDriverInfo=cardCancel.findViewById(R.id.rl_driver_info);
        divider=cardCancel.findViewById(R.id.divider_driver_info);
        iv_photo= cardCancel.findViewById(R.id.iv_photo);
        tv_car_no =cardCancel.findViewById(R.id.tv_car_no);
        tv_car_model =cardCancel.findViewById(R.id.tv_car_type);
        tv_driver_name =cardCancel.findViewById(R.id.drivername_tv);
        tv_score =cardCancel.findViewById(R.id.tv_score);
        tv_car_grade =cardCancel.findViewById(R.id.tv_car_grade);
        llTripInfo=cardCancel.findViewById(R.id.ll_trip_info);
        llFareInfo=cardCancel.findViewById(R.id.ll_fare);
        tv_fare_detail=cardCancel.findViewById(R.id.tv_fare_detail);
        tv_fare=cardCancel.findViewById(R.id.tv_money);
        // tv_car_model and tv_car_type both look up R.id.tv_car_type, but from different roots:
        // the whole card above, only llTripInfo here.
        tv_car_type =llTripInfo.findViewById(R.id.tv_car_type);
        tv_product =llTripInfo.findViewById(R.id.tv_service_type);
        tv_start_place =llTripInfo.findViewById(R.id.tv_start_place);
        tv_end_place =llTripInfo.findViewById(R.id.tv_end_place);
        tv_day =llTripInfo.findViewById(R.id.tv_day);
        tv_time =llTripInfo.findViewById(R.id.tv_time);
        tv_orderid =llTripInfo.findViewById(R.id.tv_orderid);
        llCallService=cardCancel.findViewById(R.id.ll_call_service);
        llReview=cardCancel.findViewById(R.id.ll_review_part);
        ivReview=cardCancel.findViewById(R.id.iv_review_result);
        tvReviewResult=cardCancel.findViewById(R.id.tv_review_result);
        tvReviewDetail=cardCancel.findViewById(R.id.tv_review_detail);

        findViewById(R.id.location_icf).setOnClickListener(this);
        init();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-250);//隐藏logo
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮

        // With id 0 no request is made, so updateDetailUI never runs; the card keeps the layout's
        // default visibility and the map gets no markers.
        if (mGetOrdersData.getId()!=0){
            queryOrderDetail(mGetOrdersData.getId());
        }

        findViewById(R.id.btn_back).setOnClickListener(v-> onBackPressed());

    }


    //请求订单详情
    private void queryOrderDetail(long orderId){
        // Closed again in OrderDetailSubscriber.onFinallyEnd.
        showMProgress();

        OrderDetailSubscriber orderDetailSubscriber=new OrderDetailSubscriber();
        mSubscriberList.add(orderDetailSubscriber);

        BizLayer.getInstance().getMainModule().queryOrderDetail(orderId,orderDetailSubscriber);
    }


    //2.更新界面的段现实隐藏
    private void updateDetailUI(){
        //更新地图
        setfromandtoMarker();

        // Only two cases change the card: canceled, or not canceled and already reviewed. An order
        // that is neither keeps whatever visibility the layout declares, though its markers are
        // still drawn above.
        if (mGetOrdersData.getStatus()==GetOrdersData.ORDER_STATUS_CANCELED){
            //状态为99时显示的界面

            //1.顶部滑出栏不显示
            updateTopTip(false);
            //2.（取消了的提示）显示
            updateCancelTip(true);
            //3.司机信息是否显示，如果没有叫到司机显示为空，不显示
            if (!TextUtils.isEmpty(mGetOrdersData.getCarNumber())){
                updateDriverInfo(true);
            }else {
                updateDriverInfo(false);
            }

            //4.更新行程信息
            updateTripInfo(true);

            //5.更新费用不显示
            updateFare(false);

            //6.显示客服联系方式
            updateCallService(true);

            //7.不显示评论
            updateReview(false);

        }else {
            //如果评论了就显示这些界面
            if (mGetOrdersData.isReview()){
                // Reviewed order: top tip, driver, fare and review are shown; cancel tip, trip
                // info and call-service are hidden.
                updateTopTip(true);
                updateCancelTip(false);
                updateDriverInfo(true);
                updateTripInfo(false);
                updateFare(true);
                updateCallService(false);
                updateReview(true);
            }
        }
    }


    //主要UI更新

    //3.更新顶部滑出的tip
    private void updateTopTip(boolean isShow){
        llTopTips.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The listener is set even when the tip is hidden; tapping the close icon simply leaves
        // the screen.
        ivClose.setOnClickListener(v->onBackPressed());
    }

    //4.更新取消tip
    private void  updateCancelTip(boolean isShow){
        llCancelTips.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    //5.司机信息是否显示，如果没有叫到司机显示为空，不显示
    private void updateDriverInfo(boolean isShow){
        rlDriverInfo.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The divider always follows the driver row's visibility.
        divider.setVisibility(isShow?View.VISIBLE:View.GONE);
        if (isShow){
            String mDriver_photo_url =mGetOrdersData.getEmployPhoto();

            // A non-empty URL loads through Glide; an empty one goes to ImageLoadUtil with the
            // default avatar as the fallback image.
            if (!TextUtils.isEmpty(mDriver_photo_url)){
                Glide.with(this).load(mDriver_photo_url).into(iv_photo);
            }else {
                ImageLoadUtil.loadIv(mDriver_photo_url, iv_photo,R.drawable.people_photo_default);
            }

           tv_driver_name.setText(mGetOrdersData.getEmployName());
           tv_car_no.setText(mGetOrdersData.getCarNumber());
           tv_score.setText(String.valueOf(mGetOrdersData.getStarLevel()));
           tv_car_grade.setText(mGetOrdersData.getVehicleTypeStr());
           // Built by string concatenation, so a null part shows as the text "null", e.g. "Sedan |
           // null".
           tv_car_model.setText(mGetOrdersData.getCarTypeName()+" | "+mGetOrdersData.getVehicleColor());
        }
    }

    //6.行程信息
    private void updateTripInfo(boolean isShow){
        llTripInfo.setVisibility(isShow?View.VISIBLE:View.GONE);
        if (isShow){
            // Day and time are both taken from the same server time value.
            tv_day.setText(TimeUtil.getDay(mGetOrdersData.getServerTime()));
            tv_time.setText(TimeUtil.getTimeHm(mGetOrdersData.getServerTime()));
            tv_start_place.setText(mGetOrdersData.getStartAddress());
            tv_end_place.setText(mGetOrdersData.getEndAddress());
            tv_orderid.setText("订单编号  "+mGetOrdersData.getId());
            // A null or empty product name is shown as an empty string.
            String productName = (TextUtils.isEmpty(mGetOrdersData.getProductName()) ? "":mGetOrdersData.getProductName());
            tv_product.setText(productName);
            // The vehicle-type label is removed from layout when empty, so no blank label takes
            // space.
            if (TextUtils.isEmpty(mGetOrdersData.getVehicleTypeStr())){
                tv_car_type.setVisibility(View.GONE);
            }else{
                tv_car_type.setVisibility(View.VISIBLE);
                tv_car_type.setText(mGetOrdersData.getVehicleTypeStr());
            }
        }
    }

    //8.费用
    private void updateFare(boolean isShow){
        llFareInfo.setVisibility(isShow?View.VISIBLE:View.GONE);
        if (isShow){
            // Two decimals in the default locale, e.g. 23.5 is shown as "23.50".
            tv_fare.setText(String.format("%.2f",mGetOrdersData.getActualMoney()));
            tv_fare_detail.setOnClickListener(view -> {
                // Checked at click time, not when the listener is set.
                if (mGetOrdersData == null) {
                    ToastUtil.showMessage("没有获取到费用详情，请重试");
                    return;
                }
                // Opens the order's fee-detail URL in a web view titled with the given text.
                WebViewUtil.gotoWebViewAllUrl(mActivity, "费用详情", mGetOrdersData.getUrl());
            });
        }
    }


    //9.客服联系是否显示
    private void  updateCallService(boolean isShow){
        llCallService.setVisibility(isShow?View.VISIBLE:View.GONE);
        if (isShow){
            // The click handler is attached only when the row is shown.
            llCallService.setOnClickListener(v-> callService());
        }
    }

    //10.是否显示评价界面
    private void  updateReview(boolean isShow){
        llReview.setVisibility(isShow?View.VISIBLE:View.GONE);
        if (isShow){

            // Inflated with no parent, so the popup's size comes from createPopupWindow, not from
            // the layout root.
            ConstraintLayout ctlReviewContent = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.review_detial_pop, null);
            ImageView iv_review_result_pop=ctlReviewContent.findViewById(R.id.iv_review_result_pop);
            TextView tv_review_result_pop=ctlReviewContent.findViewById(R.id.tv_review_result_pop);
            TextView tv_review_content_pop=ctlReviewContent.findViewById(R.id.tv_review_content_pop);
            ImageView iv_close=ctlReviewContent.findViewById(R.id.iv_close);

            // The dismiss listener set just after this replaces the one createPopupWindow
            // installed, because a PopupWindow holds a single dismiss listener.
            popWindow=createPopupWindow(ctlReviewContent);

            //点击关闭
            iv_close.setOnClickListener(view1 -> popWindow.dismiss());

            //设置关闭popupwindow后动画
            popWindow.setOnDismissListener(() -> startMoveAnimation(cardCancel, 200, View.VISIBLE));

            //使用服务器返回的内容设置评论结果
            //1.内容
            tv_review_content_pop.setText(mGetOrdersData.getCommentContent());

            //2.图片和结果文字
            String commentText="无";
            int commentImgRes=R.drawable.icon_review_great;
            // The degree picks one icon and one text, used on both the bottom bar and the popup.
            // 30, 20 and 10 map to the great, good and bad icons. 0 and any other value get the
            // unchecked great icon with the same text as 30. Every branch overwrites the initial
            // values, e.g. degree 20 gives icon_review_good and "满意".
            switch (mGetOrdersData.getDegree()){
                case 30://很赞
                    commentImgRes=R.drawable.icon_review_great;
                    commentText="非常满意";
                    break;
                case 20:    //满意
                    commentImgRes=R.drawable.icon_review_good;
                    commentText="满意";
                    break;
                case 10:    //不满意
                    commentImgRes=R.drawable.icon_review_bad;
                    commentText="不满意";
                    break;
                case 0://未评级
                default:
                    commentImgRes=R.drawable.icon_review_great_unchk;
                    commentText="非常满意";
                    break;
            }

            //跟新界面
            ivReview.setImageResource(commentImgRes);
            // The bar and the popup are set together so they always show the same result.
            tvReviewResult.setText(commentText);
            iv_review_result_pop.setImageResource(commentImgRes);
            tv_review_result_pop.setText(commentText);

            //点击底部评价栏显示
            llReview.setOnClickListener(v->{
                // Opening the popup slides the card down out of view (View.GONE). Closing the popup
                // brings it back.
                popWindow.showAtLocation(v.getRootView(), Gravity.BOTTOM,0,0);
                startMoveAnimation(cardCancel, 200, View.GONE);
            });

        }
    }

    /**
     * view的动画
     *
     * @param view
     * @param visibility
     */
    public void startAlphaAnimation(View view, long duration, int visibility) {
        // The visibility argument only chooses the fade direction; the view's own visibility is
        // never changed.
        AlphaAnimation animation;
        //设置view可见(透明度：0->1)
        if (View.VISIBLE == visibility) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        }
        //设置view消失(透明度：1->0)
        else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(duration);
        // Holds the final alpha after the animation ends; a faded-out view still takes its layout
        // space.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * 移动动画
     *
     * @param view
     * @param duration   移动时长
     * @param visibility View.VISIBLE 上移显示 View.GONE 下移滑动消失
     */
    public void startMoveAnimation(View view, long duration, int visibility) {
        TranslateAnimation animation;
        // Offsets are fractions of the view's own height: 1f to 0f slides the view up into place,
        // 0f to 1f slides it down by its full height. Any value other than View.VISIBLE slides it
        // out.
        if (View.VISIBLE == visibility) {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                    1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        } else {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        }
        animation.setDuration(duration);
        // Only the drawing is moved and held there; the view's layout position and visibility
        // property stay unchanged.
        animation.setFillAfter(true);
        view.startAnimation(animation);

    }

    /**
     * 创建弹出框
     *
     * @param contentLayout 弹出框的内容
     * @return
     */
    private PopupWindow createPopupWindow(View contentLayout) {
        // Measuring with UNSPECIFIED lets the content report its natural size before the window is
        // built.
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Full screen width, height wrapped to the content; the last argument makes the popup
        // focusable so it takes key input such as back.
        PopupWindow pop = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.popup_anim);
        pop.setClippingEnabled(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.update();
        // Restores the content's alpha on dismiss, unless a caller replaces this listener, as
        // updateReview does.
        pop.setOnDismissListener(() -> contentLayout.setAlpha(1));
        return pop;
    }

    /**
     * 请求实车轨迹
     */
    public void getRealPath(String uuid) {
        // Points arrive in drawRealPath. onFinallyEnd closes a progress dialog, though this method
        // does not open one itself.
        RealPathSubscriber realPathSubscriber = new RealPathSubscriber();
        mSubscriberList.add(realPathSubscriber);
        BizLayer.getInstance().getMainModule().getOrderRealRoute(uuid,realPathSubscriber);
    }

    /**
     * 轨迹的绘制
     * */
    public void drawRealPath(List<OrderRoute> points) {

        // A null or empty list goes to the else branch: a failure toast and a fit to the two
        // endpoints.
        if (points!= null && points.size()>0){
            //实车轨迹需要先从bd09转换为gcj02
            List<LatLng> boundslist = MapUtils.getLatlng(points);
            // Start and end are added so the camera bounds cover both endpoints even where the
            // track does not reach them.
            boundslist.add(mGetOrdersData.getStartLatLng());
            boundslist.add(mGetOrdersData.getEndLatLng());

                PolylineOptions mOption = new PolylineOptions();
                // Each point is converted here and appended to both the polyline and the bounds
                // list.
                for (int i=0; i<points.size(); i++){
                    LatLng amapLatLng = MapUtils.bd09ToGcj02(points.get(i).getX(),points.get(i).getY());
                    mOption.add(amapLatLng);
                    boundslist.add(amapLatLng);
                }
            mOption.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.amap_cust_texture)).setUseTexture(true).visible(true).width(30).geodesic(true);
                //画线
                aMap.addPolyline(mOption);
                // E.g. a 1080-pixel-wide screen gives 270 for the first three padding arguments.
                // The card's height is passed as the last one so the route clears the card.
                int basePadding = ScreenUtils.getScreenWidth(this) / 4;
                int pt = cardCancel.getHeight();
            MapUtils.moveToRouteRect(aMap, boundslist, basePadding, basePadding, basePadding, pt);
        }else {
            ToastUtils.showShortToast(this,R.string.get_path_fail);
            // The fallback moves the camera only when both endpoints are known.
            if (mGetOrdersData!=null && mGetOrdersData.getStartLatLng()!=null && mGetOrdersData.getEndLatLng()!=null){
                List<LatLng> boundslist = Arrays.asList(mGetOrdersData.getStartLatLng(), mGetOrdersData.getEndLatLng());
                MapUtils.moveToRoute(aMap,boundslist,this);
            }
        }



    }

    private View setupMarker(String desStr,int resId) {
        // Builds a small view holding the address text and an icon; callers turn it into a marker
        // bitmap with fromView.
        View markerView =getLayoutInflater().inflate(R.layout.map_marker, null);
        TextView tvStartdesc = markerView.findViewById(R.id.tv_desc);
        tvStartdesc.setText(desStr);
        ImageView imageMarker = markerView.findViewById(R.id.iv_icon);
        imageMarker.setImageResource(resId);
        return markerView;
    }

    private void setfromandtoMarker() {
        // These points are kept for setCenter and setMyLocationMapCenter.
        mStartPoint = new LatLonPoint(mGetOrdersData.getStartLat(), mGetOrdersData.getStartLng());
        mEndPoint = new LatLonPoint(mGetOrdersData.getEndLat(), mGetOrdersData.getEndLng());

        //字符转换图片--起点
        View startMarkerView = setupMarker(mGetOrdersData.getStartAddress(),R.drawable.icon_departure);
        // Each call adds two new markers; markers from earlier calls are not removed.
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromView(startMarkerView)));
        //字符转换图片--终点
        View stopMarkerView = setupMarker(mGetOrdersData.getEndAddress(),R.mipmap.img_end);
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromView(stopMarkerView)));

        // Same padding scheme as in drawRealPath, so both camera fits leave room for the card.
        int basePadding = ScreenUtils.getScreenWidth(this) / 4;
        int pt = cardCancel.getHeight();
        List<LatLng> boundslist = Arrays.asList(mGetOrdersData.getStartLatLng(), mGetOrdersData.getEndLatLng());
        MapUtils.moveToRouteRect(aMap, boundslist, basePadding, basePadding, basePadding, pt);//跳转到中点
    }




    /**
     * 将地图移动到起点和终点的中点
     */
    private void setMyLocationMapCenter() {

        // Plain average of the two points, e.g. latitudes 30.0 and 31.0 give 30.5. The camera uses
        // zoom 17, tilt 30 and bearing 0.
        LatLng midLatLng = new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2
                , (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(midLatLng, 17, 30, 0));
        aMap.moveCamera(update);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.location_icf:
                // The location button re-centers on the start point at zoom 15.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mGetOrdersData.getStartLat(), mGetOrdersData.getStartLng()),15));
                break;
            default:
                break;
        }
    }
    /**
     * callDriver
     */
    private void onCallDriver() {
        String phone = mGetOrdersData.getEmployPhone();
        // An empty driver number shows a toast and dials nothing.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("号码为空");
            return;
        }
        TFUtil.callPhone(this, phone);
    }

    /**
     * CallService
     */
    private void callService() {
        // A fixed service number, not taken from the order.
        String phone = "4000000000";
        TFUtil.callPhone(this, phone);
    }


    //显示中点
    private void setCenter(){
        //起点和重点的中点
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        // Needs mStartPoint and mEndPoint, so it must follow setfromandtoMarker.
        build.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude())).include
                (new LatLng(mEndPoint.getLatitude(),mEndPoint.getLongitude()));
        // 移动到地图中心
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(build.build(), 200));
    }






    /**
     * 地图的生命周期
     */

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get each activity lifecycle call to manage its rendering.
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        bmapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
    }


    //请求实车轨迹
    protected class RealPathSubscriber extends AresSubscriber<List<OrderRoute>> {
        @Override
        public void onNext(List<OrderRoute> points) {
            super.onNext(points);
            // Draws the track, or falls back to the endpoints when the list is null or empty.
            drawRealPath(points);
        }
        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // Closes the progress dialog that the request flow shows.
            closeProgress();
        }
    }

    //请求订单详情
    protected class  OrderDetailSubscriber extends AresSubscriber<GetOrdersData>{
        @Override
        public void onNext( GetOrdersData response) {
            super.onNext(response);
            // A null response or an id of 0 counts as failure: a toast, then the screen is
            // finished.
            if (response!=null && response.getId()!=0){
                // The server copy replaces the order passed in, and every later update reads it.
                mGetOrdersData=response;

                //更新UI
                updateDetailUI();
                setCenter();
            }else {
                ToastUtil.showMessage("获取订单详情失败");

                //退回上一级
                finish();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Adds nothing beyond AresSubscriber's own error handling.
            super.onError(e);
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            // Closes the progress shown in queryOrderDetail.
            closeProgress();
        }
    }
}
