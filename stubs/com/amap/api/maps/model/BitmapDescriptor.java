/*
 * Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): an icon for markers and line
 * textures. Nothing is drawn, so it only keeps what it was made from.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor(" + source + ")";
    }
}
