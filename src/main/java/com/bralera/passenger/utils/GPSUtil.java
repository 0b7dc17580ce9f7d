package com.bralera.passenger.utils;

/**
 * 坐标工具
 */
public class GPSUtil {

    /**
     * 不做坐标系转换，原样返回
     * The app already works in the map's own coordinates (GCJ-02), so the pair is handed back
     * unchanged: [0] is the latitude and [1] the longitude.
     */
    public static double[] notransfer(double lat, double lng) {
        return new double[]{lat, lng};
    }
}
