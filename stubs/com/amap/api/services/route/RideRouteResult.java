/*
 * Stand-in for the AMap search SDK (route server, not rebuilt here): the answer to a cycling
 * search. The stand-in makes no cycling search, so none is ever built.
 */
package com.amap.api.services.route;

import java.util.List;

public class RideRouteResult {

    private final List<RidePath> paths;

    private RideRouteResult(List<RidePath> paths) {
        this.paths = paths;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
