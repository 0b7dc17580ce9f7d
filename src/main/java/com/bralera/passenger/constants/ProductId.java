package com.bralera.passenger.constants;

public interface ProductId {
    String NET_HAILING_TAG = "P2";//网约车类
    String TAXI_TAG = "P1";//普通出租车类
    /**
     * Codes are built as category + Q + P, for example J1 + Q1 + P2 = J1Q1P2.
     */
    String HAILING_REALTIME = "J1Q1";//实时用车
    String HAILING_REALTIME_NET = "J1Q1P2";//实时用车 网约车
    String HAILING_REALTIME_TAXI = "J1Q1P1";//实时用车 普通出租车
    String HAILING_APPOINT = "J1Q2";//预约用车
    String HAILING_APPOITN_NET = "J1Q2P2";//预约用车 网约车
    String HAILING_APPOINT_TAXI = "J1Q2P1";//预约用车 普通出租车
    /**
     * These are Q codes only, with no category prefix or P part.
     */
    String DESIGNATED_SINGLE = "Q1";//指定单次-包车
    String DESIGNATED_MULTI = "Q2";//指定单次-多次用车
    String DESIGNATED_INCITY_SINGLE = "J2Q1P1";//市内-单次包车
    String DESIGNATED_CROSSCITY_SINGLE = "J2Q1P2";//跨城-单次包车
    String DESIGNATED_INCITY_MULTI = "J2Q2P1";//市内-多次包车
    String DESIGNATED_CROSSCITY_MULTI = "J2Q2P2";//跨城-多次包车
    String SHUTTLE = "J3Q1P1";//接待

    String CHOOSEALL = "CHOOSE_ALL";//全部  筛选全部车图使用
}
