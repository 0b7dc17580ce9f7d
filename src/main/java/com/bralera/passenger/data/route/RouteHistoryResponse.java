/*
 * One page of order history: the orders in list, plus total and a hasNextPage flag. pageNum,
 * pageSize and pages are stored, but no method here exposes them.
 */
package com.bralera.passenger.data.route;

import java.util.ArrayList;

public class RouteHistoryResponse {

    ArrayList<GetOrdersData> list;
    int total;
    int pageNum;
    int pageSize;
    int pages;
    boolean hasNextPage;

    public ArrayList<GetOrdersData> getList() {
        return list;
    }

    public void setList(ArrayList<GetOrdersData> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }
}
