/*
 * Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): a line that an AMap keeps
 * (AMap.getPolylines) until it is removed or the map is cleared.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final AMap map;
    private final List<LatLng> points;
    private final boolean visible;

    /**
     * Made by AMap.addPolyline.
     */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        visible = options.visible;
    }

    public void remove() {
        map.removePolyline(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public boolean isVisible() {
        return visible;
    }
}
