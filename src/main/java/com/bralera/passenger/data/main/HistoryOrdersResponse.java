/*
 * Read-only page of GetOrdersData plus its page number and size; with no setters, fields are set
 * only by same-package code or reflection.
 */
package com.bralera.passenger.data.main;

import com.bralera.passenger.data.route.GetOrdersData;

import java.util.ArrayList;

public class HistoryOrdersResponse {

  int pageNum;
  int pageSize;
  ArrayList<GetOrdersData> page;

  public int getPageNum() {
    return pageNum;
  }

  public int getPageSize() {
    return pageSize;
  }

  public ArrayList<GetOrdersData> getPage() {
    return page;
  }
}
