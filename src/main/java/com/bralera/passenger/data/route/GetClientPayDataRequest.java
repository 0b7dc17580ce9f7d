package com.bralera.passenger.data.route;

/**
 * Query of the payment breakdown of one order.
 */
public class GetClientPayDataRequest {

    /**
     * The order id is text here, while ReviewRequest carries it as a long.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
