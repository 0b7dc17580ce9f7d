/*
 * Builds the order, fare, driver, payment, profile and safety requests and hands each one to
 * toSubscribe. Each public method fills in a request body object, plain arguments or a parameter
 * map. It then calls the matching method on the main service from the net layer singleton, maps
 * the observable through a new HttpResponsePre, and subscribes the caller's Observer with a path
 * string. Most methods that use APP_KEY put their values and APP_KEY into a HashMap, derive a sign
 * from it through SecurityUtils, and send that sign and KEY alongside the plain values. The class
 * holds no fields except the two constants, so its methods share no call order among themselves.
 */
package com.bralera.passenger.http.biz.module;

import com.base.tenfei.http.response.HttpResponsePre;
import com.bralera.passenger.data.main.CancelOrderBody;
import com.bralera.passenger.data.main.CreateOrderBody;
import com.bralera.passenger.data.main.EstimateFareBody;
import com.bralera.passenger.data.main.HistoryOrderRequest;
import com.bralera.passenger.data.main.OrderStatusBody;
import com.bralera.passenger.data.main.QueryNearbyDriverBody;
import com.bralera.passenger.data.main.QueryOneDriverBody;
import com.bralera.passenger.data.main.ReportRequest;
import com.bralera.passenger.data.main.RequestAdsBody;
import com.bralera.passenger.data.main.ReviewRequest;
import com.bralera.passenger.data.product.CategoryRequestBody;
import com.bralera.passenger.data.product.GenerateOrderNoBody;
import com.bralera.passenger.data.product.Product;
import com.bralera.passenger.http.TenFeiNetLayer;
import com.bralera.passenger.http.biz.BaseModule;
import com.bralera.passenger.utils.SecurityUtils;
import com.bralera.passenger.utils.TFUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

/**
 * 订单
 */


public class MainModule extends BaseModule {

    /**
     * APP_KEY goes into every signed map and is also sent as its own argument. KEY is sent with
     * several requests but is never put into any map given to SecurityUtils, so it is not part of
     * those signatures.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String KEY = "YOUR_APP_SECRET";

    public void getProductCategory(double latitude, double longitude, Observer observer) {
        String path = "/mobile-passager/access/product/getproductcategory";
        CategoryRequestBody categoryRequestBody = new CategoryRequestBody();
        categoryRequestBody.setLatitude(latitude);
        categoryRequestBody.setLongitude(longitude);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getProductCategory(categoryRequestBody).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * The category id travels in the same body as the query point, so one call covers one category
     * at one location.
     */
    public void queryNearbyDriver(String productCategoryId, double lat, double lng, Observer observer) {
        String path = "/mobile-passager/access/driver/queryneardrivers";
        QueryNearbyDriverBody queryNearbyDriverBody = new QueryNearbyDriverBody();
        queryNearbyDriverBody.setLatitude(lat);
        queryNearbyDriverBody.setLongitude(lng);
        queryNearbyDriverBody.setProductCategoryId(productCategoryId);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().queryNearbyDrivers(queryNearbyDriverBody).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * The driver, category and order ids are all sent together in one QueryOneDriverBody.
     */
    public void queryDriverById(long driverId, String productCategoryId, long orderId, Observer observer) {
        String path = "/mobile-passager/access/driver/driversite";
        QueryOneDriverBody queryOneDriverBody = new QueryOneDriverBody();
        queryOneDriverBody.setDriverId(driverId);
        queryOneDriverBody.setProductCategoryId(productCategoryId);
        queryOneDriverBody.setOrderId(orderId);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().queryDriverLocation(queryOneDriverBody).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * slat/slng fill the start fields and dlat/dlng the end fields. datetime is sent as the
     * appointment time, and people is sent unchanged.
     */
    public void estimateFare(double slat, double slng, double dlat, double dlng, int people, long datetime, String productCategoryId, long passengerId, Observer subscriber) {
        String path = "/mobile-passager/access/price/estimateprice";
        EstimateFareBody estimateFareBody = new EstimateFareBody();
        estimateFareBody.setStartLat(slat);
        estimateFareBody.setStartLng(slng);
        estimateFareBody.setEndLat(dlat);
        estimateFareBody.setEndLng(dlng);
        estimateFareBody.setPeople(people);
        estimateFareBody.setAppointmentTime(datetime);
        estimateFareBody.setProductCategoryId(productCategoryId);
        estimateFareBody.setPassengerId(passengerId);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().estimateFare(estimateFareBody).map(new HttpResponsePre<>()), subscriber, path);
    }

    /**
     * Asks getOrderNo for an order number for the given phone. createOrder sends its
     * generatedOrderNo argument as the order number.
     */
    public void GenerateOrderNo(String passengerPhone, Observer observer) {
        String path = "/mobile-passager/access/order/getorderno";
        GenerateOrderNoBody generateOrderNoBody = new GenerateOrderNoBody();
        generateOrderNoBody.setPassengerPhone(passengerPhone);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getOrderNo(generateOrderNoBody).map(new HttpResponsePre<>()), observer, path);
    }


