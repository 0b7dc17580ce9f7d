/*
 * Request body carrying one boxed order id, which stays null until set.
 */
package com.bralera.passenger.data.main;

public class OrderStatusBody {

  Long orderId;

  public Long getOrderId() {
    return orderId;
  }

  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }
}
