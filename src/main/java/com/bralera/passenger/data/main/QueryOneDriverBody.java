/*
 * Request body naming a driver, a product category and an order; both ids are primitive longs, so
 * unset values read as 0, while productCategoryId stays null until set.
 */
package com.bralera.passenger.data.main;

public class QueryOneDriverBody {

  long driverId;
  String productCategoryId;
  long orderId;

  public long getDriverId() {
    return driverId;
  }

  public void setDriverId(long driverId) {
    this.driverId = driverId;
  }

  public String getProductCategoryId() {
    return productCategoryId;
  }

  public void setProductCategoryId(String productCategoryId) {
    this.productCategoryId = productCategoryId;
  }

  public long getOrderId() {
    return orderId;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }
}
