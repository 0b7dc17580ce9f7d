/*
 * Stand-in for the AMap search SDK (geocoding server, not rebuilt here): a named area (campus,
 * estate, park...) that an address lies in.
 */
package com.amap.api.services.geocoder;

public class AoiItem {

    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
