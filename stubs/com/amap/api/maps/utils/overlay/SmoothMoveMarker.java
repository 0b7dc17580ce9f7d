/*
 * Stand-in for the AMap 3D map SDK's smooth-move overlay (a renderer, not rebuilt here): a marker
 * on an AMap that travels along a list of points at an even speed, so that it takes the total
 * duration from the first point to the last. Steps run on the main thread every 100 ms; after each
 * step the move listener gets the distance left, in metres.
 */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    public interface MoveListener {
        void move(double distance);
    }

    private static final long STEP_MS = 100;

    private final AMap aMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private LatLng position;
    private Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDuration;
    private MoveListener moveListener;
    private long startTime;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            double total = 0;
            for (int i = 1; i < points.size(); i++) {
                total += distance(points.get(i - 1), points.get(i));
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            double done = totalDuration <= 0 ? 1 : Math.min(1, elapsed / (totalDuration * 1000.0));
            setPosition(pointAt(done * total));
            if (done < 1) {
                handler.postDelayed(this, STEP_MS);
            }
            if (moveListener != null) {
                moveListener.move(total - done * total);
            }
        }
    };

    public SmoothMoveMarker(AMap aMap) {
        this.aMap = aMap;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    /**
     * Puts the marker on the point, adding it to the map again if it was removed or cleared.
     */
    public void setPosition(LatLng position) {
        this.position = position;
        if (marker == null || !aMap.getMapScreenMarkers().contains(marker)) {
            marker = aMap.addMarker(new MarkerOptions().position(position).icon(descriptor));
        } else {
            marker.setPosition(position);
        }
    }

    /**
     * The path of the next move; the marker goes to its first point.
     */
    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        if (!this.points.isEmpty()) {
            setPosition(this.points.get(0));
        }
    }

    /**
     * Seconds the whole path takes.
     */
    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        stopMove();
        if (points.isEmpty()) {
            return;
        }
        startTime = SystemClock.uptimeMillis();
        handler.post(step);
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public Marker getMarker() {
        return marker;
    }

    /**
     * The point the given number of metres along the path.
     */
    private LatLng pointAt(double metres) {
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            double d = distance(a, b);
            if (metres <= d && d > 0) {
                double f = metres / d;
                return new LatLng(a.latitude + (b.latitude - a.latitude) * f,
                        a.longitude + (b.longitude - a.longitude) * f);
            }
            metres -= d;
        }
        return points.get(points.size() - 1);
    }

    /**
     * Great-circle distance in metres (haversine, mean earth radius).
     */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
