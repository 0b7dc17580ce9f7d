package com.bralera.passenger.module.main;

/**
 * One recorded point of a trip in BD-09 coordinates: x is the latitude and y the longitude, the
 * order MapUtils.bd09ToGcj02 takes them in.
 */
public class OrderRoute {

    /**
     * x is the latitude. Passing x and y to bd09ToGcj02 in swapped order places every point
     * elsewhere.
     */
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
