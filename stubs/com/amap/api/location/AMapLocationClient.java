/*
 * Stand-in for the AMap location SDK (a device, not rebuilt here): a client that reports the
 * location of the stand-in's setting to its listener on the main thread, once or every interval
 * as its option says.
 *
 * The setting is setTestLocation(...) when a test (or the start command) gave one, otherwise the
 * system properties amap.lat, amap.lng, amap.city, amap.district, amap.citycode, amap.street,
 * amap.streetnum and amap.address, which default to a point in central Beijing.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1, option.getInterval()));
            }
            if (listener != null) {
                // Every report is the stub's fixed setting and never a device fix. The AMap SDK
                // reports where the device is.
                listener.onLocationChanged(getTestLocation().copy());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * Sets the location every client reports from its next report on; null goes back to the
     * system properties.
     */
    public static synchronized void setTestLocation(AMapLocation location) {
        testLocation = location == null ? null : location.copy();
    }

    /**
     * The location that clients report now.
     */
    public static synchronized AMapLocation getTestLocation() {
        if (testLocation != null) {
            return testLocation.copy();
        }
        String city = System.getProperty("amap.city");
        boolean beijing = city == null;
        if (beijing) {
            city = "北京市";
        }
        AMapLocation l = new AMapLocation(Double.parseDouble(System.getProperty("amap.lat", "39.9087")),
                Double.parseDouble(System.getProperty("amap.lng", "116.3975")));
        l.setCity(city);
        l.setDistrict(System.getProperty("amap.district", beijing ? "东城区" : city));
        l.setCityCode(System.getProperty("amap.citycode", beijing ? "010" : ""));
        l.setStreet(System.getProperty("amap.street", beijing ? "东长安街" : ""));
        l.setStreetNum(System.getProperty("amap.streetnum", beijing ? "1号" : ""));
        String district = l.getDistrict().equals(city) ? "" : l.getDistrict();
        l.setAddress(System.getProperty("amap.address", city + district + l.getStreet() + l.getStreetNum()));
        return l;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Posts the first report to the main thread; more follow every interval unless the option is
     * one-shot. Starting again restarts the reports.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
