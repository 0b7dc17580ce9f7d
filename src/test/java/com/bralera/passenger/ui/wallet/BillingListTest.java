/*
 * Tests the bill list screen's paging and refresh against the test backend. paidRecharge creates a
 * recharge order through the request layer and confirms its payment on the backend inside the
 * success callback, and the backend then holds a bill for it. The tests refresh and page the list
 * and read the rendered rows. Rows exist only after the RecyclerView is measured and laid out, so
 * the list is sized before any row is read.
 */
package com.bralera.passenger.ui.wallet;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.wallet.RechargeRequest;
import com.bralera.passenger.data.wallet.RechargeResponse;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BillingListTest extends AppTestCase {

    /** A paid recharge of the member's wallet: the bill the server writes. */
    public static void paidRecharge(Activity on, String phone, double money) {
        // The counter is set in the callback, and waitFor blocks until then, so callers can run
        // recharges one after another in a known order.
        AtomicInteger done = new AtomicInteger();
        RechargeRequest request = new RechargeRequest();
        request.setPhone(phone);
        request.setDeviceType("android");
        request.setMoney(money);
        MainReqAction.rechargeAccountByAlipay(request, on, new TengFeiHttpListener<RechargeResponse>(on) {
            @Override
            public void onBusinessSuccess(RechargeResponse response) {
                // The backend's last trade number belongs to this order, because the helper does
                // not return until the previous recharge was confirmed.
                assertTrue(BackendServer.confirmPayment(BackendServer.lastTradeNo()));
                done.set(1);
            }
        });
        waitFor(() -> done.get() == 1);
    }

    @Test
    public void billsPageByPage() {
        signIn("13800138000");
        BillingListActivity b = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        waitFor(() -> b.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无账单~", ((TextView) b.findViewById(R.id.tv_no_data)).getText().toString());
        // Eleven recharges of 1 to 11 give one full page of ten plus one bill on the second page.
        for (int i = 1; i <= 11; i++) {
            paidRecharge(b, "13800138000", i);
        }
        RecyclerView rv = b.findViewById(R.id.rv_route);
        b.onRefresh();
        // The list loaded empty at start, so only this refresh brings in the new bills, and the
        // first page holds ten.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, b.findViewById(R.id.no_data).getVisibility());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The newest bill comes first, so the recharge of 11 sits at position 0, shown with two
        // decimals.
        assertEquals("+￥11.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("充值", ((TextView) row.findViewById(R.id.tv_bill_type)).getText().toString());
        b.onLoadNextPage();
        // The next page adds the one remaining bill, eleven in all; a refresh after that resets
        // the list to the first ten.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        b.onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    /** A pull shows the spinner while the first page loads; a pull while the next page is on its way ends with the first page. */
    @Test
    public void refreshWhileTheNextPageLoads() throws InterruptedException {
        signIn("13800138001");
        BillingListActivity b = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        for (int i = 1; i <= 19; i++) {
            paidRecharge(b, "13800138001", i);
        }
        BillingListAdapter bills = (BillingListAdapter) ((RecyclerView) b.findViewById(R.id.rv_route)).getAdapter();
        b.onRefresh();
        // The spinner must be on as soon as onRefresh returns, before the first page has come
        // back.
        assertTrue(((SwipeRefreshLayout) b.findViewById(R.id.swiperefreshlayout)).isRefreshing());
        waitFor(() -> bills.getItemCount() == 10);

        // A recharge of 0.5 is made before the next-page load, so a refresh that wins puts it
        // first.
        paidRecharge(b, "13800138001", 0.5);
        b.onLoadNextPage();
        Thread.sleep(1000); // the next page has come back; the pull comes before the screen handles it
        b.onRefresh();
        // Twenty bills now exist, so a next page applied after the refresh would leave twenty
        // rows; ten rows with 0.5 on top means the refresh's first page is the one shown.
        waitFor(() -> bills.getItemCount() == 10 && bills.getData().get(0).getRecordMoney() == 0.5);
        RecyclerView rv = b.findViewById(R.id.rv_route);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        assertEquals("+￥0.50", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money)).getText().toString());
    }
}
