/*
 * Draws a driving route on an AMap map from a DrivePath. The constructor converts the start and
 * end points and loads the traffic textures. Each addToMap variant then walks the step polylines,
 * adds a station marker per step, through-point markers and start/end markers, and finally draws
 * either a plain textured polyline or a traffic-coloured one. The plain line is built in
 * mPolylineOptions from the step points. The coloured line is rebuilt in mPolylineOptionscolor
 * from the TMC segments collected during that walk. Two static helpers compute spherical distances
 * and points along the straight line between two coordinates.
 */
package com.bralera.passenger.ui.route;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.bralera.passenger.R;
import com.bralera.passenger.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示驾车路线的路线覆盖物
 */
public class DrivingRouteOverlay extends RouteOverlay {
    /**
     * Route whose steps are walked on each draw; when it is null, every addToMap variant returns
     * after only resetting mPolylineOptions.
     */
    private DrivePath drivePath;
    /**
     * Plain route line, recreated by initPolylineOptions at the start of every addToMap variant,
     * holding the start point, each step polyline point in order, then the end point.
     */
    private PolylineOptions mPolylineOptions;
    /**
     * Traffic-coloured line, created only by colorWayUpdate; it stays null until a draw runs with
     * isColorfulline set and at least one TMC.
     */
    private PolylineOptions mPolylineOptionscolor;
    /**
     * TMC traffic segments of all steps in step order, collected afresh by each draw and handed to
     * colorWayUpdate.
     */
    private List<TMC> tmcs;

    /**
     * Textures set once by initBitmapDescriptor; defaultRoute is also the fallback for any traffic
     * status text that is not matched.
     */
    private BitmapDescriptor defaultRoute = null;

    private BitmapDescriptor unknownTraffic = null;

    private BitmapDescriptor smoothTraffic = null;

    private BitmapDescriptor slowTraffic = null;

    private BitmapDescriptor jamTraffic = null;

    private BitmapDescriptor veryJamTraffic = null;
    private Context mContext;
    /**
     * Step polyline points without start and end, refilled on each draw; colorWayUpdate builds its
     * own local list of the same name instead of touching this one.
     */
    private List<LatLng> mLatLngsOfPath;
    /**
     * Filled by addThroughPointMarker; each draw appends to it and only removeFromMap removes and
     * clears these markers, so drawing twice without removeFromMap leaves two sets on the map.
     */
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    /**
     * Kept so that markers created by later draws start with the visibility last chosen in
     * setThroughPointIconVisibility.
     */
    private boolean throughPointMarkerVisible = true;
    /**
     * Waypoints from the constructor; they are also included in getLatLngBounds, and null entries
     * are skipped when markers are added.
     */
    private List<LatLonPoint> throughPointList;
    private boolean isColorfulline = true;

    /**
     * Width given to both polylines; 0 makes every addToMap variant return before drawing
     * anything.
     */
    private float mWidth = 20;

