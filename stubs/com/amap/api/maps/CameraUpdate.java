/*
 * Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): a camera move made by
 * CameraUpdateFactory, worked out against the camera and the view size when the map applies it.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int left, right, top, bottom;

    private CameraUpdate(CameraPosition position, LatLng target, Float zoom, LatLngBounds bounds,
                         int left, int right, int top, int bottom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    static CameraUpdate to(CameraPosition position) {
        return new CameraUpdate(position, null, null, null, 0, 0, 0, 0);
    }

    static CameraUpdate to(LatLng target, Float zoom) {
        return new CameraUpdate(null, target, zoom, null, 0, 0, 0, 0);
    }

    static CameraUpdate fit(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate(null, null, null, bounds, left, right, top, bottom);
    }

    /**
     * The camera after this move, from the camera before it and the view size in pixels.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing);
        }
        if (target != null) {
            float z = zoom == null ? current.zoom : clamp(zoom);
            return new CameraPosition(target, z, current.tilt, current.bearing);
        }
        if (bounds == null || bounds.southwest == null) {
            return current;
        }
        // The zoom that fits the box into the view less the padding, and the centre that puts
        // the box's centre in the middle of what the padding leaves.
        double x0 = Projection.worldX(bounds.southwest.longitude);
        double x1 = Projection.worldX(bounds.northeast.longitude);
        double y0 = Projection.worldY(bounds.northeast.latitude);
        double y1 = Projection.worldY(bounds.southwest.latitude);
        int w = width - left - right;
        int h = height - top - bottom;
        float z = current.zoom;
        if (w > 0 && h > 0) {
            double zx = x1 > x0 ? Math.log(w / ((x1 - x0) * 256)) / Math.log(2) : MAX_ZOOM;
            double zy = y1 > y0 ? Math.log(h / ((y1 - y0) * 256)) / Math.log(2) : MAX_ZOOM;
            z = clamp((float) Math.min(zx, zy));
        }
        double size = Projection.worldSize(z);
        double cx = (x0 + x1) / 2 - (left - right) / 2.0 / size;
        double cy = (y0 + y1) / 2 - (top - bottom) / 2.0 / size;
        return new CameraPosition(new LatLng(Projection.latitudeOf(cy), cx * 360 - 180), z, current.tilt, current.bearing);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
