package com.bralera.passenger.module.main;

import com.bralera.passenger.data.route.GetOrdersData;

import java.util.List;

/**
 * Page of the passenger's orders, newest first; rows may be null when the server sends none.
 */
public class FindOrders {

    /**
     * This may be null rather than empty, so check it before iterating.
     */
    private List<GetOrdersData> rows;

    public List<GetOrdersData> getRows() {
        return rows;
    }

    public void setRows(List<GetOrdersData> rows) {
        this.rows = rows;
    }
}
