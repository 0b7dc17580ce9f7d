/*
 * Describes one driver near the passenger: identity, rating, status, car, distance and position.
 * Only the two coordinates have setters; every other field is read-only here and is filled from
 * outside the shown methods, and getLatLng turns the stored coordinates into a map LatLng.
 */
package com.bralera.passenger.module.main;

import com.amap.api.maps.model.LatLng;
import com.bralera.passenger.utils.MapUtils;

public class QueryNearDriver {
    /**
     * Distance is held twice, as text in driverDistance and as a number in driverMeter; nothing
     * here keeps the two in step.
     */
    private String driverDistance;
    private String driverHead;
    private long driverId;
    private String driverUserName;
    private int driverStar;
    private String driverName;
    private double driverLat;
    private double driverLng;
    private String carName;
    private String carPhoto;
    private double driverMeter;
    private long driverTimes;
    private int driverStatus;
    private double driverJialing;

    public void setDriverLat(double driverLat) {
        this.driverLat = driverLat;
    }

    public void setDriverLng(double driverLng) {
        this.driverLng = driverLng;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public String getDriverDistance() {
        return driverDistance;
    }

    public String getDriverHead() {
        return driverHead;
    }

    public long getDriverId() {
        return driverId;
    }

    public double getDriverJialing() {
        return driverJialing;
    }

    public double getDriverLat() {
        return driverLat;
    }

    public double getDriverLng() {
        return driverLng;
    }

    public double getDriverMeter() {
        return driverMeter;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getDriverStar() {
        return driverStar;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public long getDriverTimes() {
        return driverTimes;
    }

    public String getDriverUserName() {
        return driverUserName;
    }

    /**
     * Computed on every call from the current getDriverLat and getDriverLng through
     * MapUtils.notransfer and not cached, so a setDriverLat or setDriverLng call changes the next
     * result.
     */
    public LatLng getLatLng() {
        return MapUtils.notransfer(getDriverLat(), getDriverLng());
    }
}
