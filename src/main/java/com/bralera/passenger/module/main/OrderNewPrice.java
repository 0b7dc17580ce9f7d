/*
 * Holds a recalculated fare: total money, start price, mileage with its price, travel time with
 * its price, and a pay_detail text, all as plain fields with matching accessors and no arithmetic
 * tying the total to its parts.
 */
package com.bralera.passenger.module.main;

public class OrderNewPrice {
    private double mileage;
    private double mileagePrice;
    private double money;
    /**
     * The underscore in pay_detail carries into the accessor names getPay_detail and
     * setPay_detail; renaming the field or accessors changes the property name any name-based
     * binder would see.
     */
    private String pay_detail;
    private double startPrice;
    private long travelTime;
    private double travelTimePrice;

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(double mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getPay_detail() {
        return pay_detail;
    }

    public void setPay_detail(String pay_detail) {
        this.pay_detail = pay_detail;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public long getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public double getTravelTimePrice() {
        return travelTimePrice;
    }

    public void setTravelTimePrice(double travelTimePrice) {
        this.travelTimePrice = travelTimePrice;
    }
}
