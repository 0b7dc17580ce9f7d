package com.bralera.passenger.data.wallet;

/**
 * Wallet top-up request; the same body asks for an Alipay or a WeChat prepay.
 */
public class RechargeRequest {

    private String phone;
    /**
     * Sent as text; no allowed values are fixed in this class.
     */
    private String deviceType;
    /**
     * The top-up amount as a double, 0.0 when never set.
     */
    private double money;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
