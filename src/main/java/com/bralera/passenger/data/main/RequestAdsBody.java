/*
 * Request body carrying a single type string, null until setType is called.
 */
package com.bralera.passenger.data.main;

public class RequestAdsBody {

  String type;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
