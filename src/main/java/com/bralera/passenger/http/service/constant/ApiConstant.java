/*
 * Holds the relative request paths the passenger app's HTTP layer uses, grouped into three nested
 * holder classes: account and profile calls, app settings with ad and product-category lookups,
 * and the ride flow from fare estimate and order creation through driver tracking, payment, review
 * and emergency help. Each value is only a path string; the host it is joined to is not set here.
 * Every field is a static final String literal, so it is a compile-time constant that Java copies
 * into each class that reads it, and changing a value needs those callers recompiled too.
 */
package com.bralera.passenger.http.service.constant;

/**
 * Nothing in this class creates an instance; the nested classes are reached by qualified name, for
 * example ApiConstant.MainApi.API_USER_CANCEL, and their constants need no enclosing instance
 * because they are compile-time constants.
 */
public class ApiConstant {

    /**
     * Login, member profile, avatar upload, verification code and emergency contact endpoints;
     * most sit under the /mobile-passager prefix while the last two use /member/api/rest/v3.
     */
    public class AccountApi{

        public static final String API_USER_LOGIN = "/mobile-passager/passenger/api/rest/login";

        public static final String API_GET_USERINFO = "/mobile-passager/passenger/api/rest/memberInfo";

        public static final String API_GET_EMERGENCY = "/mobile-passager/access/emergency/findall";

        public static final String API_MOD_EMERGENCY = "/mobile-passager/access/emergency/modify";

        public static final String API_UPDATE_USERINFO = "/mobile-passager/passenger/api/rest/updateNameGender";

        public static final String API_UPLOAD_AVATAR = "/mobile-passager/passenger/api/rest/uploadPhoto";

        public static final String API_USER_GETVERIFY = "/mobile-passager/passenger/api/rest/getCode";

        public static final String API_USER_APPSETTING = "/member/api/rest/v3/getAppSetting";

        public static final String API_USER_GETCOMPANYIDANDNAME = "/member/api/rest/v3/getCompanyIdAndName";
    }

    /**
     * Configuration lookups made outside any order: the advert list and the product categories.
     */
    public class AppSettingApi{
        //广告列表
        public static final String API_ADS_LIST = "/mobile-passager/passenger/config/getAdvert";
        public static final String API_PRODUCT_CATEGORY = "/mobile-passager/access/product/getproductcategory";
    }

    /**
     * Endpoints for the ride lifecycle; they span several roots (/mobile-passager, /member,
     * /api/zhuanche, /wx/api, /gpspoint), so entries cannot be rebuilt from one shared prefix.
     */
    public class MainApi{

        /**
         * Two payment pre-order paths, one per payment channel, sit side by side; another
         * payment-related path, API_USER_CLIENTPAYDATA, is further down.
         */
        public static final String API_USER_WXAFTERPAY = "/mobile-passager/pay/wechat/payorderwxpre";

        public static final String API_USER_ALIAFTERPAY = "/mobile-passager/pay/alipay/payorderalipre";

        public static final String API_USER_LISTVALIDCOUPONSBYPASSENGER = "/api/zhuanche/listValidCouponsByPassenger";

        public static final String API_USER_REPORT = "/mobile-passager/access/order/feedback";

        public static final String API_USER_GETDRIVERPLACE = "/gpspoint/driver/getDriverPlace";

        public static final String API_USER_REVIEW = "/mobile-passager/access/order/review";

        public static final String API_USER_CHECKACCOUNT = "/api/zhuanche/v4/checkAccount";

        public static final String API_USER_FINDONE = "/wx/api/zhuanche/findOne";

        public static final String API_USER_GETCITY = "/mobile-passager/passenger/config/getHotCity";

        public static final String API_USER_GETORDERNO = "/mobile-passager/access/order/getorderno";

        public static final String API_USER_CREATEORDER = "/mobile-passager/access/order/createorder";

        public static final String API_USER_CREATEZHUANCHE = "mobile-passager/member/order/createOrder";

        public static final String API_USER_CANCEL = "/mobile-passager/access/order/cancelorder";

        public static final String API_USER_UPDATEZHUANCHE = "mobile-passager/member/order/cancelOrder";

        public static final String API_USER_GETNEWPRICE = "/wx/api/zhuanche/getNewPrice";

        public static final String API_USER_ORDERSTATUS = "/mobile-passager/access/order/findorderstatus";

        public static final String API_USER_OUTTER_ALARM = "/member/api/rest/v3/alarmHelpNoOrder";
        public static final String API_USER_ORDERDETAIL = "/mobile-passager/access/order/findonebyorderid";

        public static final String API_USER_ESTIMATEFARE = "/mobile-passager/access/price/estimateprice";
        public static final String API_USER_QUERYDRIVER = "/mobile-passager/access/driver/driversite";
        public static final String API_USER_GETROUTE = "mobile-passager/gps/seachOrderLocus";


        public static final String API_USER_HISTORY = "/mobile-passager/access/order/findpagebycondition";


        public static final String API_USER_QUERYNEARBYDRIVER = "/mobile-passager/access/driver/queryneardrivers";

        public static final String API_USER_ALARMHELP = "/member/api/rest/v3/alarmHelp";

        public static final String API_USER_CHECKTASK = "/wx/api/zhuanche/finishTask";

        public static final String API_USER_CLIENTPAYDATA = "/wx/api/zhuanche/clientPayData";

        public static final String API_USER_QUERYNEARDRIVER = "/mobile-passager/gps/searcheCarByOrder";

        public static final String API_USER_SAFELY = "/member/api/rest/v3/safely";

        public static final String API_PAUSE_SHARE_ACCOUNT = "member/api/rest/v3/suspendEnterpriseMemberById";

        public static final String API_USER_BINDDEVICE = "/member/api/rest/v4/bindDevice";

        public static final String API_USER_FINISHHELPTASK = "/api/zhuanche/v4/finishHelpTask";

        public static final String API_USER_ORDERS_FINDONE = "/wx/api/errand/v2/orders/findOne";

        public static final String API_USER_FINDORDERS = "/wx/api/zhuanche/findOrders";

    }


}
