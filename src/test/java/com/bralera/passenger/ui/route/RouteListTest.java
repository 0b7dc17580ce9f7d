/*
 * Tests RouteListActivity, whose list keeps finished trips and leaves out cancelled ones. With one
 * trip of each kind, only the finished row appears, and it opens its detail. With only a cancelled
 * trip, the spinner runs while the list loads and the empty view follows.
 */
package com.bralera.passenger.ui.route;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.route.GetOrdersData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteListTest extends AppTestCase {

    /** The OkHttp-stack list keeps the finished trips only (a cancelled one is left out). */
    @Test
    public void showsTheFinishedTrips() {
        signIn("13800000041");
        long cancelled = Trips.book();
        Trips.cancel(cancelled);
        long finished = Trips.book();
        Trips.finishPayAndReview(finished, 30);

        RouteListActivity screen = Robolectric.buildActivity(RouteListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_route);
        // Only rows carrying a status view count as trips.
        waitFor(() -> statusRows(list) == 1);
        View row = Trips.rows(list).stream().filter(v -> v.findViewById(R.id.tv_status) != null).findFirst().get();
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("西湖", ((TextView) row.findViewById(R.id.tv_start_place)).getText().toString());
        row.findViewById(R.id.ll_main).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(finished, ((GetOrdersData) next.getSerializableExtra("ORDER_DETAIL")).getId());
        // Unwraps the header-and-footer adapter to reach the RouteListAdapter and its data.
        RouteListAdapter rows = (RouteListAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        assertEquals(0xFF333333, Trips.carTypeColourAfterATaxi(list, rows, rows.getData().get(0)));
    }

    /** Only a cancelled trip: the spinner turns while the list loads, then the empty view shows. */
    @Test
    public void noFinishedTripShowsTheEmptyView() {
        signIn("13800000042");
        Trips.cancel(Trips.book());
        // create() alone, not setup(), so the spinner can be checked right after creation.
        RouteListActivity screen = Robolectric.buildActivity(RouteListActivity.class).create().get();
        SwipeRefreshLayout spinner = screen.findViewById(R.id.swiperefreshlayout);
        assertTrue(spinner.isRefreshing());
        // The spinner stopping marks the end of the load, after which the empty view must be
        // visible.
        waitFor(() -> !spinner.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
    }

    private static int statusRows(RecyclerView list) {
        return (int) Trips.rows(list).stream().filter(v -> v.findViewById(R.id.tv_status) != null).count();
    }
}
