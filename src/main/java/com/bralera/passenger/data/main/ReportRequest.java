package com.bralera.passenger.data.main;

/**
 * Problem report about a trip; the passenger id travels as a String, the order id as a number.
 */
public class ReportRequest {

  private String content;
  /**
   * Text here, though CreateOrderBody and EstimateFareBody hold the passenger id as a long, so it
   * must be converted, e.g. with String.valueOf.
   */
  private String passengerId;
  private long orderId;
  private String type;

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getPassengerId() {
    return passengerId;
  }

  public void setPassengerId(String passengerId) {
    this.passengerId = passengerId;
  }

  public long getOrderId() {
    return orderId;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
