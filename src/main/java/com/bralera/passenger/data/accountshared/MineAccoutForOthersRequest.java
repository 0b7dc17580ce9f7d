package com.bralera.passenger.data.accountshared;

/**
 * Query of the accounts the member (enterpriseId) opened for others; sent as GET parameters.
 */
public class MineAccoutForOthersRequest {

    private int page;
    private int rows;
    /**
     * Held as an int, so only ids up to 2147483647 fit. AccountSharedData keeps enterpriseId as a
     * long and needs a narrowing cast to fill this.
     */
    private int enterpriseId;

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

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
