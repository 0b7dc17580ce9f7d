/*
 * Issues the passenger app's HTTP calls. Most static methods take a caller tag, a request object
 * and a TengFeiHttpListener, fill in any fields the server expects, and hand the call to
 * CommonRequest with an endpoint from URLConstant. Most methods pass the request through
 * unchanged. Login adds an SHA1 signature over sorted values, and the route-list, activity and
 * client-pay calls compute a sign from a parameter map before sending. The photo and feedback
 * uploads take a raw OkHttp Callback instead of a listener. The class has no fields, so the
 * methods share no state and may be called in any order.
 */
package com.bralera.passenger.okhttp;

import com.bralera.passenger.app.TFApplication;
import com.bralera.passenger.data.accountshared.AccoutBeUsedByMeRequest;
import com.bralera.passenger.data.accountshared.CreateSharedAccountRequest;
import com.bralera.passenger.data.accountshared.DeleteSharedAccountRequest;
import com.bralera.passenger.data.accountshared.GetRouteListByAccoutRequest;
import com.bralera.passenger.data.accountshared.GetRouteListForOthersRequest;
import com.bralera.passenger.data.accountshared.MineAccoutForOthersRequest;
import com.bralera.passenger.data.accountshared.PayBySharedAccountRequest;
import com.bralera.passenger.data.accountshared.StopShareRequest;
import com.bralera.passenger.data.accountshared.UpdateSharedAccountRequest;
import com.bralera.passenger.data.feedback.FeedBackRequest;
import com.bralera.passenger.data.login.GetCodeRequest;
import com.bralera.passenger.data.login.GetLoginRequest;
import com.bralera.passenger.data.message.GetMessageRequest;
import com.bralera.passenger.data.mine.GetMemberInfoRequest;
import com.bralera.passenger.data.mine.UpdateMemberInfoRequest;
import com.bralera.passenger.data.mine.UpdateMemberPhotoRequest;
import com.bralera.passenger.data.route.GetClientPayDataRequest;
import com.bralera.passenger.data.route.GetOrdersRequest;
import com.bralera.passenger.data.setting.UpdateEcnEcpRequest;
import com.bralera.passenger.data.share.ShareRequest;
import com.bralera.passenger.data.wallet.GetBillListRequest;
import com.bralera.passenger.data.wallet.GetCouponListRequest;
import com.bralera.passenger.data.wallet.GetCouponRequest;
import com.bralera.passenger.data.wallet.RechargeRequest;
import com.bralera.passenger.http.config.HttpUrlConfig;
import com.bralera.passenger.utils.SecurityUtils;
import com.bralera.passenger.utils.Sha1;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.utils.Utils;
import com.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;

public class MainReqAction {

    /**
     * 获取验证码
     *
     * @param tag
     * @param request
     * @param listener
     */
    public static void getCode(Object tag,
                               GetCodeRequest request, TengFeiHttpListener listener) {
        // Plain pass-through: the caller fills GetCodeRequest, and it is posted as given with the
        // tag and listener.
        CommonRequest.sendPostRequest(URLConstant.GET_CODE, tag, request, listener);
    }

    /**
     * 登录
     *
     * @param tag
     * @param request
     * @param listener
     */
    public static void postLogin(Object tag,
                                 GetLoginRequest request, TengFeiHttpListener listener) {
        // Captured once so that the same timestamp string is both signed and sent; reading the
        // clock twice could make the two values differ.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The version name is read from the application instance and, like the timestamp, is used
        // both in the signature and as the appversion field.
        String appVersion = AppUtils.getAppVersionName(TFApplication.getInstance());

        // 参数排序后做 SHA1 签名
        List<String> signParams = new LinkedList<>();
        // Six values are signed: code, version, app key, timestamp, phone and the secure key. The
        // secure key is signed but never set on the request. A null code or phone makes
        // Collections.sort throw NullPointerException.
        signParams.add(request.getCode());
        signParams.add(appVersion);
        signParams.add(URLConstant.APP_KEY);
        signParams.add(timestamp);
        signParams.add(request.getPhone());
        signParams.add(URLConstant.SECURE_KEY);
        // Sorting uses String natural order, so the order of the add calls above does not affect
        // the digest; for example, values "b" then "a" become [a, b].
        Collections.sort(signParams);
        // List.toString joins the sorted values as "[a, b, c]", with the brackets and comma-space
        // separators included, and that whole text is hashed. getBytes uses the platform default
        // charset.
        String sign = new Sha1().getDigestOfString(signParams.toString().getBytes());

        request.setAppKey(URLConstant.APP_KEY);
        request.setAppversion(appVersion);
        // The digest travels in the token field, next to the same app key, version and timestamp
        // that went into it.
        request.setToken(sign);
        request.setTimestamp(timestamp);

        CommonRequest.sendPostRequest(URLConstant.GET_LOGIN, tag, request, listener);
    }

