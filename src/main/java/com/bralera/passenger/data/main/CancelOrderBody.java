/*
 * Mutable request body naming the order to cancel, the passenger phone, the product category id
 * and the cancel cause, with plain accessors.
 */
package com.bralera.passenger.data.main;

public class CancelOrderBody {

  /**
   * Fields are package-private, so same-package code can set them directly; the primitive order id
   * reads as 0 when unset.
   */
  long orderId;
  String passengerPhone;
  String productCategoryId;
  String cancelCause;

  public long getOrderId() {
    return orderId;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public String getPassengerPhone() {
    return passengerPhone;
  }

  public void setPassengerPhone(String passengerPhone) {
    this.passengerPhone = passengerPhone;
  }

  public String getProductCategoryId() {
    return productCategoryId;
  }

  public void setProductCategoryId(String productCategoryId) {
    this.productCategoryId = productCategoryId;
  }

  public String getCancelCause() {
    return cancelCause;
  }

  public void setCancelCause(String cancelCause) {
    this.cancelCause = cancelCause;
  }
}
