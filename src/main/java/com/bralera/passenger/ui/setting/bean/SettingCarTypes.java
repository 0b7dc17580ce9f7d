/*
 * Plain mutable bean with the same six fields as SettingCarType, except that its three ids are
 * long rather than int. Copying an id from here into SettingCarType therefore needs a narrowing
 * cast, which loses values past the int range. Each getter returns its field unchanged, and each
 * setter stores its argument without checks.
 */
package com.bralera.passenger.ui.setting.bean;

public class SettingCarTypes {
    private long carTypeId;
    private long areaId;
    private String name;
    private long carTypeCompanyId;
    private String carTypeCompanyName;
    private String picture;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getCarTypeCompanyId() {
        return carTypeCompanyId;
    }

    public void setCarTypeCompanyId(long carTypeCompanyId) {
        this.carTypeCompanyId = carTypeCompanyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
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
