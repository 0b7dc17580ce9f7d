/*
 * Checks RouteDetailActivity for two trips of one member. A cancelled trip shows the cancel tips,
 * trip info and service call, with no fare or review. A finished, paid and reviewed trip shows the
 * driver, fare and review, and clicking the review opens a popup repeating it. The screen gets a
 * GetOrdersData holding only the id, so every other field shown comes from the screen's own load.
 */
package com.bralera.passenger.ui.route;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.route.GetOrdersData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RouteDetailTest extends AppTestCase {

    @Test
    public void aCancelledAndAFinishedTripShowTheirParts() {
        signIn("13800000031");
        long cancelled = Trips.book();
        Trips.cancel(cancelled);
        long finished = Trips.book();
        // Reviews with degree 20, which the screen must show as "满意".
        Trips.finishPayAndReview(finished, 20);

        RouteDetailActivity screen = open(cancelled);
        waitFor(() -> screen.findViewById(R.id.ll_cancel_tips).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_trip_info).getVisibility());
        assertEquals("订单编号  " + cancelled, text(screen, R.id.tv_orderid));
        // "西湖" is the start place Trips.book orders with.
        assertEquals("西湖", text(screen, R.id.tv_start_place));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_fare).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_call_service).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_review_part).getVisibility());

        RouteDetailActivity done = open(finished);
        waitFor(() -> done.findViewById(R.id.ll_review_part).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, done.findViewById(R.id.rl_driver_info).getVisibility());
        assertTrue(text(done, R.id.drivername_tv).endsWith("师傅"));
        // The fare is digits, a point and exactly two decimals, e.g. "23.50".
        assertTrue(text(done, R.id.tv_money).matches("\\d+\\.\\d\\d"));
        assertEquals("满意", text(done, R.id.tv_review_result));
        done.findViewById(R.id.ll_review_part).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("满意", ((TextView) pop.getContentView().findViewById(R.id.tv_review_result_pop)).getText().toString());
    }

    /**
     * Only the id is set on the order passed in, leaving the rest for the screen to fetch.
     */
    private static RouteDetailActivity open(long orderId) {
        GetOrdersData order = new GetOrdersData();
        order.setId(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteDetailActivity.class).putExtra("ORDER_DETAIL", order);
        return Robolectric.buildActivity(RouteDetailActivity.class, intent).setup().get();
    }

    private static String text(RouteDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
