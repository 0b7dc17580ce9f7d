package com.bralera.passenger.data.accountshared;

/**
 * Query of the orders paid with one shared account (id); sent as GET parameters.
 */
public class GetRouteListByAccoutRequest {

    private int rows;
    private int page;
    /**
     * id is the shared account's id, not an order id. rows and page stay 0 when unset.
     */
    private long id;

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
