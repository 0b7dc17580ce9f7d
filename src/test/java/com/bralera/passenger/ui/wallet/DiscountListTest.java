/*
 * Covers the two coupon list screens. The helpers redeem a code through the request layer and
 * block until it succeeds, reach a tab fragment's view through the pager's adapter, and size a
 * RecyclerView so its first row exists. The tabbed screen must split coupons into a usable and an
 * unusable page and refresh a page with a spinner. The recycle screen lists coupons by tab, and
 * its empty label follows each answer, switching to a no-network text and picture while the shadow
 * connectivity has no active network.
 */
package com.bralera.passenger.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.wallet.GetCouponRequest;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.ui.accountshared.SharedAccountTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscountListTest extends AppTestCase {

    /** The member redeems a code the server knows. */
    static void redeem(Activity on, String code) {
        // The counter is set in the success callback and waitFor blocks on it, so each code is
        // redeemed before the caller goes on.
        AtomicInteger done = new AtomicInteger();
        GetCouponRequest request = new GetCouponRequest();
        // The phone number is fixed, so the helper credits only the member signed in with that
        // number, and the tests using it sign that number in first.
        request.setPhone("13800138000");
        request.setCode(code);
        MainReqAction.getDuiHuanYouhuima(request, on, new TengFeiHttpListener<ResponseData>(on) {
            @Override
            public void onBusinessSuccess(ResponseData response) {
                done.set(1);
            }
        });
        waitFor(() -> done.get() == 1);
    }

    static View page(DiscountListActivity a, int i) {
        // The tab's fragment is taken from the pager adapter by index and its root view returned;
        // the tests use 0 for the usable page and 1 for the unusable one.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager_main)).getAdapter()).getItem(i).getView();
    }

    static View row(RecyclerView rv) {
        // A RecyclerView creates no view holders until it is measured and laid out, so it is sized
        // to 1000 by 3000 before position 0 is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void usableAndUnusableCoupons() {
        signIn("13800138000");
        DiscountListActivity empty = Robolectric.buildActivity(DiscountListActivity.class).setup().get();
        // Both tabs load separately, so the wait covers the empty label on each.
        waitFor(() -> page(empty, 1).findViewById(R.id.no_data).getVisibility() == View.VISIBLE
                && page(empty, 0).findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无优惠券~", text(page(empty, 0), R.id.tv_no_data));

        redeem(empty, "NEW10");
        redeem(empty, "DAIJIA88");
        SharedAccountTest.endedTrip();
        DiscountListActivity a = Robolectric.buildActivity(DiscountListActivity.class).setup().get();
        RecyclerView usable = page(a, 0).findViewById(R.id.rv_route);
        RecyclerView unusable = page(a, 1).findViewById(R.id.rv_route);
        waitFor(() -> usable.getAdapter().getItemCount() == 1 && unusable.getAdapter().getItemCount() == 1);
        assertEquals(a.getString(R.string.daijia), text(row(usable), R.id.tv_type));
        // The usable row's discount goes through some_discount with two decimals, 8.80, and the
        // unusable row's amount goes through some_money with one decimal, 10.0.
        assertEquals(String.format(a.getString(R.string.some_discount), "8.80"), text(row(usable), R.id.tv_money));
        assertEquals(a.getString(R.string.zuanche), text(row(unusable), R.id.tv_type));
        assertEquals(String.format(a.getString(R.string.some_money), "10.0"), text(row(unusable), R.id.tv_money));
        a.findViewById(R.id.tv_notcanuse).performClick();
        // Clicking the unusable label moves the pager to page 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager_main)).getCurrentItem());
        // a pull shows the spinner while the first page loads
        SwipeRefreshLayout spinner = page(a, 1).findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager_main)).getAdapter()).getItem(1)).onRefresh();
        assertTrue(spinner.isRefreshing());
        // Once the answer is back, the spinner stops and the page still holds its single unusable
        // coupon.
        waitFor(() -> !spinner.isRefreshing() && unusable.getAdapter().getItemCount() == 1);
    }

    @Test
    public void couponListForRecycleLoadsItsPage() {
        signIn("13800138000");
        ActivityController<DiscountListForRecycleActivity> c = Robolectric.buildActivity(DiscountListForRecycleActivity.class).setup();
        redeem(c.get(), "NEW10");
        redeem(c.get(), "TAXI5");
        c.get().findViewById(R.id.tv_canuse).performClick();
        RecyclerView rv = c.get().findViewById(R.id.recyclerview_list);
        // The adapter is wrapped for header and footer, so the count is read from the inner
        // adapter, which holds only the two redeemed coupons.
        waitFor(() -> ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == 2);
        assertEquals(View.GONE, c.get().findViewById(R.id.empty).getVisibility());
        // both are usable: the 已失效 (spent) tab has none
        c.get().findViewById(R.id.tv_notcanuse).performClick();
        waitFor(() -> ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.empty).getVisibility());
    }

    /** The label of an empty list says no data, the failure with its own picture, then no data again. */
    @Test
    public void theEmptyLabelFollowsEachAnswer() {
        signIn("13800000043");
        // The active network is saved so it can be restored after the offline step.
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        DiscountListForRecycleActivity coupons = Robolectric.buildActivity(DiscountListForRecycleActivity.class).setup().get();
        TextView label = coupons.findViewById(R.id.empty);
        waitFor(() -> "暂无数据".equals(label.getText().toString()) && label.getVisibility() == View.VISIBLE);

        shadowOf(net).setActiveNetworkInfo(null);
        coupons.onRefresh();
        // The offline text is asserted without waiting, so the screen must set it during onRefresh
        // itself.
        assertEquals("当前网络不可用，请检查网络设置", label.getText().toString());
        Drawable picture = label.getCompoundDrawables()[1];
        // Index 1 of getCompoundDrawables is the top drawable, and the shadow bitmap reports which
        // resource it was created from.
        assertEquals(R.mipmap.load_no_network, shadowOf(((BitmapDrawable) picture).getBitmap()).getCreatedFromResId());

        shadowOf(net).setActiveNetworkInfo(online);
        coupons.onRefresh();
        // Back online, the next refresh replaces the offline text with the empty-data text.
        waitFor(() -> "暂无数据".equals(label.getText().toString()));
    }
}
