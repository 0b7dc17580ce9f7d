package com.bralera.passenger.ui.main;

import android.Manifest;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.utils.TFUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeMapTest extends AppTestCase {

    ActivityController<MainActivity> home;
    MainActivity act;
    AMap map;

    @Before
    public void openHome() {
        Application app = RuntimeEnvironment.getApplication();
        AMapLocation here = new AMapLocation(30.2741, 120.1551);
        here.setCity("杭州市");
        here.setDistrict("上城区");
        here.setCityCode("0571");
        here.setStreet("解放路");
        here.setStreetNum("1号");
        here.setAddress("杭州市上城区解放路1号");
        AMapLocationClient.setTestLocation(here);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        act = home.get();
        map = ((MapView) act.findViewById(R.id.bmapView)).getMap();
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
        AMapLocationClient.setTestLocation(null);
    }

    TabLayout tabs() {
        return act.findViewById(R.id.tablayout);
    }

    String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void homeMapShowsPlaceCategoriesAndNearDrivers() {
        waitFor(() -> tabs().getTabCount() == 3 && text(R.id.pop_tv).contains("在这里上车") && !map.getMapScreenMarkers().isEmpty());
        assertEquals("杭州市", text(R.id.tv_city));
        assertEquals("代驾", ((TextView) tabs().getTabAt(1).getCustomView().findViewById(R.id.tv)).getText().toString());
        assertEquals(30.2741, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(text(R.id.start_tv), text(R.id.start_tv).startsWith("上城区"));
        assertEquals("30.2741", String.valueOf(TFUtil.getLatitude()));
        for (Marker m : map.getMapScreenMarkers()) {
            assertTrue(Math.abs(m.getPosition().latitude - 30.2741) < 0.05);
        }
        // moving the map asks again: drivers near Shanghai
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(31.2304, 121.4737), 17));
        waitFor(() -> !map.getMapScreenMarkers().isEmpty() && Math.abs(map.getMapScreenMarkers().get(0).getPosition().latitude - 31.23) < 0.05);
        act.findViewById(R.id.location_icf).performClick();
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 30.2741) < 1e-6);
        assertEquals(18, map.getCameraPosition().zoom, 0);
    }
}