    public void createOrder(String emergencyContactPhone, long appointmentTime, String estimateStartAddress, double estimateStartLat, double estimateStartLng,
                            String estimateEndAddress, double estimateEndLat, double estimateEndLng, List<Product> products, int channelTye,
                            String generatedOrderNo, int people, Observer observer) {
        // The passenger id, name and phone come from the stored member data through TFUtil, not
        // from the arguments. The id is converted with Long.valueOf before it is set.
        long passengerId = Long.valueOf(TFUtil.getMemberId());
        String passengerName = TFUtil.getMemberName();
        String passengerPhone = TFUtil.getMemberAccount();

        String path = "/mobile-passager/access/order/createorder";
        CreateOrderBody createOrderBody = new CreateOrderBody();
        createOrderBody.setPassengerId(passengerId);
        createOrderBody.setPassengerName(passengerName);
        createOrderBody.setPassengerPhone(passengerPhone);
        // emergencyContactPhone is written to userPhone, while the member's own account phone goes
        // to passengerPhone.
        createOrderBody.setUserPhone(emergencyContactPhone);
        createOrderBody.setAppointmentTime(appointmentTime);

        createOrderBody.setStartAddress(estimateStartAddress);
        createOrderBody.setStartLat(estimateStartLat);
        createOrderBody.setStartLng(estimateStartLng);

        createOrderBody.setEndAddress(estimateEndAddress);
        createOrderBody.setEndLat(estimateEndLat);
        createOrderBody.setEndLng(estimateEndLng);
        createOrderBody.setProducts(products);
        createOrderBody.setChannel(channelTye);
        createOrderBody.setOrderNo(generatedOrderNo);
        createOrderBody.setPeople(people);

        toSubscribe(TenFeiNetLayer.getInstance().getMainService().createOrder(createOrderBody).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * This overload posts a CancelOrderBody that carries the cancel cause. The String overload
     * further down sends plain arguments to a different service method.
     */
    public void cancelOrder(long orderId, String passengerPhone, String productCategoryId, String cancelCause, Observer observer) {
        String path = "/mobile-passager/access/order/cancelorder";
        CancelOrderBody cancelOrderBody = new CancelOrderBody();
        cancelOrderBody.setOrderId(orderId);
        cancelOrderBody.setPassengerPhone(passengerPhone);
        cancelOrderBody.setProductCategoryId(productCategoryId);
        cancelOrderBody.setCancelCause(cancelCause);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().cancelOrder(cancelOrderBody).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * The three list methods differ only in the pend value they pass to getOrders: 0 here, 1 for
     * getProcessingOrders and 2 for getDoneOrders.
     */
    public void getHistoryOrders(int pageSize, int pageNum, String passengerPhone, Observer observer) {
        getOrders(pageSize, pageNum, passengerPhone, 0, observer);
    }

    public void getDoneOrders(int pageSize, int pageNum, String passengerPhone, Observer observer) {
        getOrders(pageSize, pageNum, passengerPhone, 2, observer);
    }


    public void getProcessingOrders(int pageSize, int pageNum, String passengerPhone, Observer observer) {
        getOrders(pageSize, pageNum, passengerPhone, 1, observer);
    }

    /**
     * Shared by the three list methods. pageNum and pageSize are sent unchanged and pend becomes
     * queryPend. For example, getDoneOrders(10, 2, phone, o) requests page 2 with page size 10 and
     * queryPend 2.
     */
    private void getOrders(int pageSize, int pageNum, String passengerPhone, int pend, Observer observer) {
        String path = "/mobile-passager/access/order/findpagebycondition";
        HistoryOrderRequest historyOrderRequest = new HistoryOrderRequest();
        historyOrderRequest.setPageNum(pageNum);
        historyOrderRequest.setPageSize(pageSize);
        historyOrderRequest.setPassengerPhone(passengerPhone);
        historyOrderRequest.setQueryPend(pend);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getHistoryOrders(historyOrderRequest).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * queryOrderDetail and queryOrderStatus both send an OrderStatusBody holding only the order
     * id. They differ in service method and path.
     */
    public void queryOrderDetail(long orderID, Observer observer) {
        String path = "/mobile-passager/access/order/findonebyorderid";
        OrderStatusBody orderStatusBody = new OrderStatusBody();
        orderStatusBody.setOrderId(orderID);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().queryOrderDetail(orderStatusBody).map(new HttpResponsePre<>()), observer, path);
    }


    public void queryOrderStatus(long orderId, Observer observer) {
        String path = "/mobile-passager/access/order/findorderstatus";
        OrderStatusBody orderStatusBody = new OrderStatusBody();
        orderStatusBody.setOrderId(orderId);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().queryOrderStatus(orderStatusBody).map(new HttpResponsePre<>()), observer, path);
    }

    public void reviewOrder(long orderId, int degree, Observer observer) {
        String path = "/mobile-passager/access/order/review";
        ReviewRequest reviewRequest = new ReviewRequest();
        reviewRequest.setOrderId(orderId);
        reviewRequest.setDegree(degree);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().reviewOrder(reviewRequest).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * cause is sent as the body's content. Unlike most body methods here, passengerId is taken as
     * a String.
     */
    public void report(String cause, String passengerId, long orderId, String type, Observer observer) {
        String path = "/mobile-passager/access/order/feedback";
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setContent(cause);
        reportRequest.setPassengerId(passengerId);
        reportRequest.setOrderId(orderId);
        reportRequest.setType(type);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().report(reportRequest).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * Takes a RequestBody the caller has already built, so the caller decides its content and
     * media type. It uses the same path string as report.
     */
    public void feedback(RequestBody body, Observer observer) {
        String API_FEED_BACK = "/mobile-passager/access/order/feedback";
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().feedback(body).map(new HttpResponsePre<>()), observer, API_FEED_BACK);
    }

    /**
     * wxAfterPay and aliAfterPay each send only the order id. They differ in service method and
     * path.
     */
    public void wxAfterPay(long orderId, Observer observer) {
        String API_WX_PAY = "/mobile-passager/pay/wechat/payorderwxpre";
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().wxAfterPay(orderId).map(new HttpResponsePre<>()), observer, API_WX_PAY);
    }

    public void aliAfterPay(long orderId, Observer observer) {
        String API_ALI_PAY = "/mobile-passager/pay/alipay/payorderalipre";
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().aliAfterPay(orderId).map(new HttpResponsePre<>()), observer, API_ALI_PAY);
    }

    public void getUserInfo(String phoneNo, Observer observer) {
        String path = "/mobile-passager/passenger/api/rest/memberInfo";
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getUserInfo(phoneNo).map(new HttpResponsePre<>()), observer, path);
    }

