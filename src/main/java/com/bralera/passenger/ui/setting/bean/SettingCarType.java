/*
 * Plain mutable bean for one car type: its id, area id, display name, the id and name of its
 * company, and a picture string. AppSettingBean keeps a list of these. The ids are ints, so values
 * outside the int range can't be stored. Every setter stores its argument with no checks.
 */
package com.bralera.passenger.ui.setting.bean;

public class SettingCarType {
    private int carTypeId;
    private int areaId;
    private String name;
    private int carTypeCompanyId;
    private String carTypeCompanyName;
    private String picture;

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCarTypeCompanyId() {
        return carTypeCompanyId;
    }

    public void setCarTypeCompanyId(int carTypeCompanyId) {
        this.carTypeCompanyId = carTypeCompanyId;
    }

    public String getCarTypeCompanyName() {
        return carTypeCompanyName;
    }

    public void setCarTypeCompanyName(String carTypeCompanyName) {
        this.carTypeCompanyName = carTypeCompanyName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
