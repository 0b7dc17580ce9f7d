/*
 * Holds the app's keys, the names of the login request fields and the endpoint URLs as static
 * final strings. Most URLs are built by joining paths onto HttpUrlConfig.RELEASE_URL. They fall
 * into three groups: the v3 and v4 member REST APIs, the wx-prefixed zhuanche and sales paths, and
 * two paths for upload and feedback that MainReqAction spells out on its own.
 */
package com.bralera.passenger.okhttp;

import com.bralera.passenger.http.config.HttpUrlConfig;

public class URLConstant {

    /**
     * postLogin both signs APP_KEY and sends it, while SECURE_KEY enters the login signature only.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SECURE_KEY = "YOUR_SECURE_KEY";
    public static final String WxAppId = "YOUR_WX_APP_ID";
    /**
     * wxJKAppKey goes into the sign of the signed GET calls, and wxJKAppId is appended after the
     * sign is computed.
     */
    public static final String wxJKAppId = "YOUR_WXJK_APP_ID";
    public static final String wxJKAppKey = "YOUR_WXJK_APP_KEY";
    public static final String wxJKSignKey = "YOUR_WXJK_SIGN_KEY";

    /**
     * These match the names of the four values postLogin fills in: token, timestamp, app key and
     * app version.
     */
    public static final String HEAD_TOKEN = "token";
    public static final String HEAD_TIMESTAMP = "timestamp";
    public static final String HEAD_APP_KEY = "appKey";
    public static final String HEAD_APP_VERSION = "appversion";

    /**
     * 新浪分享
     */
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";      // 应用的APP_KEY
    /**
     * A full URL used as is, without the base prefix.
     */
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";      // 应用的回调页

    public static final String BASE_URL_WEB = HttpUrlConfig.RELEASE_URL;
    /**
     * No separator is inserted, so the base must end in a slash; for example, a base "B/" gives
     * "B/wx".
     */
    public static final String BASE_URL_WEB_WEIXIN = BASE_URL_WEB + "wx";

    //优惠活动
    public static final String eventHost = BASE_URL_WEB_WEIXIN + "/api/sales";

    /**
     * The versioned member APIs hang directly off the base, without the wx segment. The sub-paths
     * below then start with "/".
     */
    public static final String API_V3 = BASE_URL_WEB + "member/api/rest/v3";
    public static final String API_V4 = BASE_URL_WEB + "member/api/rest/v4";

    /**
     * The route-list and client-pay endpoints built on this prefix are the ones MainReqAction
     * signs with the wx keys.
     */
    public static final String API_ZHUANCHE = BASE_URL_WEB_WEIXIN + "/api/zhuanche";

    //获取验证码
    public static final String GET_CODE = API_V3 + "/getCode";

    //登陆
    public static final String GET_LOGIN = API_V3 + "/login";

    //会员信息
    public static final String GET_MEMBERINFO = API_V3 + "/memberInfo";

    //update memberInfo
    public static final String GET_UPDATE_NAME_GENDER = API_V3 + "/updateNameGender";

    //上传头像
    public static final String GET_UPLOAD_PHOTO = API_V3 + "/uploadPhoto";

    //请求用户钱包信息
    public static final String GET_WALLET_INFO = API_V3 + "/sizeMoney";

    //请求行程列表
    public static final String GET_ROUTE_LIST = API_ZHUANCHE + "/findOrders";
    //获取附近司机位置
    public static final String QUERYNEARDRIVER = API_ZHUANCHE + "/queryNearDrive";

    public static final String GETAPPSETTING = API_V3 + "/queryNearDrive";

    //分享给好友
    public static final String GET_SHARED_FRIEND = API_V3 + "/shareSuccess";

    //获得账号费用明细等
    public static final String GET_BILL_LIST = API_V3 + "/pagePaymentsByMember";

    //反馈意见
    public static final String GET_FEED_BACK = API_V3 + "/feedback";

    //优惠活动
    public static final String GET_ACTIVITY = eventHost + "/queryActivity";

    //切换模式
    public static final String UPDATE_ECN_ECP = API_V3 + "/updateEcnEcp";

    /**
     * 获取账号充值卡记录
     */
    public static final String GET_PAGE_PAYMENTS_BY_MEMBER = API_V3 + "/pagePaymentsByMember";

    /**
     * 获取优惠券列表
     */
    public static final String GET_COUPONS = API_V3 + "/queryCoupons";

    /**
     * 兑换优惠码
     */
    public static final String GET_DUI_HUAN_YOUHUIMA = API_V3 + "/exchangeCouponByCode";
    /**
     * 获得账号充值配置文件
     */
    public static final String GET_RECHARGE_MONEY = API_V3 + "/sizeMoney";

    /**
     * 请求获取alipay prePay订单信息
     */
    public static final String GET_ALIPAY_PREPAY = API_V3 + "/pay/alipay/prepay";

    /**
     * 请求获取weixin支付信息
     */
    public static final String GET_WEIXIN_PREPAY = API_V3 + "/pay/wx/prepay";

    /**
     * 获取我使用的他人账号
     */
    public static final String GET_ACCOUNT_BE_USED_BY_ME = API_V3 + "/findClientPhone";

    /**
     * 得到我开通的服务
     */
    public static final String GET_MINE_ACCOUNT_FOR_OTHERS = API_V3 + "/findEnterpriseId";

    /**
     * 删除共享账号
     */
    public static final String GET_DELETE_SHARED_ACCOUNT = API_V3 + "/deleteEnterpriseMemberById";

    /**
     * 停止账号共享
     */
    public static final String GET_STOP_SHARE_ACCOUNT = API_V3 + "/suspendEnterpriseMemberById";

    /**
     * 获得账户下的行程列表
     */
    public static final String GET_ROUTE_LIST_BY_ACCOUNT = API_V3 + "/findOrderEnterpriseMemberById";

    /**
     * getClinentPayData appends "?" and the signed query string to this URL.
     */
    public static final String GET_CLIENT_PAY_DATA = API_ZHUANCHE + "/clientPayData";
    /**
     * 创建被代叫人账号
     */
    public static final String GET_CREAT_ENTERPRISE_MEMBER = API_V3 + "/createEnterpriseMember";
    /**
     * 更新被代叫人账号
     */
    public static final String GET_UPDATE_ENTERPRISE_MEMBER = API_V3 + "/updateEnterpriseMember";
    /**
     * 好友帮我支付
     */
    public static final String GET_ZHIFU_BY_SHARED_ACCOUNT = API_V3 + "/finishHelpTask";
    /**
     * 获得代叫人员下的代叫行程信息
     */
    public static final String GET_ROUTE_LIST_FOR_OTHERS = API_V3 + "/findOrderByEnterpriseId";
}
