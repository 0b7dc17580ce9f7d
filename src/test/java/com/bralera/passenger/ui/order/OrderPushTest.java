/*
 * Checks that a push about the member's order, or a notice, delivered through the push SDK ends in
 * the order dialog screen. runPushServices stands in for the system. It takes the services the app
 * asked to start and runs each GetuiIntentService, which is how the home screen's registration
 * leaves a client id in preferences and how a delivered payload becomes a started
 * OrderDialogActivity. The order is moved on twice on the backend so that one push is queued for
 * that client id. The dialog must ignore back and open the order's detail from its positive
 * button. For a notice it must show one button that only closes it.
 */
package com.bralera.passenger.ui.order;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.getui.GetuiIntentService;
import com.bralera.passenger.ui.main.MainActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPushTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the push services the app has asked for, as the system would. */
    private void runPushServices() {
        Intent intent;
        // The loop takes started services until none is left. Services of any other class are
        // taken off the list without being run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (GetuiIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                // startCommand with flags 0 and start id 1 hands the intent to the service the way
                // a single start would.
                Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void pushAboutMyOrderShowsTheDialogThatOpensTheOrder() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Running the services the home screen started must leave a non-empty client id in
        // preferences, and the backend's pushes are then looked up by that id.
        runPushServices();
        String clientId = PreferenceUtil.getDataStr("PREFERENCE_getuiid");
        assertFalse(clientId.isEmpty());
        signIn("13800000031");
        // A ten-minute step keeps the order from moving on during the test except through the
        // explicit moveOrderOn calls.
        BackendServer.setOrderStepMillis(600_000);
        long id = OrderRunDetailTest.placeOrder();
        BackendServer.moveOrderOn(id);
        BackendServer.moveOrderOn(id);
        List<String> pushes = BackendServer.pushesFor(clientId);
        // The two steps must queue exactly one push for this client.
        assertEquals(1, pushes.size());

        assertTrue(PushManager.deliverPayload(pushes.get(0)));
        // Activities started earlier are cleared, so the next started activity is the one the push
        // brought.
        shadowOf(app).clearNextStartedActivities();
        runPushServices();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDialogActivity.class.getName(), shown.getComponent().getClassName());
        OrderDialogActivity dialog = Robolectric.buildActivity(OrderDialogActivity.class, shown).setup().get();
        assertEquals("司机已接单", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // Back must be consumed and must leave the dialog open.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
        // The positive button must start the order's detail screen with this order's id and close
        // the dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderRunDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("intent_orderId", 0));
        assertTrue(dialog.isFinishing());

        // a notice has one button, which only closes the dialog
        assertTrue(PushManager.deliverPayload("{\"type\":\"NEW_NOTICE\",\"title\":\"公告\",\"content\":\"春节期间正常服务\"}"));
        runPushServices();
        OrderDialogActivity notice = Robolectric.buildActivity(OrderDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, notice.findViewById(R.id.btn_neg).getVisibility());
        assertEquals("知道了", ((TextView) notice.findViewById(R.id.btn_pos)).getText().toString());
        notice.findViewById(R.id.btn_pos).performClick();
        assertTrue(notice.isFinishing());
        // The notice's button must close the dialog without starting anything.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        home.pause().stop().destroy();
    }
}