    public void updateUserInfo(String passengerId, String showName, String sex, Observer observer) {
        String path = "/mobile-passager/passenger/api/rest/updateNameGender";
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().updateUserInfo(passengerId, showName, sex).map(new HttpResponsePre<>()), observer, path);
    }

    /**
     * Sends the order id together with SecurityUtils.getSha1(orderId) as a second argument.
     */
    public void getOrderRealRoute(String orderId, Observer observer) {
        String path = "mobile-passager/gps/seachOrderLocus";
        String sha = SecurityUtils.getSha1(orderId);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getRoute(orderId, sha).map(new HttpResponsePre<>()), observer, path);
    }

    public void getCity(Observer observer) {
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getCity().map(new HttpResponsePre<>()), observer, "/mobile-passager/passenger/config/getHotCity");
    }

    public void getAds(String type, Observer observer) {
        final String API_GET_ADS = "/mobile-passager/passenger/config/getAdvert";
        RequestAdsBody body = new RequestAdsBody();
        body.setType(type);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getAds(body).map(new HttpResponsePre<>()),
                observer, API_GET_ADS);
    }

    public void uploadAvatar(File avatarFile, String token, Observer observer) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), avatarFile);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",
                        avatarFile.getName(),
                        fileBody)
                .build();
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().uploadAvatar(token, multipartBody)
                .map(new HttpResponsePre<>()), observer, "/mobile-passager/passenger/api/rest/uploadPhoto");
    }

    /**
     * The map is signed with the same values that are sent. For cityId 12, time 30 and mileage
     * 5.5, the map holds areaId "12", time "30", mileage "5.5" and appKey APP_KEY, while the
     * service gets the numeric values plus KEY and the sign. HashMap iteration order is
     * unspecified, so any ordering the sign needs must come from getMapKV.
     */
    public void getNewPrice(long cityId, int time, double mileage, Observer observer) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("areaId", String.valueOf(cityId));
        paramMap.put("time", String.valueOf(time));
        paramMap.put("mileage", String.valueOf(mileage));
        paramMap.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(paramMap);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getNewPrice(KEY, APP_KEY, cityId, mileage, time, sign)
                .map(new HttpResponsePre<>()), observer, "/wx/api/zhuanche/getNewPrice");
    }

    /**
     * The passenger id comes from TFUtil.getMemberId() rather than from an argument, and no sign
     * is computed.
     */
    public void listValidCouponsByPassenger(String companyId, String times, Observer observer) {
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().listValidCouponsByPassenger(companyId, times,
                TFUtil.getMemberId()).map(new HttpResponsePre<>()),
                observer, "/api/zhuanche/listValidCouponsByPassenger");
    }

    /**
     * Unlike the other signed calls, this one puts the caller's appKey into the map instead of
     * APP_KEY and signs with SecurityUtils.getToken instead of getMapKV. timestamp is both signed
     * and sent, so the caller must pass the same value to both.
     */
    public void bindDevice(String phone, String deviceType, String cid, String timestamp,
                           String appKey, Observer observer) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("deviceType", deviceType);
        paramMap.put("cid", cid);
        paramMap.put("appKey", appKey);
        paramMap.put("timestamp", timestamp);
        String sign = SecurityUtils.getToken(paramMap);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().bindDevice(phone, deviceType, cid, timestamp, sign, appKey)
                .map(new HttpResponsePre<>()), observer, "/member/api/rest/v4/bindDevice");

    }

    /**
     * Sends orderId, token, APP_KEY, the literal "cancel" and key to updateOrder, and computes no
     * sign.
     */
    public void cancelOrder(String orderId, String token, String key, String status, Observer observer) {
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().updateOrder(orderId, token, APP_KEY, "cancel", key)
                        .map(new HttpResponsePre<>()),
                observer, "mobile-passager/member/order/cancelOrder");
    }

    /**
     * score is turned into a String once for the map and once for the call, so the signed value
     * and the sent value are the same text. For example, score 4 becomes "4" in both places.
     */
    public void orderReview(String orderId, int score, String content, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("score", String.valueOf(score));
        map.put("content", content);
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(TenFeiNetLayer.getInstance().getMainService().orderReview(APP_KEY, orderId, String.valueOf(score), content, sign, KEY)
                .map(new HttpResponsePre<>()), observer, "/wx/api/zhuanche/getNewPrice");
    }

    /**
     * The signature covers only orderId and appKey. KEY is sent alongside it but not signed.
     */
    public void findOne(String orderId, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(TenFeiNetLayer.getInstance().getMainService().findOne(APP_KEY, orderId, sign, KEY)
                .map(new HttpResponsePre<>()), observer, "/wx/api/zhuanche/getNewPrice");
    }

    /**
     * page and rows are turned into Strings for the map but passed to the service as ints. For
     * example, page 1 and rows 20 are signed as "1" and "20".
     */
    public void findOrders(String passengerId, int page, int rows, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("passengerId", passengerId);
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(rows));
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(
                TenFeiNetLayer.getInstance().getMainService().findOrders(APP_KEY, passengerId, page, rows, sign, KEY)
                        .map(new HttpResponsePre<>()),
                observer,
                "/wx/api/zhuanche/findOrders"
        );
    }

    /**
     * Signed over orderId and appKey, as in findOne. checkAccount, finishHelpTask and
     * clientPayData differ only in service method and path.
     */
    public void checkAccount(String orderId, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(
                TenFeiNetLayer.getInstance().getMainService().checkAccount(APP_KEY, orderId, sign, KEY)
                        .map(new HttpResponsePre<>()),
                observer,
                "/api/zhuanche/v4/checkAccount"
        );
    }

    public void finishHelpTask(String orderId, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(
                TenFeiNetLayer.getInstance().getMainService().finishHelpTask(APP_KEY, orderId, sign, KEY)
                        .map(new HttpResponsePre<>()),
                observer,
                "/api/zhuanche/v4/finishHelpTask"
        );
    }

    public void clientPayData(String orderId, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(
                TenFeiNetLayer.getInstance().getMainService().clientPayData(APP_KEY, orderId, sign, KEY)
                        .map(new HttpResponsePre<>()),
                observer,
                "/wx/api/zhuanche/clientPayData"
        );
    }

    /**
     * payType is fixed to "balance" and who to "passenger". Both are added to the signed map and
     * also sent as arguments, so the signed and sent values match.
     */
    public void checkTask(String orderId, Observer observer) {
        Map<String, String> map = new HashMap<>();
        String payType = "balance";
        final String who = "passenger";
        map.put("orderId", orderId);
        map.put("payType", payType);
        map.put("who", who);
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(
                TenFeiNetLayer.getInstance().getMainService().checkTask(APP_KEY, orderId, sign, KEY, payType, who)
                        .map(new HttpResponsePre<>()),
                observer,
                "/wx/api/zhuanche/finishTask"
        );
    }

    /**
     * 乘客有订单时报警求助
     *
     * @param formattedAddress 当前地址
     * @param carLicence       车牌
     * @param driverName       司机姓名
     * @param driverPhone      司机电话
     * @param showTelephone    服务电话
     * @param passengerPhone   乘客电话
     * @param jobNumber        司机工号
     * @param startPlace       出发地
     * @param endPlace         目的地
     * @param observer         请求回调
     */
    public void alarmHelp(String formattedAddress, String carLicence, String driverName, String driverPhone, String showTelephone,
                          String passengerPhone, String jobNumber, String startPlace, String endPlace,
                          Observer observer) {
        // The map uses the keys carNumber, employName, employPhone, showPhone and employId for the
        // licence, driver name, driver phone, service phone and job number. The sign covers ten
        // entries, including startPlace and endPlace. The service call takes the values in a
        // different order, with formattedAddress first, APP_KEY second, and sign and KEY just
        // before the two places.
        Map<String, String> map = new HashMap<>();
        map.put("formattedAddress", formattedAddress);
        map.put("carNumber", carLicence);
        map.put("employName", driverName);
        map.put("employPhone", driverPhone);
        map.put("showPhone", showTelephone);
        map.put("passengerPhone", passengerPhone);
        map.put("employId", jobNumber);
        map.put("appKey", APP_KEY);
        map.put("startPlace", startPlace);
        map.put("endPlace", endPlace);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(TenFeiNetLayer.getInstance().getMainService().alarmHelp(formattedAddress, APP_KEY, carLicence,
                driverName, driverPhone, showTelephone, passengerPhone, jobNumber, sign, KEY, startPlace, endPlace)
                        .map(new HttpResponsePre<>()),
                observer,
                "/member/api/rest/v3/alarmHelp"
        );
    }

    /**
     * 乘客无订单时报警求助
     *
     * @param observer 请求回调
     */
    public void outterAlarm(String orderId, String carLicence, Observer observer) {
        // Sends only the order id and licence, with no APP_KEY or sign.
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().outterAlarm(orderId, carLicence)
                        .map(new HttpResponsePre<>()),
                observer,
                "/member/api/rest/v3/alarmHelpNoOrder"
        );
    }

    /**
     * 安全信息上报
     *
     * @param carLicence    车牌
     * @param driverName    司机姓名
     * @param driverPhone   司机电话
     * @param showTelephone 服务电话
     * @param passengerPhone 乘客电话
     * @param jobNumber     司机工号
     * @param observer      请求回调
     */
    public void safely(String carLicence, String driverName, String driverPhone, String showTelephone,
                       String passengerPhone, String jobNumber, Observer observer) {
        // Uses the same key names as alarmHelp but leaves out formattedAddress and the two places,
        // so the sign covers seven entries.
        Map<String, String> map = new HashMap<>();
        map.put("carNumber", carLicence);
        map.put("employName", driverName);
        map.put("employPhone", driverPhone);
        map.put("showPhone", showTelephone);
        map.put("passengerPhone", passengerPhone);
        map.put("employId", jobNumber);
        map.put("appKey", APP_KEY);
        String sign = SecurityUtils.getMapKV(map);

        toSubscribe(TenFeiNetLayer.getInstance().getMainService().safely(APP_KEY, carLicence, driverName,
                driverPhone, showTelephone, passengerPhone, jobNumber, sign, KEY)
                        .map(new HttpResponsePre<>()),
                observer,
                "/member/api/rest/v3/safely"
        );
    }

    /**
     * 通过订单号获取订单详情
     *
     * @param orderId  订单号
     * @param observer 请求回调
     */
    public void findOneOrder(String orderId, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("appKey", APP_KEY);

        // The service receives only orderId and APP_KEY, with no sign or KEY.
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().findOneOrder(orderId, APP_KEY).map(new HttpResponsePre<>()),
                observer,
                "/wx/api/zhuanche/findOne"
        );
    }

    /**
     * 获取司机位置
     *
     * @param driverId 司机ID
     * @param observer 请求回调
     */
    public void getDriverPlace(String driverId, Observer observer) {
        // The sign here is SecurityUtils.getSha1 of the driver id alone, not a map signature.
        String sign = SecurityUtils.getSha1(driverId);
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().getDriverPlace(driverId, sign).map(new HttpResponsePre<>()),
                observer, "/gpspoint/driver/getDriverPlace");
    }

    /**
     * 管理账号-暂停账号或者开启账号
     *
     * @param shareId  共享账号ID
     * @param enable   true 传 "1"，false 传 "0"
     * @param observer 请求回调
     */
    public void pauseShareAccount(long shareId, boolean enable, Observer observer) {
        String status = enable ? "1" : "0";
        // The last three service arguments are passed as null.
        toSubscribe(TenFeiNetLayer.getInstance().getMainService().pauseShareAccount(shareId, status, null, null, null)
                .map(new HttpResponsePre<>()), observer, "member/api/rest/v3/suspendEnterpriseMemberById");
    }
}
