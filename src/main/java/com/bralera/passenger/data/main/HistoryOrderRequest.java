/*
 * Holds the paging values, the passenger's phone and the status filter of the order list request.
 */
package com.bralera.passenger.data.main;

/**
 * Order list request body; queryPend 0 asks for all orders, 1 for running ones, 2 for finished
 * ones.
 */
public class HistoryOrderRequest {

  /**
   * pageNum picks the block of pageSize orders to return; with pageSize 10, each step of pageNum
   * moves ten orders on.
   */
  private int pageNum;
  private int pageSize;
  private String passengerPhone;
  /**
   * As an int it defaults to 0, so a filter that is never set asks for all orders.
   */
  private int queryPend;

  public int getPageNum() {
    return pageNum;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public String getPassengerPhone() {
    return passengerPhone;
  }

  public void setPassengerPhone(String passengerPhone) {
    this.passengerPhone = passengerPhone;
  }

  public int getQueryPend() {
    return queryPend;
  }

  public void setQueryPend(int queryPend) {
    this.queryPend = queryPend;
  }
}
