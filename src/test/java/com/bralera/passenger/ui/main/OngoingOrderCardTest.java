/*
 * Checks the home screen's ongoing-order card: with one unfinished order it opens that order's
 * running screen, and with two it opens the trip list. Orders come from
 * OrderRunDetailTest.placeOrder after the backend step time is set to 600000 ms. Home is paused
 * and resumed after each order, and the test waits for the tip text to show the new count.
 */
package com.bralera.passenger.ui.main;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.ui.order.OrderRunDetailTest;
import com.bralera.passenger.ui.route.NewRouteListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OngoingOrderCardTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ongoingOrderCardOpensTheOrder() {
        signIn("13800000041");
        // 600000 ms, ten minutes, for each backend order step.
        BackendServer.setOrderStepMillis(600_000);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View card = home.get().findViewById(R.id.order_cardview);

        long id = OrderRunDetailTest.placeOrder();
        home.pause().resume();
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        TextView tip = home.get().findViewById(R.id.tv_processing_tip);
        // The tip must equal undergoing_tips formatted with a count of 1.
        assertEquals(String.format(home.get().getString(R.string.undergoing_tips), 1), tip.getText().toString());
        // Cleared so the next intent read is the one the card click starts.
        shadowOf(app).clearNextStartedActivities();
        card.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderRunDetailActivity.class.getName(), next.getComponent().getClassName());
        // The running screen gets the id of the order just placed.
        assertEquals(id, next.getLongExtra("intent_orderId", 0));

        // two unfinished orders: the card opens the trip list
        OrderRunDetailTest.placeOrder();
        home.pause().resume();
        waitFor(() -> ((TextView) home.get().findViewById(R.id.tv_processing_tip)).getText().toString()
                .equals(String.format(home.get().getString(R.string.undergoing_tips), 2)));
        shadowOf(app).clearNextStartedActivities();
        card.performClick();
        // With two orders the card starts the trip list instead.
        assertEquals(NewRouteListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }
}
