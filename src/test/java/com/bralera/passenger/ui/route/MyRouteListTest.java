/*
 * Checks NewRouteListActivity against the test backend. It covers unfinished trips listed before
 * the history, the screen each kind of row opens, the empty view, the error toast when the server
 * is gone, and paging of the history. Trips are made through the Trips helper before the screen is
 * built, so the first load sees them. The static helpers texts and row lay the RecyclerView out
 * through Trips.rows and read group headers and order rows by their text views.
 */
package com.bralera.passenger.ui.route;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyRouteListTest extends AppTestCase {

    @Test
    public void unfinishedTripsComeFirstThenTheHistory() {
        signIn("13800000021");
        long cancelled = Trips.book();
        Trips.cancel(cancelled);
        long ongoing = Trips.book();

        NewRouteListActivity screen = Robolectric.buildActivity(NewRouteListActivity.class).setup().get();
        // Advances the main looper 200 ms so the first load has started before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = screen.findViewById(R.id.rv_route);
        // Four rows: two group headers and one order under each.
        waitFor(() -> texts(list).size() == 4);
        // The order text has two spaces after "订单编号", the same form row matches on.
        assertEquals("[未完成订单, 订单编号  " + ongoing + ", 已完成订单, 订单编号  " + cancelled + "]", texts(list).toString());
        assertEquals("已取消", ((TextView) row(list, cancelled).findViewById(R.id.tv_status)).getText().toString());

        // An unfinished trip opens the live OrderRunDetailActivity with its id as a long extra;
        // the cancelled one opens RouteDetailActivity with its GetOrdersData serialized under
        // "ORDER_DETAIL".
        row(list, ongoing).findViewById(R.id.ll_main).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderRunDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ongoing, next.getLongExtra("intent_orderId", 0));
        row(list, cancelled).findViewById(R.id.ll_main).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cancelled, ((GetOrdersData) next.getSerializableExtra("ORDER_DETAIL")).getId());
    }

    @Test
    public void noTripsShowsTheEmptyViewAndNoServerIsTold() {
        signIn("13800000022");
        NewRouteListActivity screen = Robolectric.buildActivity(NewRouteListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Still refreshing 200 ms in, while the empty list loads.
        assertTrue(((SwipeRefreshLayout) screen.findViewById(R.id.swiperefreshlayout)).isRefreshing());
        waitFor(() -> screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无行程~", ((TextView) screen.findViewById(R.id.tv_no_data)).getText().toString());

        // With the server stopped, a manual refresh of the first tab's fragment must fail and show
        // the error toast.
        BackendServer.stop();
        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> "请求数据失败,请稍后再试".equals(lastToast()));
    }

    /**
     * The history comes 40 trips a page; scrolling to its end brings the next page. A pull while a
     * reload still runs lists the first page once (and at most the next page after it).
     */
    @Test
    public void theHistoryPagesOn() {
        signIn("13800000023");
        // 41 cancelled trips, one more than the 40 of a page, so the history needs two pages.
        for (int i = 0; i < 41; i++) {
            Trips.cancel(Trips.book());
        }
        NewRouteListActivity screen = Robolectric.buildActivity(NewRouteListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = screen.findViewById(R.id.rv_route);
        // Counts the inner adapter, leaving out the rows the header-and-footer wrapper adds.
        RecyclerView.Adapter rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The count after the first page; scrolling far past the end then loads the second page,
        // which adds its single trip.
        waitFor(() -> rows.getItemCount() == 41);
        list.scrollBy(0, 100000);
        waitFor(() -> rows.getItemCount() == 42);

        MyRouteListFragment page = (MyRouteListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Two refreshes back to back stand for a pull while a reload still runs.
        page.onRefresh();
        page.onRefresh();
        waitFor(() -> settled(page));
        // At most 42 means the first page was not listed twice; the message shows the actual count
        // if it was.
        assertTrue(rows.getItemCount() + " rows", rows.getItemCount() <= 42);
    }

    /** The group names and order numbers of the list's rows, top to bottom. */
    static List<String> texts(RecyclerView list) {
        // For each laid-out row, takes the group name if present, else the order id; rows with
        // neither are skipped.
        List<String> texts = new ArrayList<>();
        for (View row : Trips.rows(list)) {
            TextView text = row.findViewById(R.id.tv_group_name) != null ? row.findViewById(R.id.tv_group_name)
                    : row.findViewById(R.id.tv_orderid);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Matches the whole order text, so order 12 does not match the row of order 123; a missing row
     * fails the test with the id.
     */
    static View row(RecyclerView list, long orderId) {
        for (View row : Trips.rows(list)) {
            TextView id = row.findViewById(R.id.tv_orderid);
            if (id != null && id.getText().toString().equals("订单编号  " + orderId)) {
                return row;
            }
        }
        throw new AssertionError("no row of order " + orderId);
    }
}
