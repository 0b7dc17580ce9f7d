/*
 * Holds the five text values of the request that opens a shared account. There are no defaults or
 * checks, so any field left unset stays null.
 */
package com.bralera.passenger.data.accountshared;

/**
 * Request body for opening a shared account; the monthly limit travels as text, "0" for no limit.
 */
public class CreateSharedAccountRequest {

    /**
     * The opener's phone, as distinct from clientPhone, which belongs to the person the account is
     * opened for.
     */
    private String myPhone;
    private String enterpriseNickname;
    private String clientName;
    private String clientPhone;
    /**
     * Kept as a String, unlike the double in AccountSharedData.minimumcharge, so a limit of 50 is
     * set as "50" and no limit as "0".
     */
    private String minimumcharge;

    public String getMyPhone() {
        return myPhone;
    }

    public void setMyPhone(String myPhone) {
        this.myPhone = myPhone;
    }

    public String getEnterpriseNickname() {
        return enterpriseNickname;
    }

    public void setEnterpriseNickname(String enterpriseNickname) {
        this.enterpriseNickname = enterpriseNickname;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getMinimumcharge() {
        return minimumcharge;
    }

    public void setMinimumcharge(String minimumcharge) {
        this.minimumcharge = minimumcharge;
    }
}
