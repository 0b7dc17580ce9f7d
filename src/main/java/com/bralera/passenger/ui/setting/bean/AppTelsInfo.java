/*
 * A plain holder, with getters and setters, for one of a city's service phone numbers and its
 * company id; isMain is an int flag, not a boolean, with 1 marking the main number.
 */
package com.bralera.passenger.ui.setting.bean;

/**
 * One service phone number of a city; isMain marks the main number (1).
 */
public class AppTelsInfo {

    private String city;
    private int companyId;
    private int isMain;
    private String tel;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
