package com.bralera.passenger.data.wallet;

/**
 * One coupon the member holds: status 1 is usable; meetMoney is the minimum spend and
 * discountMoney the most a discount coupon takes off.
 */
public class CouponDetailData {

    private int status;
    private CouponData couponRule;
    private double meetMoney;
    /**
     * A discount coupon applies only once the fare reaches meetMoney. At 100 with rate 8 it would
     * take 20 off; with discountMoney 10 only 10 comes off, leaving 90.
     */
    private double discountMoney;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CouponData getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(CouponData couponRule) {
        this.couponRule = couponRule;
    }

    public double getMeetMoney() {
        return meetMoney;
    }

    public void setMeetMoney(double meetMoney) {
        this.meetMoney = meetMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }
}
