/*
 * Declares the Retrofit endpoints the passenger app calls for product types, drivers, fares,
 * orders, payment, profile, coupons, push binding and alarms. Each method returns an RxJava
 * Observable of BaseResponse: the request runs when the caller subscribes, and the typed payload
 * is carried inside BaseResponse. Methods marked @FormUrlEncoded send each @Field as one form
 * pair, while the others serialize their @Body parameter whole. Some paths are shared. report and
 * feedback post to the same report path, and findOne and findOneOrder both post to the find-one
 * path, the first with sign and key and the second with only orderId and appKey.
 */
package com.bralera.passenger.http.service;

import com.base.tenfei.http.response.BaseResponse;
import com.base.tenfei.http.response.HttpResponse;
import com.bralera.passenger.data.main.CancelOrderBody;
import com.bralera.passenger.data.main.CreateOrderBody;
import com.bralera.passenger.data.main.EstimateFareBody;
import com.bralera.passenger.data.main.EstimateFareResponse;
import com.bralera.passenger.data.main.HistoryOrderRequest;
import com.bralera.passenger.data.main.OrderStatusBody;
import com.bralera.passenger.data.main.OrderStatusResponse;
import com.bralera.passenger.data.main.QueryNearbyDriverBody;
import com.bralera.passenger.data.main.QueryOneDriverBody;
import com.bralera.passenger.data.main.ReportRequest;
import com.bralera.passenger.data.main.RequestAdsBody;
import com.bralera.passenger.data.main.ReviewRequest;
import com.bralera.passenger.data.product.CategoryBean;
import com.bralera.passenger.data.product.CategoryRequestBody;
import com.bralera.passenger.data.product.GenerateOrderNoBody;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.data.route.RouteHistoryResponse;
import com.bralera.passenger.http.service.constant.ApiConstant;
import com.bralera.passenger.module.main.Advertisement;
import com.bralera.passenger.module.main.ClientPayData;
import com.bralera.passenger.module.main.CouponBean;
import com.bralera.passenger.module.main.CreateOrder;
import com.bralera.passenger.module.main.FindOrders;
import com.bralera.passenger.module.main.OrderNewPrice;
import com.bralera.passenger.module.main.OrderRoute;
import com.bralera.passenger.module.main.QueryNearDriver;
import com.bralera.passenger.module.main.WxPayResponse;
import com.bralera.passenger.module.main.ZhiFuBaoResponse;
import com.ota.citypicker.model.City;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 主接口（订单、计价、支付、司机位置、安全）: request beans go as a JSON body, single values as
 * form fields (as a query parameter beside a body). The signed calls send the same names as their
 * signed maps in MainModule; the app secret goes as "key".
 */
public interface MainService {

    /**
     * 产品类别
     */
    @POST(ApiConstant.AppSettingApi.API_PRODUCT_CATEGORY)
    Observable<BaseResponse<List<CategoryBean>>> getProductCategory(@Body CategoryRequestBody body);

    /**
     * 附近司机
     */
    @POST(ApiConstant.MainApi.API_USER_QUERYNEARBYDRIVER)
    Observable<BaseResponse<List<QueryNearDriver>>> queryNearbyDrivers(@Body QueryNearbyDriverBody body);

    /**
     * 司机位置
     */
    @POST(ApiConstant.MainApi.API_USER_QUERYDRIVER)
    Observable<BaseResponse<QueryNearDriver>> queryDriverLocation(@Body QueryOneDriverBody body);

    /**
     * 预估价格
     */
    @POST(ApiConstant.MainApi.API_USER_ESTIMATEFARE)
    Observable<BaseResponse<List<EstimateFareResponse>>> estimateFare(@Body EstimateFareBody body);

    /**
     * 生成订单号
     */
    @POST(ApiConstant.MainApi.API_USER_GETORDERNO)
    Observable<BaseResponse<Object>> getOrderNo(@Body GenerateOrderNoBody body);

    /**
     * 创建订单
     */
    @POST(ApiConstant.MainApi.API_USER_CREATEORDER)
    Observable<BaseResponse<CreateOrder>> createOrder(@Body CreateOrderBody body);

    /**
     * 取消订单
     */
    @POST(ApiConstant.MainApi.API_USER_CANCEL)
    Observable<BaseResponse<Object>> cancelOrder(@Body CancelOrderBody body);

