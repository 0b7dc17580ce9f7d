package com.bralera.passenger.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.bralera.passenger.module.main.OrderRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图相关工具
 */
public class MapUtils {

    /**
     * Padding around a route framed by moveToRoute, in dp.
     */
    private static final int ROUTE_PADDING_DP = 50;

    /**
     * 设置地图样式
     * A map style is a custom style file (made with AMap's style editor) handed to the SDK's
     * renderer. The project ships no such file (there is no src/main/assets) and the AMap stand-in
     * draws no map, so nothing is applied here and the map keeps its standard style.
     */
    public static void setStyle(Context context, AMap aMap) {
    }

    /**
     * 不做坐标系转换，原样生成 LatLng
     * Coordinates from the server are already in the map's system (GCJ-02).
     */
    public static LatLng notransfer(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * 百度坐标（BD-09）转高德坐标（GCJ-02）
     * Latitude first, like the other helpers here.
     */
    public static LatLng bd09ToGcj02(double bdLat, double bdLng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * 实车轨迹点（BD-09）转成地图坐标点
     * Returns a new ArrayList the caller may add to, in the order of the points.
     */
    public static List<LatLng> getLatlng(List<OrderRoute> points) {
        List<LatLng> list = new ArrayList<LatLng>();
        for (OrderRoute point : points) {
            list.add(bd09ToGcj02(point.getX(), point.getY()));
        }
        return list;
    }

    /**
     * 移动镜头到某点，缩放级别不变
     */
    public static void moveCamera(AMap aMap, LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * 移动镜头到某点并设置缩放级别
     */
    public static void moveCamera(AMap aMap, LatLng latLng, int zoom) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * 移动镜头使所有点都在屏幕内，四周留 50dp
     */
    public static void moveToRoute(AMap aMap, List<LatLng> points, Context context) {
        if (points == null || points.isEmpty()) {
            return;
        }
        int padding = Utils.dp2px(ROUTE_PADDING_DP, context);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(points), padding));
    }

    /**
     * 移动镜头使所有点都在左、右、上、下留白之内（像素）
     */
    public static void moveToRouteRect(AMap aMap, List<LatLng> points, int paddingLeft, int paddingRight,
                                       int paddingTop, int paddingBottom) {
        if (points == null || points.isEmpty()) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(getBounds(points),
                paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    /**
     * 地图控件中心点对应的经纬度
     */
    public static LatLng getMapCenterPoint(MapView mapView, AMap aMap) {
        // Screen locations of the projection are relative to the map view itself.
        Point center = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
        return aMap.getProjection().fromScreenLocation(center);
    }

    /**
     * 从 fromPoint 指向 toPoint 的方向，用作 Marker 的旋转角度
     * Degrees counter-clockwise from north in [0, 360), the way a marker's rotateAngle turns it:
     * a point due west gives 90, due east 270. The same point gives 0.
     */
    public static double getAngle(LatLng fromPoint, LatLng toPoint) {
        double dy = toPoint.latitude - fromPoint.latitude;
        // East-west degrees shrink with the cosine of the latitude.
        double dx = (toPoint.longitude - fromPoint.longitude)
                * Math.cos(Math.toRadians((toPoint.latitude + fromPoint.latitude) / 2));
        if (dx == 0 && dy == 0) {
            return 0;
        }
        // Clockwise bearing from north, then turned into the counter-clockwise angle.
        double bearing = Math.toDegrees(Math.atan2(dx, dy));
        double angle = (360 - bearing) % 360;
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * 把（未加到界面上的）布局画成图片，用作 Marker 图标
     * The view is measured at its wanted size and laid out at the origin; a view that wants no
     * size is drawn on one pixel.
     */
    public static Bitmap convertViewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static LatLngBounds getBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }
}
