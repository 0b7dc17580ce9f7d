package com.bralera.passenger.data.accountshared;

/**
 * Query of the accounts opened for the given phone; sent as GET parameters.
 */
public class AccoutBeUsedByMeRequest {

    /**
     * Primitive ints stay 0 unless set, so rows and page are sent as 0 when a caller forgets them.
     */
    private int rows;
    private int page;
    private String clientPhone;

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

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }
}
