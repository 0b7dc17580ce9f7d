package com.bralera.passenger.data.accountshared;

/**
 * Request body that pays an order with the shared account id.
 */
public class PayBySharedAccountRequest {

    /**
     * id is the shared account. The order id travels as text here, while ReportRequest holds it as
     * a long.
     */
    private long id;
    private String orderId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
