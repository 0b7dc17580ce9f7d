/*
 * Holds the result of creating an order: the order's string number and numeric id, the budget
 * amount, and overdraw and pre-pay flags, all read and written through plain accessors.
 */
package com.bralera.passenger.module.main;

public class CreateOrder {
    private String orderNo;
    private double budgetPay;
    /**
     * orderId and orderNo are separate values of different types; neither is derived from the
     * other here.
     */
    private long orderId;
    private boolean overdraw;
    private boolean prePay;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getBudgetPay() {
        return budgetPay;
    }

    public void setBudgetPay(double budgetPay) {
        this.budgetPay = budgetPay;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public boolean isOverdraw() {
        return overdraw;
    }

    public void setOverdraw(boolean overdraw) {
        this.overdraw = overdraw;
    }

    public boolean isPrePay() {
        return prePay;
    }

    public void setPrePay(boolean prePay) {
        this.prePay = prePay;
    }
}
