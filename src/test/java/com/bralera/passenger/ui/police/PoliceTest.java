/*
 * Drives the police-alarm flow under Robolectric against the test BackendServer. From the home
 * screen and from a running order, the alarm icon opens PoliceActivity with the signed-in phone.
 * The police screen shows the faked location and dials 110 once the alarm is confirmed. The second
 * test then opens the order's safety report and checks that ending the help records exactly one
 * alarm on the server, in state "safe". The faked location is cleared after each test.
 */
package com.bralera.passenger.ui.police;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.ui.order.OrderRunDetailTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoliceTest extends AppTestCase {

    /**
     * PHONE is both the account signed in and the value expected in the intent extra, so the
     * asserts show the passenger phone travels through unchanged.
     */
    private static final String PHONE = "13800000051";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetLocation() {
        // Runs after every test, passed or failed, so the location faked in the first test cannot
        // reach any other test.
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void alarmFromHomeShowsWhereIAmAndDialsThePolice() {
        // The address given here is what the police screen must show, so the assert below proves
        // the screen reads the location client's fix.
        AMapLocation here = new AMapLocation(30.2741, 120.1551);
        here.setDistrict("西湖区");
        here.setAddress("浙江省杭州市西湖区文三路1号");
        AMapLocationClient.setTestLocation(here);
        signIn(PHONE);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops activities launched during setup, so the next getNextStartedActivity returns the
        // one the click starts.
        shadowOf(app).clearNextStartedActivities();
        home.get().findViewById(R.id.police_icf).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PoliceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PHONE, intent.getStringExtra("intent_passenger_phone"));

        ActivityController<PoliceActivity> police = Robolectric.buildActivity(PoliceActivity.class, intent).setup();
        // Runs the posted main-looper work, including location callbacks, before the address view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) police.get().findViewById(R.id.address_tv)).getText().toString());
        police.get().findViewById(R.id.call_police_layout).performClick();
        // The alarm asks for confirmation first; pressing the positive button is what leads to the
        // dial intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with "tel:110" opens the dialer with the number filled in rather than
        // placing the call.
        assertEquals("tel:110", dial.getDataString());
        police.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void alarmFromTheOrderAndEndingTheHelp() {
        signIn(PHONE);
        // A 600 000 ms step is meant to keep timed progress out of the test, leaving the three
        // moveOrderOn calls below to set the order's state.
        BackendServer.setOrderStepMillis(600_000);
        long id = OrderRunDetailTest.placeOrder();
        // Three moves bring the order to the state whose tip "司机正在火速赶来" the detail screen must
        // show before the alarm icon is pressed.
        for (int i = 0; i < 3; i++) {
            BackendServer.moveOrderOn(id);
        }
        ActivityController<OrderRunDetailActivity> order = Robolectric.buildActivity(OrderRunDetailActivity.class,
                new Intent(app, OrderRunDetailActivity.class).putExtra("intent_orderId", id)).setup();
        waitFor(() -> "司机正在火速赶来".equals(((TextView) order.get().findViewById(R.id.tv_status_tips)).getText().toString()));
        shadowOf(app).clearNextStartedActivities();
        order.get().findViewById(R.id.police_icf).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PoliceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PHONE, intent.getStringExtra("intent_passenger_phone"));

        // the safety report for this order ends the help through the server
        GetOrdersData detail = OrderRunDetailTest.serverOrder(id);
        // start builds the report's intent from the server's copy of the order; the next line
        // picks that intent up to build the activity.
        PoliceSuccessActivity.start(order.get(), detail);
        ActivityController<PoliceSuccessActivity> report = Robolectric.buildActivity(PoliceSuccessActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity from its saved state, so the button below
        // must work from what the report kept across that.
        report.recreate(); // turned, or brought back after the process was ended
        report.get().findViewById(R.id.finsh_call_btn).performClick();
        // The server's alarms are read only once the report is finishing, after its end-help
        // request has run.
        waitFor(() -> report.get().isFinishing());
        List<Map<String, String>> alarms = BackendServer.alarms();
        // A single alarm whose car number comes from the order detail and whose phone is the
        // signed-in account's.
        assertEquals(1, alarms.size());
        assertEquals("safe", alarms.get(0).get("state"));
        assertEquals(detail.getCarNumber(), alarms.get(0).get("carNumber"));
        assertEquals(PHONE, alarms.get(0).get("passengerPhone"));
        report.pause().stop().destroy();
        order.pause().stop().destroy();
    }
}
