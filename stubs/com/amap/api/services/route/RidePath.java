/*
 * Stand-in for the AMap search SDK (route server, not rebuilt here): a cycling path. The stand-in
 * makes no cycling search, so none is ever built.
 */
package com.amap.api.services.route;

public class RidePath {

    private final long duration;

    private RidePath(long duration) {
        this.duration = duration;
    }

    /**
     * Seconds.
     */
    public long getDuration() {
        return duration;
    }
}
