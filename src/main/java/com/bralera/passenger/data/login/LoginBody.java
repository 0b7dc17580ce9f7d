/*
 * Holds the seven values of the JSON login request. Every field is a String, so numeric ids and
 * versions are sent as text. Gson takes each JSON key from the field name.
 */
package com.bralera.passenger.data.login;

/**
 * Login request body (JSON, Gson field names); cId is the company id and chanelType the
 * channel, spelled as the server expects.
 */
public class LoginBody {

    private String phone;
    private String code;
    private String token;
    /**
     * Renaming this field or chanelType changes the key Gson writes. Its accessors getcId and
     * setcId keep the lower-case c of the field.
     */
    private String cId;
    private String chanelType;
    /**
     * Spelled appVersion here but appversion in GetLoginRequest; each body keeps its own key
     * spelling.
     */
    private String appVersion;
    private String deviceNo;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getChanelType() {
        return chanelType;
    }

    public void setChanelType(String chanelType) {
        this.chanelType = chanelType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
