package com.bralera.passenger.data.wallet;

/**
 * Coupon rule: type 1 takes money off, any other type applies discount (a rate out of 10).
 * start and end are millisecond times, end 0 for no end; couponType names the service
 * ("daijia", "zhuanche" or another).
 */
public class CouponData {

    private int type;
    private double money;
    /**
     * A rate out of 10. A 50.0 fare with discount 8 comes to 50 × 8 / 10 = 40.0.
     */
    private double discount;
    private long start;
    /**
     * Test against end only when it is non-zero. Otherwise an end of 0 would make a coupon with no
     * end look expired.
     */
    private long end;
    private String couponType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
