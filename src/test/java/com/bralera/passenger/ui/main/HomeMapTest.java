/*
 * Checks the home map screen with a fixed test location: map centring, near-driver markers,
 * category tabs, the city picker dialog, booking ahead, the designated-driver one-tap order,
 * adverts and the side menu. openHome sets the location and the location permission, builds
 * MainActivity and keeps its AMap for camera and marker checks; closeHome tears it down and clears
 * the location. Tests sign in only where they need to, so the side-menu test can first see login
 * required. nextScreen, findText and find are shared helpers for skipping permission intents and
 * searching view trees.
 */
package com.bralera.passenger.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.bralera.passenger.ui.login.LoginGetCodeActivity;
import com.bralera.passenger.ui.setting.SettingActivity;
import com.bralera.passenger.ui.route.NewRouteListActivity;
import com.bralera.passenger.ui.wallet.WalletActivity;
import com.bralera.passenger.ui.accountshared.SharedAccountActivity;
import com.bralera.passenger.ui.setting.SetEmergencyContactActivity;
import com.bralera.passenger.ui.feedback.FeedBackActivity;
import com.bralera.passenger.ui.invite.InviteFriendActivity;
import com.bralera.passenger.ui.message.MessageActivity;
import com.bralera.passenger.ui.mine.PersonalCenterActivity;
import com.bralera.passenger.ui.police.PoliceActivity;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertFalse;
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
        // Latitude 30.2741 is the value later checks compare the camera, TFUtil and the markers
        // with.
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
        // Taken once; the tests read its camera and markers directly.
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
        // Waits for the tabs, the pick-up hint and at least one marker, so the asserts below read
        // loaded state.
        waitFor(() -> tabs().getTabCount() == 3 && text(R.id.pop_tv).contains("在这里上车") && !map.getMapScreenMarkers().isEmpty());
        assertEquals("杭州市", text(R.id.tv_city));
        assertEquals("代驾", ((TextView) tabs().getTabAt(1).getCustomView().findViewById(R.id.tv)).getText().toString());
        assertEquals(30.2741, map.getCameraPosition().target.latitude, 1e-6);
        // The start text is also the failure message, so a mismatch shows it.
        assertTrue(text(R.id.start_tv), text(R.id.start_tv).startsWith("上城区"));
        // String.valueOf of the stored double gives 30.2741, the test latitude.
        assertEquals("30.2741", String.valueOf(TFUtil.getLatitude()));
        // Each marker lies within 0.05 degrees of latitude, about 5.5 km, of the located point.
        for (Marker m : map.getMapScreenMarkers()) {
            assertTrue(Math.abs(m.getPosition().latitude - 30.2741) < 0.05);
        }
        // moving the map asks again (once the first answers are in): drivers near Shanghai
        waitFor(() -> settled(act));
        // After the move, the wait needs the first marker within 0.05 of 31.23.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(31.2304, 121.4737), 17));
        waitFor(() -> !map.getMapScreenMarkers().isEmpty() && Math.abs(map.getMapScreenMarkers().get(0).getPosition().latitude - 31.23) < 0.05);
        // The locate button returns the camera to the test location at zoom 18.
        act.findViewById(R.id.location_icf).performClick();
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 30.2741) < 1e-6);
        assertEquals(18, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void categoryTabSwitchesServiceAndOpensItsNotice() {
        waitFor(() -> tabs().getTabCount() == 3);
        // Tab 1 shows the designated type row and its call button and hides the book-ahead row.
        tabs().getTabAt(1).select();
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_designated_type).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_call_dsn).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ll_appointment).getVisibility());
        // Tab 2 hides that call button and shows the promotion banner with its fixed text and
        // detail icon.
        tabs().getTabAt(2).select();
        assertEquals(View.GONE, act.findViewById(R.id.btn_call_dsn).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.promotion_banner).getVisibility());
        assertEquals("专线包车一口价，按里程计费", text(R.id.tv_promotion));
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_promotion_detail).getVisibility());
    }

    @Test
    public void cityPickerMovesTheMapToTheCity() {
        waitFor(() -> tabs().getTabCount() == 3);
        act.findViewById(R.id.tv_city).performClick();
        waitFor(() -> act.getSupportFragmentManager().findFragmentByTag("CityPicker") != null);
        DialogFragment picker = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("CityPicker");
        // The list is found by type inside the fragment's view.
        ListView list = find(picker.getView(), ListView.class);
        int row = -1;
        // Scans the adapter for the row reading 重庆市; the row < 0 condition stops the loop at the
        // first match.
        for (int i = 0; i < list.getAdapter().getCount() && row < 0; i++) {
            View v = list.getAdapter().getView(i, null, list);
            row = "重庆市".equals(((TextView) v).getText().toString()) ? i : -1;
        }
        list.performItemClick(null, row, row);
        // The pick moves the camera to 29.5630; the city text and zoom 18 are checked after the
        // looper idles.
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 29.5630) < 1e-6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重庆市", text(R.id.tv_city));
        assertEquals(18, map.getCameraPosition().zoom, 0);
    }

    /** The next screen started, past the system's permission requests. */
    static Intent nextScreen() {
        // Drains started intents until one names a component; returns null once none are left.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Depth-first search for a TextView whose text matches exactly, v included; buttons are
     * TextViews, so a dialog button is found too; null if none.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view, v included, that is an instance of type; null if
     * none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bookAheadNeedsATimeFromThePicker() throws InterruptedException {
        signIn("13800000000");
        waitFor(() -> tabs().getTabCount() == 3);
        ToggleButton appoint = act.findViewById(R.id.tg_appoint);
        // Both the pressed state and the click are applied, as for each toggle in this class;
        // booking ahead then starts with an empty time.
        appoint.setPressed(true);
        appoint.performClick();
        assertEquals("", text(R.id.tv_appointtime));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tg_realtime).getVisibility());
        // A destination tap before a time is chosen only shows a toast.
        act.findViewById(R.id.end_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择预约时间", lastToast());
        Thread.sleep(850); // the destination row ignores taps 800 ms apart
        // the picker starts at the earliest time it allows
        act.findViewById(R.id.tv_appointtime).performClick();
        // Noted just before the dialog's confirm button is pressed with the picker's default time.
        long shown = System.currentTimeMillis();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertFalse(text(R.id.tv_appointtime).isEmpty());
        act.findViewById(R.id.end_layout).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The address picker returns an empty OK result, and home then starts confirmation
        // carrying the booked time.
        shadowOf(act).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        long booked = shadowOf(app).getNextStartedActivity().getLongExtra("intent_appinttime", 0);
        // The default must fall 29 to 32 minutes after shown: with shown at 0, from 1,740,001 to
        // 1,919,999 ms.
        assertTrue(booked > shown + 29 * 60_000 && booked < shown + 32 * 60_000);
        // back to riding now
        ToggleButton now = act.findViewById(R.id.tg_realtime);
        now.setPressed(true);
        now.performClick();
        assertEquals("现在", text(R.id.tv_appointtime));
    }

    @Test
    public void designatedDriverOneTapOrderAndCrossCityCall() {
        signIn("13800000000");
        // Granted so the customer-service tap below yields a call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        waitFor(() -> tabs().getTabCount() == 3 && !text(R.id.start_tv).isEmpty());
        tabs().getTabAt(1).select();
        Application app = RuntimeEnvironment.getApplication();
        // home asks for its permissions first: that request is not what this test looks at
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        act.findViewById(R.id.btn_call_dsn).performClick();
        // peek leaves the intent in place so the next line can read its order id.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && OrderRunDetailActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        Map<String, Object> held = BackendServer.order(shadowOf(app).getNextStartedActivity().getLongExtra("intent_orderId", 0));
        assertEquals("J2Q1P1", held.get("products"));
        // The one-tap order is stored with the same start and end latitude.
        assertEquals(held.get("startLat"), held.get("endLat"));

        // Manual mode shows the cross-city panel, and the same button becomes a customer-service
        // call.
        ToggleButton manual = act.findViewById(R.id.tg_multi_manual);
        manual.setPressed(true);
        manual.performClick();
        waitFor(() -> act.findViewById(R.id.ll_manual_order).getVisibility() == View.VISIBLE);
        assertEquals("跨城代驾", text(R.id.tv_manual_title));
        assertEquals("呼叫客服", text(R.id.btn_call_dsn));
        act.findViewById(R.id.btn_call_dsn).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void advertsInTheSheetAndThePopUp() {
        RecyclerView ads = act.findViewById(R.id.rv_ads);
        // Both the two adverts in the sheet list and the pop-up fragment must load; closing then
        // hides the pop-up container.
        waitFor(() -> ads.getAdapter().getItemCount() == 2
                && act.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PopAdsFragment);
        act.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.fragment_container).getVisibility());
    }

    @Test
    public void sideMenuOpensItsScreensAndLoginFirstWhereNeeded() {
        Application app = RuntimeEnvironment.getApplication();
        // Before sign-in, the trips row opens login, while settings opens without it.
        act.findViewById(R.id.xingcheng_layout).performClick();
        assertEquals(LoginGetCodeActivity.class.getName(), nextScreen().getComponent().getClassName());
        act.findViewById(R.id.setting_layout).performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen().getComponent().getClassName());
        signIn("13800000000");
        // ids and screens are paired by index, so both arrays must keep the same order and length.
        int[] ids = {R.id.xingcheng_layout, R.id.wallet_layout, R.id.ll_accout_share, R.id.ll_safety_center,
                R.id.suggestion_layout, R.id.yaoqin_iv, R.id.right_icf, R.id.avater_iv, R.id.police_icf};
        Class<?>[] screens = {NewRouteListActivity.class, WalletActivity.class, SharedAccountActivity.class,
                SetEmergencyContactActivity.class, FeedBackActivity.class, InviteFriendActivity.class,
                MessageActivity.class, PersonalCenterActivity.class, PoliceActivity.class};
        for (int i = 0; i < ids.length; i++) {
            act.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }
        // customer service: confirm, and the call (phone permission granted)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        act.findViewById(R.id.iphone_layout).performClick();
        // The dialog's confirm view starts the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_pos).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
