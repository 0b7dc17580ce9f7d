/*
 * Key strings for Intent extras, shared so that the code putting a value into an Intent and the
 * code reading it use the same name. Only the string values matter at runtime. Changing one means
 * extras put under the old value are no longer found. Two constants must never share a value, or
 * their extras would overwrite each other in the same Intent.
 */
package com.bralera.passenger.constants;

public interface IntentConstant {

    String INTENT_TYPE = "intent_type";
    String INTENT_DATA = "intent_data";
    String INTENT_TITLE = "intent_title";
    String INTENT_CONTENT = "intent_content";
    String INTENT_PHONE = "intent_phone";
    String INTENT_PICKUPTIME = "intent_pickuptime";

    String INTENT_ORDERNO = "intent_orderNo";
    String INTENT_PRODUCTID = "intent_product_id";
    String INTENT_CITY = "intent_city";
    String INTENT_CARTYPEID = "intent_carTypeId";
    String INTENT_CARTYPENAME = "intent_carTypeName";
    String INTENT_COUPONBEAN = "intent_CouponBean";
    String INTENT_ORDERNEWPRICE = "intent_OrderNewPrice";
    String INTENT_PEOPLE = "intent_people";

    String INTENT_ORDERID = "intent_orderId";
    String INTENT_PASSENGER_PHONE = "intent_passenger_phone";
    String INTENT_ORDER_TYPE = "intent_order_type";
    String INTENT_ORDER_DETAIL = "intent_order_detail";


    String INTENT_STARTPOIINFO = "intent_startPoiInfo";
    String INTENT_ENDPOIINFO = "intent_endPoiInfo";
    String INTENT_AREAID = "intent_areaId";
    String INTENT_POIADDRESS = "intent_poiaddress";
    String INTENT_APPOINT = "intent_appinttime";


    String INTENT_MILE = "intent_mile";
    String INTENT_MIN = "intent_min";
    String INTENT_STREET = "intent_street";
    String INTENT_WEB_URL = "intent_web_url";
    String INTENT_WEB_TITLE = "intent_web_title";
    String INTENT_WEB_DATA = "intent_web_data";
}
