/*
 * Keeps track of every marker and polyline a route draws on an AMap, so removeFromMap can take
 * them off together, and frames the camera on the route. Additions go through addStationMarker and
 * addPolyLine, which record what the map returns. addStartAndEndMarker holds the two end markers
 * in their own fields. The icon, width and colour getters are overridable defaults. mAMap,
 * startPoint and endPoint must be set before markers are added or bounds are computed.
 */
package com.bralera.passenger.ui.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bralera.passenger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物的基类：起终点标记、路线节点标记和线段，以及移除和缩放到路线范围
 * <p>
 * Subclasses set mAMap, startPoint and endPoint, then add their lines and node markers through
 * addPolyLine and addStationMarker, so removeFromMap can take them all off again.
 */
public class RouteOverlay {

    /**
     * Only what went through addStationMarker or addPolyLine lands in these lists; anything added
     * to the map another way is not removed by removeFromMap.
     */
    protected List<Marker> stationMarkers = new ArrayList<Marker>();
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap mAMap;
    private Context mContext;
    /**
     * Whether node markers are shown; markers added later take the value current at that time.
     */
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * 去掉路线上的所有标记和线段
     */
    public void removeFromMap() {
        // Each end marker is nulled after removal, so a second call, or a call before any markers
        // were added, skips it.
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        // The lists are emptied after removal so the same overlay can draw a new route from
        // scratch.
        stationMarkers.clear();
        for (Polyline polyline : allPolyLines) {
            polyline.remove();
        }
        allPolyLines.clear();
    }

    /**
     * 起点图标
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_departure);
    }

    /**
     * 终点图标
     */
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.img_end);
    }

    /**
     * 驾车路线节点图标
     */
    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.car);
    }

    /**
     * 添加起点和终点标记
     *
     * @param visible 标记是否显示
     */
    protected void addStartAndEndMarker(boolean visible) {
        // Needs mAMap, startPoint and endPoint set; both end markers share one visibility, and
        // their titles are the texts their info windows show.
        startMarker = mAMap.addMarker(new MarkerOptions()
                .position(startPoint).icon(getStartBitmapDescriptor())
                .title("起点").visible(visible));
        endMarker = mAMap.addMarker(new MarkerOptions()
                .position(endPoint).icon(getEndBitmapDescriptor())
                .title("终点").visible(visible));
    }

    /**
     * 移动镜头到当前的视角，显示整条路线
     */
    public void zoomToSpan() {
        // Does nothing until the map and both end points are set.
        if (startPoint != null && endPoint != null && mAMap != null) {
            LatLngBounds bounds = getLatLngBounds();
            // 50 is the padding in pixels kept between the bounds and the map's edges.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    /**
     * 包含起点和终点的范围
     */
    protected LatLngBounds getLatLngBounds() {
        // The bounds span only the two end points; a subclass can override this to take in the
        // route's other points.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }

    /**
     * 路段节点图标控制显示接口
     *
     * @param visible true为显示节点图标，false为不显示
     */
    public void setNodeIconVisibility(boolean visible) {
        // The field is stored for markers added later; markers already on the map change at once.
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    protected void addStationMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        // A null marker returned by the map is not recorded.
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * 路线宽度
     */
    public float getRouteWidth() {
        return 18f;
    }

    /**
     * 驾车路线颜色
     */
    protected int getDriveColor() {
        // "#3399FF" has no alpha part, so Color.parseColor gives a fully opaque colour.
        return Color.parseColor("#3399FF");
    }
}
