package com.bralera.passenger.data.main;

/**
 * Trip review request body; degree is 10 bad, 20 good, 30 average.
 */
public class ReviewRequest {

  private long orderId;
  /**
   * The setter stores any int unchecked, so pass only 10, 20 or 30.
   */
  private int degree;

  public long getOrderId() {
    return orderId;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public int getDegree() {
    return degree;
  }

  public void setDegree(int degree) {
    this.degree = degree;
  }
}
