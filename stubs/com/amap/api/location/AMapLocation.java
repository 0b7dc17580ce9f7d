/*
 * Stand-in for the AMap location SDK (a device, not rebuilt here): one location fix. Error code 0
 * is a good fix. The setters are for whoever gives the stand-in its location (tests, the start
 * command through AMapLocationClient).
 */
package com.amap.api.location;

/**
 * Holds one location fix as plain fields, with text fields starting empty; the error code is
 * always 0 in this stub, since no method here changes it, whereas the AMap SDK gives a nonzero
 * code when a fix fails.
 */
public class AMapLocation {

    private int errorCode;
    private double latitude;
    private double longitude;
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String address = "";

    public AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    AMapLocation copy() {
        AMapLocation l = new AMapLocation(latitude, longitude);
        l.errorCode = errorCode;
        l.city = city;
        l.cityCode = cityCode;
        l.district = district;
        l.street = street;
        l.streetNum = streetNum;
        l.address = address;
        return l;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
