package com.bralera.passenger.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标转换工具
 */
public class AMapUtil {

    /**
     * 把搜索服务的 LatLonPoint 转换成地图用的 LatLng
     * Both types are GCJ-02, so only the holder changes, not the numbers.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // latLonPoint must not be null; it is read without a check.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
