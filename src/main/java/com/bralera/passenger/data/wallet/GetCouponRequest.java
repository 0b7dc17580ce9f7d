package com.bralera.passenger.data.wallet;

/**
 * Redeems a discount code for the member with this phone.
 */
public class GetCouponRequest {

    private String phone;
    /**
     * Sent as given; nothing here trims it or changes its case.
     */
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
