/*
 * Holds one activity list query: the page number and page size, the user's position, the app key
 * and the request signature. The coordinates are held as strings, unlike the doubles in
 * CategoryRequestBody, so their text format is whatever the caller passes. The ints start at 0 and
 * the strings at null, and nothing checks them.
 */
package com.bralera.passenger.data.message;

/**
 * Activity list query; sign is computed by MainReqAction.getActivityList over the other values,
 * so set them first.
 */
public class GetMessageRequest {

  private int page;
  private int limit;
  private String longitude;
  private String latitude;
  private String appKey;
  /**
   * Stays null until set, and a sign made before the other fields reach their final values will
   * not match them.
   */
  private String sign;

  public int getPage() {
    return page;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public String getAppKey() {
    return appKey;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public String getSign() {
    return sign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }
}