    /**
     * Texts shown beside the start and end icons by addToMap(); the other two draw variants do not
     * read them.
     */
    private String pickupTime;
    private String arriveTime;

    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param context
     * @param amap
     * @param drivePath 驾车路线规划的一个路段，可以通过 {@link DriveRouteResult#getPaths()} 方法获取。
     * @param start     路线规划的起点经纬度。
     * @param end       路线规划的终点经纬度。
     *                  <p>
     *                  <strong>注意：</strong>如果传入DriveRouteResult内的drivePath以及 对应的start和end点，需比较DriveRouteResult的起点 和终点与传入的start和end点是否一致，防止画出的路线和实际路线不一致的情况。
     *                  <strong/>
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> list) {
        super(context);
        mContext = context;
        this.mAMap = amap;
        this.drivePath = drivePath;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
        throughPointList = list;
        // Textures are loaded once here, so colorWayUpdate and getTrafficBitmapDescriptor hand out
        // the same descriptors on every draw.
        initBitmapDescriptor();
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * 0 keeps the base-class icon, a positive value is a drawable resource id, and -1 yields no
     * icon, as decided in getStartBitmapDescriptor and getEndBitmapDescriptor.
     */
    private int mStartIcon = 0;
    private int mEndIcon = 0;

    /**
     * Only stores the ids; markers already on the map keep the icons they were created with.
     */
    public void setStartAndEndIcon(int startIcon, int endIcon) {
        mStartIcon = startIcon;
        mEndIcon = endIcon;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    public void setRouteWidth(float width) {
        mWidth = width;
    }

    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void addToMap() {
        // Runs before the null checks, so even an early return leaves a fresh, empty
        // mPolylineOptions.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            // Both lists are replaced rather than cleared, so points and TMCs never carry over
            // from a previous draw.
            mLatLngsOfPath = new ArrayList<>();
            tmcs = new ArrayList<>();
            List<DriveStep> drivePaths = drivePath.getSteps();
            // The start and end points are added around the step points so the line is anchored to
            // the requested endpoints, not only to the first and last step vertices.
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep driveStep = drivePaths.get(i);
                List<LatLonPoint> latlonPoints = driveStep.getPolyline();
                List<TMC> tmcList = driveStep.getTMCs();
                // A step whose getTMCs returns null makes addAll throw a NullPointerException; the
                // outer catch prints it and no route line is drawn for that call.
                tmcs.addAll(tmcList);
                // Each step gets a station marker at its first polyline point; a step with an
                // empty polyline throws IndexOutOfBoundsException here, and the outer catch leaves
                // the call without a route line.
                addDrivingStationMarkers(driveStep,
                        convertToLatLng(latlonPoints.get(0)));
                for (LatLonPoint point : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(point));
                    mLatLngsOfPath.add(convertToLatLng(point));
                }
            }
            mPolylineOptions.add(endPoint);
            // Old start and end markers are removed first so repeated draws do not stack them.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            // The start and end markers show pickupTime and arriveTime with their icons; a null
            // time leaves the text empty. They are kept so that removeFromMap takes them off.
            View startView = setupMarker(pickupTime, R.drawable.icon_departure);
            startMarker = mAMap.addMarker(new MarkerOptions()
                    .position(startPoint)
                    .icon(BitmapDescriptorFactory.fromView(startView)));

            View endView = setupMarker(arriveTime, R.mipmap.img_end);
            endMarker = mAMap.addMarker(new MarkerOptions()
                    .position(endPoint)
                    .icon(BitmapDescriptorFactory.fromView(endView)));
            // Through-point markers are appended to throughPointMarkerList, not replaced.
            addThroughPointMarker();

            // The coloured line is used only when it is enabled and traffic data exist; otherwise
            // the textured plain line is drawn, and only one of the two is added per call.
            if (isColorfulline && tmcs.size() > 0) {
                colorWayUpdate(tmcs);
                showcolorPolyline();
            } else {
                showPolyline();
            }

        } catch (Throwable e) {
            // Any failure, including the Activity cast in setupMarker or an SDK call, is only
            // printed; markers added before it stay on the map.
            e.printStackTrace();
        }
    }

    /**
     * Inflates map_marker with the given text and icon for use as a marker bitmap; mContext must
     * be an Activity, or the cast throws ClassCastException, which the addToMap catch absorbs.
     */
    private View setupMarker(String info, int resID) {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.map_marker, null);

        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText(info);

        ImageView imageView = view.findViewById(R.id.iv_icon);
        imageView.setImageResource(resID);

        return view;
    }

    /**
     * Same walk as addToMap(), but old start and end markers are removed and no new ones are
     * added.
     */
    public void addToMap(int startIcon, int endIcon) {
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            mLatLngsOfPath = new ArrayList<>();
            tmcs = new ArrayList<>();
            List<DriveStep> drivePaths = drivePath.getSteps();
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep driveStep = drivePaths.get(i);
                List<LatLonPoint> latlonPoints = driveStep.getPolyline();
                List<TMC> tmcList = driveStep.getTMCs();
                tmcs.addAll(tmcList);
                addDrivingStationMarkers(driveStep,
                        convertToLatLng(latlonPoints.get(0)));
                for (LatLonPoint point : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(point));
                    mLatLngsOfPath.add(convertToLatLng(point));
                }
            }
            mPolylineOptions.add(endPoint);
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addThroughPointMarker();

            if (isColorfulline && tmcs.size() > 0) {
                colorWayUpdate(tmcs);
                showcolorPolyline();
            } else {
                showPolyline();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加驾车路线添加到地图上显示。不显示标记
     */
    public void addToMapNoTitle() {
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            mLatLngsOfPath = new ArrayList<>();
            tmcs = new ArrayList<>();
            List<DriveStep> drivePaths = drivePath.getSteps();
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep driveStep = drivePaths.get(i);
                List<LatLonPoint> latlonPoints = driveStep.getPolyline();
                List<TMC> tmcList = driveStep.getTMCs();
                tmcs.addAll(tmcList);
                addDrivingStationMarkers(driveStep,
                        convertToLatLng(latlonPoints.get(0)));
                for (LatLonPoint point : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(point));
                    mLatLngsOfPath.add(convertToLatLng(point));
                }
            }
            mPolylineOptions.add(endPoint);
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            // Unlike addToMap(), the start and end markers come from the base class's
            // addStartAndEndMarker instead of the inflated time views.
            addStartAndEndMarker(true);
            addThroughPointMarker();

            if (isColorfulline && tmcs.size() > 0) {
                colorWayUpdate(tmcs);
                showcolorPolyline();
            } else {
                showPolyline();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh plain line with the green-arrow asset as a custom texture and the current
     * route width, so points from an earlier draw are discarded.
     */
    private void initPolylineOptions() {
        mPolylineOptions = new PolylineOptions();
        BitmapDescriptor truck = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png");
        mPolylineOptions.setUseTexture(true).setCustomTexture(truck)
                .width(getRouteWidth());
    }

    /**
     * 去掉DriveLineOverlay上的线段。
     */
    @Override
    public void removeFromMap() {
        try {
            super.removeFromMap();
            // Through-point markers live in this class's own list, so they are removed here after
            // the base-class cleanup, and the list is cleared so a later draw starts empty.
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示默认高亮的路段
     */
    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * 显示颜色路线路段
     */
    private void showcolorPolyline() {
        // mPolylineOptionscolor must already be built by colorWayUpdate; addToMap calls this only
        // right after it.
        addPolyLine(mPolylineOptionscolor);
    }

    /**
     * 交通拥堵情况
     *
     * @param tmcs
     */
    private void colorWayUpdate(List<TMC> tmcs) {
        if (mAMap == null) {
            return;
        }
        if (tmcs == null || tmcs.size() <= 0) {
            return;
        }
        // A new options object per call, so a redraw never appends to the previous coloured line;
        // only width and colours are set here, with no texture.
        mPolylineOptionscolor = new PolylineOptions();
        mPolylineOptionscolor.width(getRouteWidth());
        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitDescriptors = new ArrayList<BitmapDescriptor>();
        // This local list is separate from the field of the same name, which keeps the step
        // points.
        List<LatLng> mLatLngsOfPath = new ArrayList<LatLng>();
        List<Integer> realIndex = new ArrayList<Integer>();
        // The point list is the start, the first point of the first TMC, every point of every TMC
        // in order, then the end, so that first TMC point appears twice. The colours get one entry
        // per point after the start, always one fewer than the points. Example: two TMCs with 2
        // and 3 points give 2 + 5 + 1 = 8 points and 1 + 5 + 1 = 7 colours.
        LatLng latlng = startPoint;
        mLatLngsOfPath.add(latlng);
        // Throws if the first TMC has an empty polyline; the addToMap catch prints it and no route
        // line is drawn.
        latlng = AMapUtil.convertToLatLng(tmcs.get(0).getPolyline().get(0));
        mLatLngsOfPath.add(latlng);
        // The legs from the start to the first TMC point and from the last TMC point to the end
        // take getDriveColor rather than a traffic colour.
        colorList.add(getDriveColor());
        bitDescriptors.add(defaultRoute);
        int count = 1;
        realIndex.add(0);
        realIndex.add(1);
        for (int i = 0; i < tmcs.size(); i++) {
            TMC segmentTraffic = tmcs.get(i);
            // getcolor returns #3399FF for every status, so all TMC points get the same colour
            // whatever the traffic.
            int pathcolor = getcolor(segmentTraffic.getStatus());
            BitmapDescriptor pathbitDescriptorText = getTrafficBitmapDescriptor(segmentTraffic
                    .getStatus());
            List<LatLonPoint> pointList = segmentTraffic.getPolyline();
            for (int j = 0; j < pointList.size(); j++) {
                LatLng tempPoint = AMapUtil.convertToLatLng(pointList.get(j));
                mLatLngsOfPath.add(tempPoint);
                colorList.add(pathcolor);
                count++;
                realIndex.add(count);
                bitDescriptors.add(pathbitDescriptorText);
            }
        }
        mLatLngsOfPath.add(endPoint);
        colorList.add(getDriveColor());
        bitDescriptors.add(defaultRoute);
        count++;
        realIndex.add(count);

        mPolylineOptionscolor.addAll(mLatLngsOfPath);
        mPolylineOptionscolor.colorValues(colorList);
    }

    /**
     * 根据不同的路段拥挤度，设置不同的贴图
     */
    private void initBitmapDescriptor() {
        // Each traffic level gets its own arrow texture resource.
        defaultRoute = BitmapDescriptorFactory
                .fromResource(R.drawable.amap_route_color_texture_6_arrow);
        smoothTraffic = BitmapDescriptorFactory
                .fromResource(R.drawable.amap_route_color_texture_4_arrow);
        unknownTraffic = BitmapDescriptorFactory
                .fromResource(R.drawable.amap_route_color_texture_0_arrow);
        slowTraffic = BitmapDescriptorFactory
                .fromResource(R.drawable.amap_route_color_texture_3_arrow);
        jamTraffic = BitmapDescriptorFactory
                .fromResource(R.drawable.amap_route_color_texture_2_arrow);
        veryJamTraffic = BitmapDescriptorFactory
                .fromResource(R.drawable.amap_route_color_texture_9_arrow);
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        // A positive id loads that drawable, -1 gives null (no start icon), and 0 or any other
        // value falls back to the base-class descriptor. Example: setStartAndEndIcon(-1, 0) drops
        // the start icon and keeps the default end icon.
        if (mStartIcon > 0) {
            return BitmapDescriptorFactory.fromResource(mStartIcon);
        } else if (mStartIcon == -1) {
            return null;
        } else {
            return super.getStartBitmapDescriptor();
        }
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        // Same three-way choice as getStartBitmapDescriptor, driven by mEndIcon.
        if (mEndIcon > 0) {
            return BitmapDescriptorFactory.fromResource(mEndIcon);
        } else if (mEndIcon == -1) {
            return null;
        } else {
            return super.getEndBitmapDescriptor();
        }

    }

    /**
     * Maps the Chinese status texts for smooth, slow, jam and severe jam to their textures; any
     * other text falls back to defaultRoute, and a null status throws on equals.
     */
    private BitmapDescriptor getTrafficBitmapDescriptor(String status) {
        Log.e("ggb", "==> 路况信息 is " + status);
        if (status.equals("畅通")) {
            return smoothTraffic;
        } else if (status.equals("缓行")) {
            return slowTraffic;
        } else if (status.equals("拥堵")) {
            return jamTraffic;
        } else if (status.equals("严重拥堵")) {
            return veryJamTraffic;
        }

        return defaultRoute;
    }

    /**
     * Ignores status and parses the same blue on every call.
     */
    private int getcolor(String status) {
        return Color.parseColor("#3399FF");
    }

    /**
     * LatLonPoint经纬度坐标转高德地图的坐标点LatLng
     *
     * @param point
     * @return LatLng
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        // A plain field copy with no coordinate-system conversion; a null point throws
        // NullPointerException.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 在地图上添加驾车路线节点
     *
     * @param driveStep
     * @param position
     */
    private void addDrivingStationMarkers(DriveStep driveStep, LatLng position) {
        // The title joins the step's action and road on two lines, the snippet carries the
        // instruction, and visibility follows the base-class nodeIconVisible flag at the moment
        // the marker is added.
        addStationMarker(new MarkerOptions().position(position)
                .title("方向:" + driveStep.getAction() + "\n道路:" + driveStep.getRoad())
                .snippet(driveStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(getDriveBitmapDescriptor()));
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // The bounds cover only the start, end and through points, not the path vertices, so a
        // route that bends outward can extend past them.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).getLatitude(), throughPointList.get(i).getLongitude()));
            }
        }
        return b.build();
    }

    /**
     * 在地图上显示所有的途经点坐标
     *
     * @param visible
     */
    public void setThroughPointIconVisibility(boolean visible) {
        try {
            // Stored first so markers added by later draws use the same visibility, even when the
            // list is empty now.
            throughPointMarkerVisible = visible;
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addThroughPointMarker() {
        // Markers are appended without replacing earlier ones, and each gets a fresh descriptor
        // from getThroughPointBitDes.
        if (throughPointList != null && throughPointList.size() > 0) {
            int size = throughPointList.size();
            for (int i = 0; i < size; i++) {
                LatLonPoint latlonPoint = throughPointList.get(i);
                if (latlonPoint != null) {
                    throughPointMarkerList.add(mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latlonPoint.getLatitude(),
                                    latlonPoint.getLongitude()))
                            .visible(throughPointMarkerVisible)
                            .icon(getThroughPointBitDes())
                            .title("途经点")));
                }
            }
        }
    }

    private BitmapDescriptor getThroughPointBitDes() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.amap_through);
    }

    /**
     * 根据给定的参数，计算两点间的实际距离。统一使用高德尺寸标准。
     *
     * @param sourceLatLng 起始坐标
     * @param destLatLng   终点坐标
     * @return 距离，单位为 米
     */
    public static int calculateDistance(LatLng sourceLatLng, LatLng destLatLng) {
        // Passes longitude before latitude to match the four-argument overload's parameter order.
        return calculateDistance(sourceLatLng.longitude, sourceLatLng.latitude,
                destLatLng.longitude, destLatLng.latitude);
    }

    /**
     * 根据给定的参数，计算两点间的实际距离。统一使用高德尺寸标准。
     *
     * @param sourceLongitude 起始坐标经度
     * @param sourceLatitude  起始坐标纬度
     * @param destLongitude   终点坐标经度
     * @param destLatitude    终点坐标纬度
     * @return 距离，单位为 米
     */
    public static int calculateDistance(double sourceLongitude,
                                        double sourceLatitude,
                                        double destLongitude,
                                        double destLatitude) {

        // 0.01745329251994329 is pi/180, turning degrees into radians.
        double lon1 = 0.01745329251994329 * sourceLongitude;
        double lon2 = 0.01745329251994329 * destLongitude;
        double lat1 = 0.01745329251994329 * sourceLatitude;
        double lat2 = 0.01745329251994329 * destLatitude;

        // x, y and z are the coordinate differences of the two points on a unit sphere, so s below
        // is the straight chord length between them.
        double x = Math.cos(lat1) * Math.cos(lon1) - Math.cos(lat2) * Math.cos(lon2);
        double y = Math.cos(lat1) * Math.sin(lon1) - Math.cos(lat2) * Math.sin(lon2);
        double z = Math.sin(lat1) - Math.sin(lat2);

        double s = Math.sqrt(x * x + y * y + z * z);
        // 弦长换算为球面距离，常数为地球直径，单位米
        s = Math.asin(s / 2) * 1.27420015798544E07;

        // asin(s/2) is half the central angle, so multiplying by the diameter gives radius times
        // angle, the arc length, and the cast truncates toward zero. Example: (0°, 0°) to (1°, 0°)
        // gives a chord of about 0.017452; asin of half of that is about 0.0087266, and times
        // 12742001.6 that is about 111195 m.
        return (int) s;
    }

    /**
     * 通过两点和距离，获取一点，使其位于s、e两点连线上，且和s距离为k
     *
     * @param s 点s
     * @param e 点e
     * @param k 距离，单位:米
     * @return LatLng
     */
    public static LatLng getPointForDis(LatLng s, LatLng e, double k) {
        // Interpolates linearly in degrees along the straight lat/lng line, not the great circle.
        // k equal to half of dis gives the midpoint; k greater than dis lies beyond e. Points less
        // than 1 m apart (dis 0) give s.
        int dis = calculateDistance(s, e);
        // dis is whole metres, so the rate uses a truncated distance. Example: dis 1000 and k 250
        // give rate 0.25, a quarter of the way in degrees.
        double rate = dis == 0 ? 0 : k / dis;
        return new LatLng(s.latitude + (e.latitude - s.latitude) * rate,
                s.longitude + (e.longitude - s.longitude) * rate
        );
    }
}
