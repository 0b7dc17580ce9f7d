package com.bralera.passenger.data.wallet;

import java.util.ArrayList;

/**
 * One page of bills; content may be null when the server sends no list.
 */
public class GetBillListResponseData {

    private ArrayList<BillData> content;

    /**
     * Null rather than empty when no bills came, so check before iterating.
     */
    public ArrayList<BillData> getContent() {
        return content;
    }

    public void setContent(ArrayList<BillData> content) {
        this.content = content;
    }
}
