/*
 * Stand-in for the AMap search SDK (route server, not rebuilt here): the answer type of a
 * route search the app never makes; it only appears in the listener's signature.
 */
package com.amap.api.services.route;

public class BusRouteResult {

    private BusRouteResult() {
    }
}
