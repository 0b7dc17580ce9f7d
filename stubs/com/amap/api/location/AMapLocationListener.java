/*
 * Stand-in for the AMap location SDK (a device, not rebuilt here): the listener that
 * AMapLocationClient reports each fix to.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
