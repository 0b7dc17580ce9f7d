/*
 * Holds one int status with no setter; unset, it reads 0.
 */
package com.bralera.passenger.data.main;

public class OrderStatusResponse {

  int status;

  public int getStatus() {
    return status;
  }
}
