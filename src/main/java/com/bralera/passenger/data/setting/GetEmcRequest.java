/*
 * Request body carrying the passenger id whose emergency contacts are asked for.
 */
package com.bralera.passenger.data.setting;

public class GetEmcRequest {
    /**
     * Has no access modifier, so classes in this package can read it directly; a Long that stays
     * null until set.
     */
    Long passengerId;

    public Long getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(Long passengerId) {
        this.passengerId = passengerId;
    }
}