    /**
     * 订单列表（历史、进行中、已完成）
     */
    @POST(ApiConstant.MainApi.API_USER_HISTORY)
    Observable<BaseResponse<RouteHistoryResponse>> getHistoryOrders(@Body HistoryOrderRequest body);

    /**
     * 订单详情
     */
    @POST(ApiConstant.MainApi.API_USER_ORDERDETAIL)
    Observable<BaseResponse<GetOrdersData>> queryOrderDetail(@Body OrderStatusBody body);

    /**
     * 订单状态
     */
    @POST(ApiConstant.MainApi.API_USER_ORDERSTATUS)
    Observable<BaseResponse<OrderStatusResponse>> queryOrderStatus(@Body OrderStatusBody body);

    /**
     * 评价订单
     */
    @POST(ApiConstant.MainApi.API_USER_REVIEW)
    Observable<BaseResponse<Object>> reviewOrder(@Body ReviewRequest body);

    /**
     * 投诉
     */
    @POST(ApiConstant.MainApi.API_USER_REPORT)
    Observable<BaseResponse<Object>> report(@Body ReportRequest body);

    /**
     * 意见反馈 (multipart body built by the caller)
     */
    @POST(ApiConstant.MainApi.API_USER_REPORT)
    Observable<BaseResponse<Object>> feedback(@Body RequestBody body);

    /**
     * 微信支付预付单
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_WXAFTERPAY)
    Observable<BaseResponse<WxPayResponse>> wxAfterPay(@Field("orderId") long orderId);

    /**
     * 支付宝预付单
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_ALIAFTERPAY)
    Observable<BaseResponse<ZhiFuBaoResponse>> aliAfterPay(@Field("orderId") long orderId);

    /**
     * 会员信息
     */
    @FormUrlEncoded
    @POST(ApiConstant.AccountApi.API_GET_USERINFO)
    Observable<BaseResponse<Object>> getUserInfo(@Field("phone") String phone);

    /**
     * 修改姓名性别
     */
    @FormUrlEncoded
    @POST(ApiConstant.AccountApi.API_UPDATE_USERINFO)
    Observable<BaseResponse<Object>> updateUserInfo(@Field("passengerId") String passengerId,
                                                    @Field("showName") String showName,
                                                    @Field("sex") String sex);

    /**
     * 行程轨迹
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_GETROUTE)
    Observable<BaseResponse<List<OrderRoute>>> getRoute(@Field("orderId") String orderId,
                                                        @Field("sign") String sign);

    /**
     * 热门城市
     */
    @POST(ApiConstant.MainApi.API_USER_GETCITY)
    Observable<BaseResponse<Map<String, List<City>>>> getCity();

    /**
     * 广告
     */
    @POST(ApiConstant.AppSettingApi.API_ADS_LIST)
    Observable<BaseResponse<List<Advertisement>>> getAds(@Body RequestAdsBody body);

    /**
     * 上传头像
     */
    @POST(ApiConstant.AccountApi.API_UPLOAD_AVATAR)
    Observable<BaseResponse<Object>> uploadAvatar(@Query("token") String token,
                                                  @Body MultipartBody body);

