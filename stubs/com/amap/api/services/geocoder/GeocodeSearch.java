/*
 * Stand-in for the AMap search SDK (geocoding server, not rebuilt here): answers computed from the
 * query alone, delivered to the listener on the main thread with code 1000 (success).
 * - Reverse geocoding names the point by its coordinates, in the city of a small built-in table
 *   whose centre lies within 60 km of it, else in the city of the location setting
 *   (AMapLocationClient.getTestLocation).
 * - Geocoding answers a bare city name of the table with the city's centre; any other name gets a
 *   point of its own, 2 to 12 km from the centre of the city that it names, else of the query's
 *   city, else from the location setting's point, in a direction and at a distance that the name
 *   gives (one name, one point).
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
            {"南京市", "玄武区", "320100", "32.0603", "118.7969"},
            {"苏州市", "姑苏区", "320500", "31.2990", "120.5853"},
            {"宁波市", "海曙区", "330200", "29.8683", "121.5440"},
            {"重庆市", "渝中区", "500000", "29.5630", "106.5516"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored in this stub; AMap's GeocodeSearch uses it to reach its search
     * service.
     */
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
        String[] city = cityNamedBy(name);
        city = city == null ? cityNamedBy(query.city == null ? "" : query.city.trim()) : city;
        double lat = city == null ? setting.getLatitude() : Double.parseDouble(city[3]);
        double lng = city == null ? setting.getLongitude() : Double.parseDouble(city[4]);
        if (city == null || !(city[0].equals(name) || city[0].equals(name + "市"))) {
            int hash = name.hashCode() * 0x9E3779B1;
            double angle = (hash & 0xffff) / 65536.0 * 2 * Math.PI;
            double km = 2 + ((hash >>> 16) % 1001) / 100.0;
            lng += km * Math.sin(angle) / (111.2 * Math.cos(Math.toRadians(lat)));
            lat += km * Math.cos(angle) / 111.2;
        }
        List<GeocodeAddress> list = new ArrayList<>();
        list.add(new GeocodeAddress(new LatLonPoint(lat, lng), city == null ? setting.getCityCode() : city[2]));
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
     * The table city that a place name begins with ("北京", "北京市" and "北京市东城区" all name
     * 北京市), or null.
     */
    private static String[] cityNamedBy(String name) {
        for (String[] c : CITIES) {
            if (name.startsWith(c[0].substring(0, c[0].length() - 1))) {
                return c;
            }
        }
        return null;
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
