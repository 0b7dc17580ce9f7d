/*
 * Tracks the assigned driver of the cached order for the passenger screen. The order is read from
 * the transfer cache under "intent_order_detail" on create and again on every tick of a
 * status-dependent CountDownTimer. Each read that passes the status and product checks asks the
 * server for the driver's position, and the reply starts an AMap drive-route search from the
 * driver to the pickup or destination point. Each route result is flattened into a point list and
 * handed to DriverPlaceManager with its duration and distance; missing orders, excluded products
 * or an out-of-range status stop the service.
 */
package com.bralera.passenger.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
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
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.QueryNearDriver;
import com.bralera.passenger.observable.DriverPlaceManager;

import java.util.ArrayList;
import java.util.List;

public class DriverServices extends Service {
    /**
     * Last order read from the cache, replaced on each getDriverPlace call and read by the reply
     * and route callbacks, which may run after a later tick has changed or nulled it.
     */
    private GetOrdersData mOrdersData;

    /**
     * Poll intervals in milliseconds, 5000 here and 10000 below; onCreate multiplies each by 50000
     * for the timer's total length.
     */
    private long TIME_DRIVER = 5000;
    private long TIME_DAODA = 10000;
    /**
     * The service's only timer, null when the order's status starts none, and the target of every
     * cancel in this class.
     */
    private TimeCounter mTimeCounter = null;

    private RouteSearch routeSearch;

    /**
     * 司机的当前位置的坐标
     */
    private LatLng mDriverLatLng;

    /**
     * 路线上所有的位置信息
     */
    private List<LatLng> mAllLatLngList;
    public static final String ACTION = "DriverServices";
    private static String TAG = ACTION;


    @Override
    public void onCreate() {
        super.onCreate();
        // Reading the order first decides whether a timer is started at all; if no order was
        // found, mOrdersData is null and the switch is skipped.
        getDriverPlace();
        if (mOrdersData != null) {
            switch (mOrdersData.getStatus()) {

                case GetOrdersData.ORDER_STATUS_GRABBED:
                case GetOrdersData.ORDER_STATUS_PICKING://等待应答   已经派单
                case GetOrdersData.ORDER_STATUS_WAITING_PASSENGER://已经应答
                    // Status 2 ticks every 5000 ms and any other status of this group every 10000
                    // ms. The total is interval × 50000, e.g. 5000 × 50000 = 250,000,000 ms (about
                    // 69 hours), so in practice the counter runs until it is cancelled.
                    if (mOrdersData.getStatus() == 2) {
                        mTimeCounter = new TimeCounter(TIME_DRIVER * 50000, TIME_DRIVER);
                    } else {
                        mTimeCounter = new TimeCounter(TIME_DAODA * 50000, TIME_DAODA);
                    }
                    mTimeCounter.start();
                    break;
                case 4://等待用户应答
                    // Status 4 is polled only while the order is not marked as in treatment;
                    // otherwise no timer starts and the single read from onCreate is the last one.
                    if(!mOrdersData.isTreatment()){
                        mTimeCounter = new TimeCounter(TIME_DRIVER * 50000, TIME_DRIVER);
                        mTimeCounter.start();
                    }
                    break;
                case GetOrdersData.ORDER_STATUS_STARTED://服务中
                    mTimeCounter = new TimeCounter(TIME_DRIVER * 50000, TIME_DRIVER);
                    mTimeCounter.start();
                    break;
            }

        }
    }

