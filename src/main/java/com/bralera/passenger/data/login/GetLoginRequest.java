/*
 * Holds the six string values of the OkHttp login request. Because token signs the other values,
 * changing any other field after token is set leaves a signature that no longer matches the values
 * sent.
 */
package com.bralera.passenger.data.login;

/**
 * Request body of the OkHttp login; token carries the SHA1 signature MainReqAction.postLogin
 * computes over the other values.
 */
public class GetLoginRequest {

    private String phone;
    private String code;
    private String appKey;
    private String appversion;
    private String token;
    /**
     * Text like every other field, so the caller converts a numeric time to a String before
     * setting it.
     */
    private String timestamp;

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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
