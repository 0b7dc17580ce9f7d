/*
 * Holds the create-order request. It names who books (passengerId, passengerName, passengerPhone)
 * and who rides (userPhone), when the ride is, and both route ends as an address plus latitude and
 * longitude. It also carries the chosen products, the channel, an order number and the head count.
 * The class only stores values and checks nothing: numeric fields never set stay 0 and references
 * stay null.
 */
package com.bralera.passenger.data.main;

import com.bralera.passenger.data.product.Product;

import java.util.List;

/**
 * Create-order request body. userPhone is the person who rides (it may differ from the
 * passenger who books); appointmentTime 0 means now.
 */
public class CreateOrderBody {

  private long passengerId;
  private String passengerName;
  private String passengerPhone;
  private String userPhone;
  /**
   * Any value other than 0 is passed through unchanged; this class converts no time unit.
   */
  private long appointmentTime;
  private String startAddress;
  /**
   * Each end is given twice, as text in startAddress or endAddress and as a coordinate pair;
   * nothing here checks that the two agree.
   */
  private double startLat;
  private double startLng;
  private String endAddress;
  private double endLat;
  private double endLng;
  /**
   * Stored by reference, so changing the caller's list after setProducts also changes what this
   * body sends.
   */
  private List<Product> products;
  private int channel;
  private String orderNo;
  /**
   * A head count that stays 0 if never set.
   */
  private int people;

  public long getPassengerId() {
    return passengerId;
  }

  public void setPassengerId(long passengerId) {
    this.passengerId = passengerId;
  }

  public String getPassengerName() {
    return passengerName;
  }

  public void setPassengerName(String passengerName) {
    this.passengerName = passengerName;
  }

  public String getPassengerPhone() {
    return passengerPhone;
  }

  public void setPassengerPhone(String passengerPhone) {
    this.passengerPhone = passengerPhone;
  }

  public String getUserPhone() {
    return userPhone;
  }

  public void setUserPhone(String userPhone) {
    this.userPhone = userPhone;
  }

  public long getAppointmentTime() {
    return appointmentTime;
  }

  public void setAppointmentTime(long appointmentTime) {
    this.appointmentTime = appointmentTime;
  }

  public String getStartAddress() {
    return startAddress;
  }

  public void setStartAddress(String startAddress) {
    this.startAddress = startAddress;
  }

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

  public String getEndAddress() {
    return endAddress;
  }

  public void setEndAddress(String endAddress) {
    this.endAddress = endAddress;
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

  public List<Product> getProducts() {
    return products;
  }

  public void setProducts(List<Product> products) {
    this.products = products;
  }

  public int getChannel() {
    return channel;
  }

  public void setChannel(int channel) {
    this.channel = channel;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public int getPeople() {
    return people;
  }

  public void setPeople(int people) {
    this.people = people;
  }
}
