/*
 * Extends ResponseData; its data field holds one GetMessageResponseData payload, with a plain
 * getter and setter.
 */
package com.bralera.passenger.data.message;

import com.base.tenfei.okhttp.response.ResponseData;

public class GetMessageResponse extends ResponseData {

  private GetMessageResponseData data;

  public GetMessageResponseData getData() {
    return data;
  }

  public void setData(GetMessageResponseData data) {
    this.data = data;
  }
}
