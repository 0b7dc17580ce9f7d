/*
 * Key strings for values saved in preferences. The stored value, not the constant name, is what
 * identifies the data on the device. Changing a value leaves data saved under the old key
 * unreachable, and two constants with the same value would overwrite each other's data.
 */
package com.bralera.passenger.constants;

public interface PreferenceConstant {

    String PREFERENCE_ISHAVAORDERNOFINSH = "PREFERENCE_isHavaOrderNoFinsh";
    String PREFERENCE_DAIJIA = "PREFERENCE_daijia";
    String PREFERENCE_ZUCHE = "PREFERENCE_zuche";
    String PREFERENCE_ZHUANCHE = "PREFERENCE_zhuanche";
    String PREFERENCE_PAOTUI = "PREFERENCE_paotui";

    String PREFERENCE_ERRANDFIXPRICE = "PREFERENCE_errandFixPrice";
    String PREFERENCE_FREIGHT = "PREFERENCE_freight";
    String PREFERENCE_SHAREURL = "PREFERENCE_shareURL";
    String PREFERENCE_SHARECONTENT = "PREFERENCE_shareContent";
    String PREFERENCE_SHARETITLE = "PREFERENCE_shareTitle";
    String PREFERENCE_SHAREIMAGET = "PREFERENCE_shareImaget";
    String PREFERENCE_CUSTOMTITLE = "PREFERENCE_customTitle";
    String PREFERENCE_CUSTOMCONTENT = "PREFERENCE_customContent";
    String PREFERENCE_PARTNER = "PREFERENCE_partner";
    String PREFERENCE_ABOUTWEB = "PREFERENCE_aboutWeb";
    String PREFERENCE_ABOUTTEL = "PREFERENCE_aboutTel";
    String PREFERENCE_ABOUTIMAGE = "PREFERENCE_aboutImage";
    String PREFERENCE_COMPANYID = "PREFERENCE_companyId";
    String PREFERENCE_COMPANYNAME = "PREFERENCE_companyName";
    String PREFERENCE_BINDDEVICE= "PREFERENCE_bindDevice";

    /**
     * TFUtils saves and reads its token under TFConstant.TF_TOKEN, which is a different key from
     * this one.
     */
    String PREFERENCE_TOKEN = "PREFERENCE_token";
    String PREFERENCE_TOKEN_DID = "PREFERENCE_TOKEN_DID";
    String USER_DATA = "USER_DATA";
    String PREFERENCE_LONGITUDE ="PREFERENCE_LONGITUDE";
    String PREFERENCE_LATITUDE ="PREFERENCE_LATITUDE";
    /**
     * The stored key is PREFERENCE_CITY1, which differs from the constant's name; data is found
     * only under this exact string.
     */
    String PREFERENCE_CITY ="PREFERENCE_CITY1";
    String PREFERENCE_GETUIID ="PREFERENCE_getuiid";
    String WX_PAY_FROM ="wxPayFrom";
    String PREFERENCE_GUIDE ="PREFERENCE_GUIDE";
}
