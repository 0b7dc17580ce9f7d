/*
 * Body of AccountService.modEmergencyContact, sent as JSON: the passenger whose emergency contact
 * changes, and that contact's name and phone. passengerId is a long here, while
 * UpdateMemberInfoRequest holds its id as a string; it stays 0 until set.
 */
package com.bralera.passenger.data.setting;

/**
 * Emergency contact update; name and phone always go together, so set both.
 */
public class UpdateEcnEcpRequest {

    private String emergencyName;
    private String emergencyPhone;
    private long passengerId;

    public String getEmergencyName() {
        return emergencyName;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public long getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(long passengerId) {
        this.passengerId = passengerId;
    }
}
