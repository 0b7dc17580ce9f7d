/*
 * Holds the fare estimate request: both route ends as latitude/longitude pairs, head count, time,
 * service category and passenger. Unlike CreateOrderBody it carries no addresses or product list.
 * The coordinates, people, appointmentTime and passengerId it shares with CreateOrderBody let an
 * estimate and the order that follows be filled from the same inputs.
 */
package com.bralera.passenger.data.main;

/**
 * Fare estimate request body; appointmentTime 0 means now.
 */
public class EstimateFareBody {

  /**
   * Coordinates only; a point that is never set stays 0.0, 0.0.
   */
  private double startLat;
  private double startLng;
  private double endLat;
  private double endLng;
  private int people;
  private long appointmentTime;
  /**
   * Text here and in QueryNearbyDriverBody, while passengerId below is a long.
   */
  private String productCategoryId;
  private long passengerId;

  public double getStartLat() {
    return startLat;
  }

  public void setStartLat(double startLat) {
    this.startLat = startLat;
  }

  public double getStartLng() {
    return startLng;
  }

  public void setStartLng(double startLng) {
    this.startLng = startLng;
  }

  public double getEndLat() {
    return endLat;
  }

  public void setEndLat(double endLat) {
    this.endLat = endLat;
  }

  public double getEndLng() {
    return endLng;
  }

  public void setEndLng(double endLng) {
    this.endLng = endLng;
  }

  public int getPeople() {
    return people;
  }

  public void setPeople(int people) {
    this.people = people;
  }

  public long getAppointmentTime() {
    return appointmentTime;
  }

  public void setAppointmentTime(long appointmentTime) {
    this.appointmentTime = appointmentTime;
  }

  public String getProductCategoryId() {
    return productCategoryId;
  }

  public void setProductCategoryId(String productCategoryId) {
    this.productCategoryId = productCategoryId;
  }

  public long getPassengerId() {
    return passengerId;
  }

  public void setPassengerId(long passengerId) {
    this.passengerId = passengerId;
  }
}
