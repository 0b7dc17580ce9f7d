package com.bralera.passenger.data.mine;

/**
 * Member (and wallet) information request body, keyed by the member's phone.
 */
public class GetMemberInfoRequest {

    /**
     * The phone is the only key in this body; no member id is sent.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
