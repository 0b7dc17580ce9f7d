/*
 * Holds a coupon list query: the page number, the page size and the member's phone. page and limit
 * stay 0 and phone stays null until set, with no checks.
 */
package com.bralera.passenger.data.wallet;

/**
 * Coupon list query, one page of limit coupons.
 */
public class GetCouponListRequest {

    private int page;
    private int limit;
    private String phone;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
