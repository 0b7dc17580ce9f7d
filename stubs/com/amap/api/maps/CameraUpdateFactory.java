/*
 * Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): makes the camera moves the
 * app asks for.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return CameraUpdate.to(position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return CameraUpdate.to(target, zoom);
    }

    /**
     * Moves to the point at the same zoom.
     */
    public static CameraUpdate changeLatLng(LatLng target) {
        return CameraUpdate.to(target, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return CameraUpdate.fit(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return CameraUpdate.fit(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }
}
