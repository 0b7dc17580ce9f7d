/*
 * Stand-in for the AMap search SDK (route server, not rebuilt here): one step of a driving path,
 * with the points it runs through.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class DriveStep {

    private final String action;
    private final String road;
    private final String instruction;
    private final List<LatLonPoint> polyline;

    DriveStep(String action, String road, String instruction, List<LatLonPoint> polyline) {
        this.action = action;
        this.road = road;
        this.instruction = instruction;
        this.polyline = polyline;
    }

    public String getAction() {
        return action;
    }

    public String getRoad() {
        return road;
    }

    public String getInstruction() {
        return instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /**
     * Traffic on the step: none is known.
     */
    public List<TMC> getTMCs() {
        return Collections.emptyList();
    }
}
