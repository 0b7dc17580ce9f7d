/*
 * Holds one point and a service category for the nearby-driver query. A point that is never set
 * stays 0.0, 0.0.
 */
package com.bralera.passenger.data.main;

/**
 * Nearby-driver request body for one point and service category.
 */
public class QueryNearbyDriverBody {

  private double latitude;
  private double longitude;
  /**
   * Text, the same type as EstimateFareBody.productCategoryId.
   */
  private String productCategoryId;

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String getProductCategoryId() {
    return productCategoryId;
  }

  public void setProductCategoryId(String productCategoryId) {
    this.productCategoryId = productCategoryId;
  }
}
