/*
 * Checks that the location service fetches the app settings on its first fix and stores them, both
 * as preferences and as rows of two DBFlow tables. A fixed location in a named district is placed
 * on the location client before the service starts. The test waits until the service stops itself,
 * then reads the preferences and queries the tel and car-type tables. The test location is cleared
 * after each test.
 */
package com.bralera.passenger.ui.start;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.db.CarTypeTable;
import com.bralera.passenger.db.TelsInfoTable;
import com.bralera.passenger.services.LocationServices;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppSettingTest extends AppTestCase {

    @After
    public void clearLocation() {
        // The test location is set statically on the client, so it is cleared here to keep it out
        // of later tests.
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void theFirstFixFetchesAndStoresTheAppSettings() {
        signIn("13800000061");
        AMapLocation hangzhou = new AMapLocation(30.2741, 120.1551);
        hangzhou.setDistrict("西湖区");
        AMapLocationClient.setTestLocation(hangzhou);
        ServiceController<LocationServices> service = Robolectric.buildService(LocationServices.class).create().startCommand(0, 1);
        // The service is started once with start id 1 and works in the background; stopping itself
        // is the signal that the settings have been stored.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());

        assertEquals("送你一份出行礼包", PreferenceUtil.getDataStr("PREFERENCE_shareTitle"));
        assertEquals("杭州市", PreferenceUtil.getDataStr("PREFERENCE_customContent"));
        assertFalse(PreferenceUtil.getDataStr("PREFERENCE_aboutTel").isEmpty());
        assertTrue(PreferenceUtil.getDataBool("PREFERENCE_zhuanche", false));
        // Each default passed to getDataBool is the opposite of the expected value, so the
        // assertion fails if the key was never written.
        assertFalse(PreferenceUtil.getDataBool("PREFERENCE_paotui", true));
        List<TelsInfoTable> tels = SQLite.select().from(TelsInfoTable.class).queryList();
        assertEquals(1, tels.size());
        assertEquals("杭州市", tels.get(0).getCity());
        // The single tel row must carry the same number that was stored as the about-tel
        // preference.
        assertEquals(PreferenceUtil.getDataStr("PREFERENCE_aboutTel"), tels.get(0).getTel());
        List<CarTypeTable> carTypes = SQLite.select().from(CarTypeTable.class).queryList();
        assertFalse(carTypes.isEmpty());
        assertEquals(330100, carTypes.get(0).getAreaId());
        service.destroy();
    }
}
