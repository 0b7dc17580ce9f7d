/*
 * Plain holder of one point's latitude and longitude as doubles; both start at 0.0, so an unset
 * body names the point 0,0.
 */
package com.bralera.passenger.data.product;

/**
 * Asks for the service categories offered at one point.
 */
public class CategoryRequestBody {

    private double latitude;
    private double longitude;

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
}