    /**
     * 新价格
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_GETNEWPRICE)
    Observable<BaseResponse<OrderNewPrice>> getNewPrice(@Field("key") String key,
                                                        @Field("appKey") String appKey,
                                                        @Field("areaId") long areaId,
                                                        @Field("mileage") double mileage,
                                                        @Field("time") int time,
                                                        @Field("sign") String sign);

    /**
     * 可用优惠券
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_LISTVALIDCOUPONSBYPASSENGER)
    Observable<BaseResponse<List<CouponBean>>> listValidCouponsByPassenger(@Field("companyId") String companyId,
                                                                          @Field("times") String times,
                                                                          @Field("passengerId") String passengerId);

    /**
     * 绑定推送设备
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_BINDDEVICE)
    Observable<BaseResponse<Object>> bindDevice(@Field("phone") String phone,
                                                @Field("deviceType") String deviceType,
                                                @Field("cid") String cid,
                                                @Field("timestamp") String timestamp,
                                                @Field("sign") String sign,
                                                @Field("appKey") String appKey);

    /**
     * 专车订单取消
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_UPDATEZHUANCHE)
    Observable<BaseResponse<Object>> updateOrder(@Field("orderId") String orderId,
                                                 @Field("token") String token,
                                                 @Field("appKey") String appKey,
                                                 @Field("status") String status,
                                                 @Field("key") String key);

    /**
     * 专车订单评价
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_GETNEWPRICE)
    Observable<BaseResponse<Object>> orderReview(@Field("appKey") String appKey,
                                                 @Field("orderId") String orderId,
                                                 @Field("score") String score,
                                                 @Field("content") String content,
                                                 @Field("sign") String sign,
                                                 @Field("key") String key);

    /**
     * 专车订单详情
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_FINDONE)
    Observable<BaseResponse<Object>> findOne(@Field("appKey") String appKey,
                                             @Field("orderId") String orderId,
                                             @Field("sign") String sign,
                                             @Field("key") String key);

    /**
     * 专车订单列表
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_FINDORDERS)
    Observable<BaseResponse<FindOrders>> findOrders(@Field("appKey") String appKey,
                                                    @Field("passengerId") String passengerId,
                                                    @Field("page") int page,
                                                    @Field("rows") int rows,
                                                    @Field("sign") String sign,
                                                    @Field("key") String key);

    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_CHECKACCOUNT)
    Observable<BaseResponse<Object>> checkAccount(@Field("appKey") String appKey,
                                                  @Field("orderId") String orderId,
                                                  @Field("sign") String sign,
                                                  @Field("key") String key);

    /**
     * 好友帮我支付
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_FINISHHELPTASK)
    Observable<BaseResponse<String>> finishHelpTask(@Field("appKey") String appKey,
                                                    @Field("orderId") String orderId,
                                                    @Field("sign") String sign,
                                                    @Field("key") String key);

    /**
     * 后付款票据
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_CLIENTPAYDATA)
    Observable<BaseResponse<ClientPayData>> clientPayData(@Field("appKey") String appKey,
                                                          @Field("orderId") String orderId,
                                                          @Field("sign") String sign,
                                                          @Field("key") String key);

    /**
     * 余额支付完成订单
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_CHECKTASK)
    Observable<BaseResponse<Object>> checkTask(@Field("appKey") String appKey,
                                               @Field("orderId") String orderId,
                                               @Field("sign") String sign,
                                               @Field("key") String key,
                                               @Field("payType") String payType,
                                               @Field("who") String who);

    /**
     * 有订单时报警求助
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_ALARMHELP)
    Observable<BaseResponse<HttpResponse>> alarmHelp(@Field("formattedAddress") String formattedAddress,
                                                     @Field("appKey") String appKey,
                                                     @Field("carNumber") String carNumber,
                                                     @Field("employName") String employName,
                                                     @Field("employPhone") String employPhone,
                                                     @Field("showPhone") String showPhone,
                                                     @Field("passengerPhone") String passengerPhone,
                                                     @Field("employId") String employId,
                                                     @Field("sign") String sign,
                                                     @Field("key") String key,
                                                     @Field("startPlace") String startPlace,
                                                     @Field("endPlace") String endPlace);

    /**
     * 无订单时报警求助
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_OUTTER_ALARM)
    Observable<BaseResponse<HttpResponse>> outterAlarm(@Field("orderId") String orderId,
                                                       @Field("carNumber") String carNumber);

    /**
     * 安全信息上报
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_SAFELY)
    Observable<BaseResponse<HttpResponse>> safely(@Field("appKey") String appKey,
                                                  @Field("carNumber") String carNumber,
                                                  @Field("employName") String employName,
                                                  @Field("employPhone") String employPhone,
                                                  @Field("showPhone") String showPhone,
                                                  @Field("passengerPhone") String passengerPhone,
                                                  @Field("employId") String employId,
                                                  @Field("sign") String sign,
                                                  @Field("key") String key);

    /**
     * 通过订单号获取订单详情
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_FINDONE)
    Observable<BaseResponse<Object>> findOneOrder(@Field("orderId") String orderId,
                                                  @Field("appKey") String appKey);

    /**
     * 司机位置
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_USER_GETDRIVERPLACE)
    Observable<BaseResponse<Object>> getDriverPlace(@Field("driverId") String driverId,
                                                    @Field("sign") String sign);

    /**
     * 暂停或开启共享账号; MainModule passes null for the last three, and a null field is not sent.
     */
    @FormUrlEncoded
    @POST(ApiConstant.MainApi.API_PAUSE_SHARE_ACCOUNT)
    Observable<BaseResponse<Object>> pauseShareAccount(@Field("id") long id,
                                                       @Field("suspendType") String suspendType,
                                                       @Field("appKey") String appKey,
                                                       @Field("sign") String sign,
                                                       @Field("key") String key);
}