    /**
     * 请求会员信息
     *
     * @param tag
     * @param listener
     */
    public static void postLoadMemberInfo(Object tag, TengFeiHttpListener listener) {
        // Builds the request from the stored member account, so callers supply only the tag and
        // the listener.
        GetMemberInfoRequest getMemberInfoRequest = new GetMemberInfoRequest();
        getMemberInfoRequest.setPhone(TFUtil.getMemberAccount());
        CommonRequest.sendPostRequest(URLConstant.GET_MEMBERINFO, tag, getMemberInfoRequest, listener);
    }

    /**
     * update memberInfo
     */
    public static void updateMemberInfo(Object tag, UpdateMemberInfoRequest request, TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_UPDATE_NAME_GENDER, tag, request, listener);
    }

    /**
     * update photo
     */
    public static void updateMemberPhoto(UpdateMemberPhotoRequest request, Callback callback) {
        // Builds its URL from RELEASE_URL directly and takes a raw Callback, so the reply bypasses
        // TengFeiHttpListener's status and message handling and the caller must read it itself.
        CommonRequest.upLoadImageFile(HttpUrlConfig.RELEASE_URL + "mobile-passager/passenger/api/rest/uploadPhoto"
                , request, callback);
    }

    /**
     * 请求用户钱包信息
     *
     * @param tag
     * @param listener
     */
    public static void postWalletInfo(Object tag, TengFeiHttpListener listener) {
        // Same request type and account lookup as postLoadMemberInfo; only the endpoint differs.
        GetMemberInfoRequest getMemberInfoRequest = new GetMemberInfoRequest();

        getMemberInfoRequest.setPhone(TFUtil.getMemberAccount());
        CommonRequest.sendPostRequest(URLConstant.GET_WALLET_INFO, tag, getMemberInfoRequest, listener);
    }

    /**
     * 请求行程列表
     *
     * @param tag
     * @param listener
     */
    public static void getRouteList(Object tag, GetOrdersRequest request, TengFeiHttpListener listener) {
        // Raw HashMap of string values. What matters is the order of the puts, because the sign is
        // computed partway through them.
        HashMap parameterMap = new HashMap();
        parameterMap.put("passengerId", String.valueOf(request.getPassengerId()));
        parameterMap.put("page", String.valueOf(request.getPage()));
        parameterMap.put("rows", String.valueOf(request.getRows()));
        parameterMap.put("appKey", URLConstant.wxJKAppKey);
        // The sign is computed from passengerId, page, rows and appKey only. It is added after
        // them, and appId is added after it, so neither sign nor appId is covered.
        parameterMap.put("sign", SecurityUtils.getMapKV(parameterMap));
        parameterMap.put("appId", URLConstant.wxJKAppId);
        // All parameters, sign included, are encoded into the query string, and the body argument
        // is null.
        CommonRequest.sendGetRequestNoDefault(URLConstant.GET_ROUTE_LIST + "?"
                + Utils.hashToGetParam(parameterMap), tag, null, listener);

    }

    //分享给好友
    public static void shareFriend(Object tag, ShareRequest request, TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_SHARED_FRIEND, tag, request, listener);
    }

    //获取广告
    public static void getActivityList(Object tag, GetMessageRequest request, TengFeiHttpListener listener) {
        // A separate map gathers the signed fields: page, limit, longitude, latitude and appKey.
        // The request object itself is what is sent, so any of its other fields go out unsigned.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(request.getPage()));
        map.put("limit", String.valueOf(request.getLimit()));
        map.put("longitude", request.getLongitude());
        map.put("latitude", request.getLatitude());
        map.put("appKey", request.getAppKey());
        // The sign is stored on the request before sending, so it is carried along with the fields
        // it covers.
        request.setSign(SecurityUtils.getMapKV(map));
        CommonRequest.sendGetRequestNoDefault(URLConstant.GET_ACTIVITY, tag, request, listener);
    }

    /**
     * 更新反馈信息
     */
    public static void updateFeedBack(FeedBackRequest request, Callback callback) {
        // Like the photo upload, this takes a raw Callback, so the feedback reply does not pass
        // through TengFeiHttpListener.
        CommonRequest.uploadFeedBack(HttpUrlConfig.RELEASE_URL + "/mobile-passager/access/order/feedback"
                , request, callback);
    }

    /**
     * 切换版本
     *
     * @param tag
     * @param request
     * @param listener
     */
    public static void updateEcnEcp(Object tag, UpdateEcnEcpRequest request,
                                    TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.UPDATE_ECN_ECP, tag, request, listener);
    }

    /**
     * 获得账号明细
     *
     * @param tag
     * @param request
     * @param listener
     */
    public static void getPagePaymentsByMember(Object tag, GetBillListRequest request,
                                               TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_PAGE_PAYMENTS_BY_MEMBER, tag, request, listener);
    }

    /**
     * 获得账号优惠券
     *
     * @param tag
     * @param request
     * @param listener
     */
    public static void getQueryCoupons(Object tag, GetCouponListRequest request,
                                       TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_COUPONS, tag, request, listener);
    }


    /**
     * 获得账户充值配置文件
     */
    public static void getRechargeMoney(Object tag,
                                        TengFeiHttpListener listener) {
        // Sends no body; the null stands where other calls pass a request object.
        CommonRequest.sendPostRequest(URLConstant.GET_RECHARGE_MONEY, tag, null, listener);
    }

    /**
     * 兑换优惠码
     *
     * @param tag
     * @param listener
     */
    public static void getDuiHuanYouhuima(GetCouponRequest request, Object tag,
                                          TengFeiHttpListener listener) {
        // From here on, the arguments come in the order request, tag, listener, not tag first as
        // in the methods above.
        CommonRequest.sendPostRequest(URLConstant.GET_DUI_HUAN_YOUHUIMA, tag, request, listener);
    }

    /**
     * 请求获取alipay预付款信息
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void rechargeAccountByAlipay(RechargeRequest request, Object tag,
                                               TengFeiHttpListener listener) {
        // Uses the NoDefault POST variant, while rechargeAccountByWeixin below uses
        // sendPostRequest with the same RechargeRequest type.
        CommonRequest.sendPostRequestNoDefault(URLConstant.GET_ALIPAY_PREPAY, tag, request, listener);
    }


    /**
     * 请求获取weixin pay预付款信息
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void rechargeAccountByWeixin(RechargeRequest request, Object tag,
                                               TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_WEIXIN_PREPAY, tag, request, listener);
    }

    /**
     * 获取我使用的他人账号
     *
     * @param tag
     * @param listener
     */
    public static void getAccountBeUsedByMe(AccoutBeUsedByMeRequest request, Object tag,
                                            TengFeiHttpListener listener) {
        // Shared-account lookups here and in getMineAccountForOthers, getRouteListByAccount and
        // getRouteListForOthers go through sendGetRequest with the request object. The changes
        // (delete, stop, create, update, pay) go through sendPostRequest.
        CommonRequest.sendGetRequest(URLConstant.GET_ACCOUNT_BE_USED_BY_ME, tag, request, listener);
    }


    /**
     * 获得我的账户信息
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void getMineAccountForOthers(MineAccoutForOthersRequest request, Object tag,
                                               TengFeiHttpListener listener) {
        CommonRequest.sendGetRequest(URLConstant.GET_MINE_ACCOUNT_FOR_OTHERS, tag, request, listener);
    }

    /**
     * 删除共享账号
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void getDeleteSharedAccount(DeleteSharedAccountRequest request, Object tag,
                                              TengFeiHttpListener listener) {
        // The caller's DeleteSharedAccountRequest decides which shared account is removed; nothing
        // is added here.
        CommonRequest.sendPostRequest(URLConstant.GET_DELETE_SHARED_ACCOUNT, tag, request, listener);
    }

    /**
     * 停止共享账号
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void stopShareAccount(StopShareRequest request, Object tag,
                                        TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_STOP_SHARE_ACCOUNT, tag, request, listener);
    }

    /**
     * 获得账户下的行程信息
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void getRouteListByAccount(GetRouteListByAccoutRequest request, Object tag,
                                             TengFeiHttpListener listener) {
        CommonRequest.sendGetRequest(URLConstant.GET_ROUTE_LIST_BY_ACCOUNT, tag, request, listener);
    }

    /**
     * 创建共享账户
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void postCreateSharedAccout(CreateSharedAccountRequest request, Object tag,
                                              TengFeiHttpListener listener) {
        // The endpoint name refers to an enterprise member, and that endpoint is what creates the
        // shared account.
        CommonRequest.sendPostRequest(URLConstant.GET_CREAT_ENTERPRISE_MEMBER, tag, request, listener);
    }

    /**
     * 更新共享账号
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void postUpdateSharedAccout(UpdateSharedAccountRequest request, Object tag,
                                              TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_UPDATE_ENTERPRISE_MEMBER, tag, request, listener);
    }

    /**
     * 获得共享账号下的行程
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void getRouteListForOthers(GetRouteListForOthersRequest request, Object tag,
                                             TengFeiHttpListener listener) {
        CommonRequest.sendGetRequest(URLConstant.GET_ROUTE_LIST_FOR_OTHERS, tag, request, listener);
    }

    /**
     * 使用好友支付
     *
     * @param request
     * @param tag
     * @param listener
     */
    public static void postPayBySharedAccout(PayBySharedAccountRequest request, Object tag,
                                             TengFeiHttpListener listener) {
        CommonRequest.sendPostRequest(URLConstant.GET_ZHIFU_BY_SHARED_ACCOUNT, tag, request, listener);
    }


    /**
     * 获得后付款票据
     */
    public static void getClinentPayData(GetClientPayDataRequest request, Object tag,
                                         TengFeiHttpListener listener) {
        // Same signing pattern as getRouteList: the sign covers orderId and appKey, then appId is
        // appended unsigned and everything goes into the query string.
        HashMap parameterMap = new HashMap();
        parameterMap.put("orderId", String.valueOf(request.getOrderId()));
        parameterMap.put("appKey", URLConstant.wxJKAppKey);
        parameterMap.put("sign", SecurityUtils.getMapKV(parameterMap));
        parameterMap.put("appId", URLConstant.wxJKAppId);
        CommonRequest.sendGetRequestNoDefault(URLConstant.GET_CLIENT_PAY_DATA + "?" + Utils.hashToGetParam(parameterMap), tag, null, listener);
    }

}
