/*
 * Stand-in for the AMap search SDK (geocoding server, not rebuilt here): answers computed from the
 * query alone, delivered to the listener on the main thread with code 1000 (success).
 * - Reverse geocoding names the point by its coordinates, in the city of a small built-in table
 *   whose centre lies within 60 km of it, else in the city of the location setting
 *   (AMapLocationClient.getTestLocation).
 * - Geocoding finds the centre of the table city that the query names, else the location
 *   setting's point.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /**
     * The coordinate system of AMap's own maps.
     */
    public static final String AMAP = "amap";

    private static final int SUCCESS = 1000;
    private static final double CITY_RADIUS_M = 60000;

    // City, central district, area code, latitude, longitude of the city centre.
    private static final String[][] CITIES = {
            {"北京市", "东城区", "110000", "39.9087", "116.3975"},
            {"上海市", "黄浦区", "310000", "31.2304", "121.4737"},
            {"广州市", "越秀区", "440100", "23.1291", "113.2644"},
            {"深圳市", "福田区", "440300", "22.5431", "114.0579"},
            {"杭州市", "上城区", "330100", "30.2741", "120.1551"},
            {"成都市", "青羊区", "510100", "30.5728", "104.0668"},
            {"武汉市", "江岸区", "420100", "30.5928", "114.3055"},
            {"西安市", "莲湖区", "610100", "34.3416", "108.9398"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        AMapLocation setting = AMapLocationClient.getTestLocation();
        String city = setting.getCity();
        String district = setting.getDistrict();
        double nearest = CITY_RADIUS_M;
        for (String[] c : CITIES) {
            double d = distance(lat, lng, Double.parseDouble(c[3]), Double.parseDouble(c[4]));
            if (d <= nearest) {
                nearest = d;
                city = c[0];
                district = c[1];
            }
        }
        String street = String.format(Locale.US, "(%.6f, %.6f)", lat, lng);
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(city, district, "",
                new StreetNumber(street, ""), Collections.<AoiItem>emptyList()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        String name = query.locationName == null ? "" : query.locationName.trim();
        AMapLocation setting = AMapLocationClient.getTestLocation();
        GeocodeAddress found = null;
        for (String[] c : CITIES) {
            if (names(name, c[0])) {
                found = new GeocodeAddress(new LatLonPoint(Double.parseDouble(c[3]), Double.parseDouble(c[4])), c[2]);
                break;
            }
        }
        if (found == null) {
            // Any other name (the setting's own city among them) gets the location setting's point.
            found = new GeocodeAddress(new LatLonPoint(setting.getLatitude(), setting.getLongitude()), setting.getCityCode());
        }
        List<GeocodeAddress> list = new ArrayList<>();
        list.add(found);
        final GeocodeResult result = new GeocodeResult(query, list);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, SUCCESS);
                }
            }
        });
    }

    /**
     * Whether a place name names the city: "北京", "北京市" and "北京市东城区" all name 北京市.
     */
    private static boolean names(String name, String city) {
        String shortName = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return name.startsWith(shortName);
    }

    /**
     * Great-circle distance in metres (haversine, mean earth radius).
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
