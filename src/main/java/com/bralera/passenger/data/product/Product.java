package com.bralera.passenger.data.product;

/**
 * One product chosen for an order, copied from its fare estimate; appointmentMoney is the
 * estimated fare.
 */
public class Product {

    private String productId;
    private String proId;
    /**
     * A double, so sums of fares can carry binary rounding. Round before showing or comparing
     * amounts.
     */
    private double appointmentMoney;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public double getAppointmentMoney() {
        return appointmentMoney;
    }

    public void setAppointmentMoney(double appointmentMoney) {
        this.appointmentMoney = appointmentMoney;
    }
}
