/*
 * Plain holder with no checks. A field that is never set keeps Java's default, so an empty coupon
 * has a null title, start and end times of 0, couponType 0 and both amounts 0.
 */
package com.bralera.passenger.module.main;

import java.io.Serializable;

/**
 * A coupon valid for an order: couponType 1 takes couponMoney off, any other type applies
 * couponDiscount (a rate out of 10). Serializable so it can travel between screens.
 */
public class CouponBean implements Serializable {

    private String couponTitle;
    private long startTime;
    private long endTime;
    /**
     * Only 1 selects couponMoney. The default 0, like any other value, falls to couponDiscount,
     * and when couponDiscount is also 0 that rate is 0 out of 10.
     */
    private int couponType;
    private double couponMoney;
    private double couponDiscount;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }
}
