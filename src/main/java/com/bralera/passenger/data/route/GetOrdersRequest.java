/*
 * Holds a route list query: the page number, the rows per page and the passenger's id. The ints
 * stay 0 and passengerId stays null until set; nothing checks them.
 */
package com.bralera.passenger.data.route;

/**
 * Route list query; MainReqAction.getRouteList reads the values into a signed query string.
 */
public class GetOrdersRequest {

    private int page;
    private int rows;
    private String passengerId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }
}