    /**
     * Re-reads the cached order and either stops the service or fires one asynchronous
     * driver-position query. Called once from onCreate and then on every timer tick; the query
     * runs only for statuses from ORDER_STATUS_PICKING up to, but not including,
     * ORDER_STATUS_ENDTRIP.
     */
    public void getDriverPlace() {
        mOrdersData = (GetOrdersData) TransferCacheUtils.getTransferData("intent_order_detail");
        if (mOrdersData == null) {
            // With no order left, the current timer is cancelled through onFinish before stopping,
            // so the ticks end at once.
            if (mTimeCounter != null) {
                mTimeCounter.onFinish();
            }
            stopSelf();
            return;
        }
        String productId = mOrdersData.getProductId();
        if (mOrdersData.getStatus() >= GetOrdersData.ORDER_STATUS_PICKING && mOrdersData.getStatus() < GetOrdersData.ORDER_STATUS_ENDTRIP) {
            // Products with an empty id, or an id containing any of these three codes, are not
            // tracked.
            if (TextUtils.isEmpty(productId)
                    || productId.contains("J2Q1P2")
                    || productId.contains("J2Q2P2")
                    || productId.contains("J2Q2P1")) {
                stopSelf();
                return;
            }

            // Each route callback clears and refills whatever list this field holds when it runs.
            mAllLatLngList = new ArrayList<>();
            // 计算司机前往的位置.
            long employId = mOrdersData.getEmployId();
            long orderId = mOrdersData.getId();
            DriverPlaceWatcher driverPlaceWatcher = new DriverPlaceWatcher();
            BizLayer.getInstance().getMainModule().queryDriverById(employId, productId, orderId, driverPlaceWatcher);
        } else {
            // Statuses outside the tracked range stop the service; the timer, if any, is cancelled
            // in onDestroy.
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bind request gets no interface; the service works only when
        // started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A stopped service polls no more.
        if (mTimeCounter != null) {
            mTimeCounter.cancel();
        }
    }

    /**
     * Receives the driver-position reply from queryDriverById and turns it into route searches
     * against the order read most recently.
     */
    protected class DriverPlaceWatcher extends AresSubscriber<QueryNearDriver> {

        @Override
        public void onNext(QueryNearDriver queryNearDriver) {
            super.onNext(queryNearDriver);
            // A later tick may have found the order gone from the cache (and stopped) meanwhile.
            if (queryNearDriver == null || mOrdersData == null) {
                stopSelf();
                return;
            }
            // 获取司机位置信息
            mDriverLatLng = queryNearDriver.getLatLng();
            // && binds tighter than ||, so this reads (grabbed and product containing J1Q1) or
            // picking; the route then runs from the driver to the order's start point.
            if (mOrdersData.getStatus() == GetOrdersData.ORDER_STATUS_GRABBED && mOrdersData.getProductId().contains("J1Q1") || mOrdersData.getStatus() == GetOrdersData.ORDER_STATUS_PICKING) {
                LatLonPoint dirverLatLonPoint = new LatLonPoint(mDriverLatLng.latitude, mDriverLatLng.longitude);
                LatLonPoint latLonPoint = new LatLonPoint(mOrdersData.getStartLat(), mOrdersData.getStartLng());
                starRoute(dirverLatLonPoint, latLonPoint);
            }
            // Checked apart from the test above, so an order meeting both starts two searches and
            // each result replaces the shared point list in turn; this one routes to the order's
            // end point.
            if (mOrdersData.getStatus() >= GetOrdersData.ORDER_STATUS_WAITING_PASSENGER && mOrdersData.getStatus() < GetOrdersData.ORDER_STATUS_ENDTRIP) {
                LatLonPoint dirverLatLonPoint = new LatLonPoint(mDriverLatLng.latitude, mDriverLatLng.longitude);
                LatLonPoint latLonPoint = new LatLonPoint(mOrdersData.getEndLat(), mOrdersData.getEndLng());
                starRoute(dirverLatLonPoint, latLonPoint);
            }

        }
    }

    /**
     * Starts an asynchronous AMap drive-route search from startLatlon to endLatlon, where only the
     * driving callback does any work. A new RouteSearch with its own listener is built on every
     * call.
     */
    public void starRoute(final LatLonPoint startLatlon, final LatLonPoint endLatlon) {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // A missing result, or one with no paths, only shows a toast: nothing is published
                // and the timer keeps running.
                if (driveRouteResult == null) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                } else if (driveRouteResult.getPaths() == null || driveRouteResult.getPaths().size() == 0) {
                    ToastUtil.showMessage("请重新选择起点和终点位置");
                    return;
                }
                // Only the first path is used; its steps' polylines are joined in order, so the
                // list runs point by point from the driver to the target.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                List<DriveStep> driveSteps = drivePath.getSteps();
                mAllLatLngList.clear();
                //遍历step，获取Polyline中的坐标点
                for (DriveStep step : driveSteps) {
                    for (LatLonPoint latLonPoint : step.getPolyline()) {
                        mAllLatLngList.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    }
                }
                float totalDuration = drivePath.getDuration();
                float totalDistance = drivePath.getDistance();

                // The driver position passed along is the one from the latest reply, which may be
                // newer than the one this search started from.
                DriverPlaceManager.getInstance().changedDriverPlace(totalDuration, totalDistance, mDriverLatLng, mAllLatLngList);
                // Tracking ends once the order reaches status 60 or above, or has left the cache.
                if (mOrdersData == null || mOrdersData.getStatus() >= GetOrdersData.ORDER_STATUS_ENDTRIP) {
                    if (mTimeCounter != null) {
                        mTimeCounter.onFinish();
                    }
                    stopSelf();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

            }
        });

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlon, endLatlon);
        // 路线规划模式
        int routeMode = RouteSearch.DrivingDefault;
        // J2 products at status 40 or below take the shortest route instead of the default one.
        if (mOrdersData.getProductId().contains("J2") && mOrdersData.getStatus() <= GetOrdersData.ORDER_STATUS_WAITING_PASSENGER) {
            routeMode = RouteSearch.DrivingShortDistance;
        }
        // The last three arguments give no pass-through points, no avoided areas and an empty
        // avoided-road name.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, routeMode, null, null, "");

        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * Drives the polling: each tick re-reads the order and queries the driver again.
     */
    private class TimeCounter extends CountDownTimer {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getDriverPlace();
        }

        @Override
        public void onFinish() {
            // Cancels through the outer field, so a direct call from getDriverPlace or the route
            // callback also stops whichever timer is current.
            mTimeCounter.cancel();
        }
    }
}
