package com.bralera.passenger.data.route;

import java.util.ArrayList;

/**
 * One page of orders; rows may be null when the server sends no list.
 */
public class GetOrdersDataResponseData {

    private ArrayList<GetOrdersData> rows;

    /**
     * Null rather than empty when the server sent no rows, so check before iterating.
     */
    public ArrayList<GetOrdersData> getRows() {
        return rows;
    }

    public void setRows(ArrayList<GetOrdersData> rows) {
        this.rows = rows;
    }
}
