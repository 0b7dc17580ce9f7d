/*
 * Holds one emergency contact as a mutable name and phone pair, each exposed through plain getters
 * and setters with no checks.
 */
package com.bralera.passenger.data.setting;

public class EmergencyPeople {
    private String emergencyName;
    private String emergencyPhone;

    public String getName() {
        return emergencyName;
    }

    public void setName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public String getPhone() {
        return emergencyPhone;
    }

    public void setPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }
}
