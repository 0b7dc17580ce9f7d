/*
 * Tests the second tab of the trip list, which shows trips others took paid by shared accounts the
 * signed-in member opened. One test checks the empty state. The other builds the whole chain
 * through the app's own request layers. It recharges the owner by WeChat and confirms the trade on
 * the test server, opens a shared account for a second phone, then books and finishes a trip as
 * that phone. It signs back in as the owner and checks the listed row and the detail it opens.
 * okHttp turns a callback-style MainReqAction call into a blocking step.
 */
package com.bralera.passenger.ui.route;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import android.content.Intent;

import com.base.tenfei.okhttp.response.ResponseData;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.accountshared.CreateSharedAccountRequest;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.data.wallet.RechargeRequest;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherRouteListTest extends AppTestCase {

    /** The second tab, "代叫行程", shows the trips others took on my shared accounts: none yet. */
    @Test
    public void theSecondTabShowsTheTripsOfOthers() {
        signIn("13800000061");
        NewRouteListActivity screen = Robolectric.buildActivity(NewRouteListActivity.class).setup().get();
        // Clicking the second title moves the pager to page 1; the fragment at index 1 is that
        // tab's.
        screen.findViewById(R.id.tv_notcanuse).performClick();
        ViewPager pager = screen.findViewById(R.id.viewPager_main);
        assertEquals(1, pager.getCurrentItem());
        View page = ((OtherRouteListFragment) screen.getSupportFragmentManager().getFragments().get(1)).getView();
        waitFor(() -> page.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无代叫行程~", ((TextView) page.findViewById(R.id.tv_no_data)).getText().toString());
    }

    /** A trip someone paid from the account I opened for them is listed and opens its detail. */
    @Test
    public void aTripPaidByMySharedAccountIsListed() throws Exception {
        signIn("13800000071");
        RechargeRequest recharge = new RechargeRequest();
        recharge.setPhone("13800000071");
        recharge.setMoney(500);
        okHttp(l -> MainReqAction.rechargeAccountByWeixin(recharge, null, l));
        // Confirms the WeChat trade on the test server by the latest trade number; the assert
        // requires the server to accept it.
        assertTrue(BackendServer.confirmPayment(BackendServer.lastTradeNo()));
        CreateSharedAccountRequest account = new CreateSharedAccountRequest();
        account.setMyPhone("13800000071");
        account.setEnterpriseNickname("小王");
        account.setClientName("王");
        account.setClientPhone("13800000072");
        okHttp(l -> MainReqAction.postCreateSharedAccout(account, null, l));
        // From here the second phone acts, so Trips.book places the order under its account.
        signIn("13800000072");
        long orderId = Trips.book();
        // Orders move on every 200 ms, as Trips notes, so two seconds give the trip time to
        // advance before the help task is finished.
        Thread.sleep(2000);
        AtomicBoolean paid = new AtomicBoolean();
        // finishHelpTask answers through onNext, which sets the flag that waitFor polls.
        BizLayer.getInstance().getMainModule().finishHelpTask(String.valueOf(orderId), new AresSubscriber<String>() {
            @Override
            public void onNext(String s) {
                paid.set(true);
            }
        });
        waitFor(paid::get);

        signIn("13800000071");
        NewRouteListActivity screen = Robolectric.buildActivity(NewRouteListActivity.class).setup().get();
        screen.findViewById(R.id.tv_notcanuse).performClick();
        View page = ((OtherRouteListFragment) screen.getSupportFragmentManager().getFragments().get(1)).getView();
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.rv_route);
        waitFor(() -> Trips.rows(list).size() == 1);
        View row = Trips.rows(list).get(0);
        // The pay method names the rider's phone, showing the row comes from the shared-account
        // payment.
        assertEquals("支付方式  我的共享账户为 ta（13800000072）支付", ((TextView) row.findViewById(R.id.tv_pay_method)).getText().toString());
        assertEquals("西湖", ((TextView) row.findViewById(R.id.tv_start_place)).getText().toString());
        OtherRouteListAdapter rows = (OtherRouteListAdapter) list.getAdapter();
        // Rebinding a row that last showed a taxi must set the car-type colour to 0xFF333333.
        assertEquals(0xFF333333, Trips.carTypeColourAfterATaxi(list, rows, rows.getData().get(0)));
        row.findViewById(R.id.ll_main).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, ((GetOrdersData) next.getSerializableExtra("ORDER_DETAIL")).getId());
    }

    /**
     * Only onBusinessSuccess sets the flag, so any other outcome leaves it unset and the wait
     * decides the test.
     */
    private static void okHttp(Consumer<TengFeiHttpListener<ResponseData>> request) {
        AtomicBoolean done = new AtomicBoolean();
        request.accept(new TengFeiHttpListener<ResponseData>(null) {
            @Override
            public void onBusinessSuccess(ResponseData response) {
                done.set(true);
            }
        });
        waitFor(done::get);
    }
}
