/*
 * Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): turns points into view pixels
 * and back for the current camera, by the Web Mercator projection with 256-pixel tiles (tilt and
 * bearing are not drawn, so they are left out). The camera target sits at the view's centre.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double size = worldSize(camera.zoom);
        double x = width / 2.0 + (worldX(point.longitude) - worldX(camera.target.longitude)) * size;
        double y = height / 2.0 + (worldY(point.latitude) - worldY(camera.target.latitude)) * size;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / size;
        double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / size;
        return new LatLng(latitudeOf(y), x * 360 - 180);
    }

    /**
     * Pixels across the whole world at a zoom level.
     */
    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /**
     * Position across the world from 0 (180° W) to 1 (180° E).
     */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * Position down the world from 0 (north edge) to 1 (south edge).
     */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
