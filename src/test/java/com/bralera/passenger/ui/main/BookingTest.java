/*
 * Drives booking from the home screen under Robolectric, with a fixed test location and a
 * signed-in member set before MainActivity is built. Each test reaches the address picker, the
 * order confirmation, the passenger screen or the city list by reading the next started intent and
 * building that activity from it by hand. The finished screen's result intent is handed back
 * through receiveResult. BackendServer.order is read to check what a submit stored. openHome and
 * closeHome bracket every test: the test location set in one is cleared in the other.
 */
package com.bralera.passenger.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.module.main.PoiBean;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.ui.order.OrderUseCarActivity;
import com.bralera.passenger.ui.wallet.DiscountCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTestCase {

    /**
     * Set again by openHome before each test, so no test sees another's home activity.
     */
    Application app;
    ActivityController<MainActivity> home;
    MainActivity act;

    @Before
    public void openHome() {
        app = RuntimeEnvironment.getApplication();
        // The home screen uses this location in place of a real fix; its latitude 30.29 is what
        // the wait below looks for in the start row.
        AMapLocation here = new AMapLocation(30.2900, 120.1200);
        here.setCity("杭州市");
        here.setDistrict("西湖区");
        here.setStreet("文三路");
        here.setAddress("杭州市西湖区文三路");
        AMapLocationClient.setTestLocation(here);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Signed in before the activity is built, so home starts with this member.
        signIn("13800000000");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        act = home.get();
        // Setup alone is not relied on: the wait holds until all three category tabs exist and the
        // start row shows the test location, which every test below assumes.
        waitFor(() -> ((TabLayout) act.findViewById(R.id.tablayout)).getTabCount() == 3 && text(act, R.id.start_tv).contains("30.29"));
        // home asks for its permissions first: that request is not what the tests look at
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @After
    public void closeHome() {
        // Torn down in lifecycle order, and the test location is cleared so a later test starts
        // without it.
        home.pause().stop().destroy();
        AMapLocationClient.setTestLocation(null);
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the address screen the home screen asked for, picks the first row after typing the words (none: history). */
    Intent pickAddress(int requestCode, String words) {
        // Checks both that the application saw SelectAddressActivity started and that home asked
        // for it with requestCode, then builds the picker from that same intent so it gets home's
        // extras.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(requestCode, shadowOf(act).getNextStartedActivityForResult().requestCode);
        ActivityController<SelectAddressActivity> c = Robolectric.buildActivity(SelectAddressActivity.class, asked).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_address);
        // With words, the wait needs the list title to switch to search results and exactly one
        // row; without words, the one row must come from history, so a place has to have been
        // picked earlier.
        if (words != null) {
            ((EditText) c.get().findViewById(R.id.et_address)).setText(words);
            waitFor(() -> text(c.get(), R.id.tv_list_title).equals("搜索结果") && rv.getAdapter().getItemCount() == 1);
        } else {
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
        }
        // The list is measured and laid out by hand so a view holder exists for row 0 to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a row finishes the picker; its result intent is read before destroy and returned
        // for the caller to pass to receiveResult.
        assertTrue(c.get().isFinishing());
        Intent result = shadowOf(c.get()).getResultIntent();
        c.pause().stop().destroy();
        return result;
    }

    @Test
    public void destinationOpensConfirmationAndCreatesTheOrder() throws InterruptedException {
        act.findViewById(R.id.end_layout).performClick();
        // The result reaches home under CODE_END, and home then starts the confirmation screen.
        shadowOf(act).receiveResult(new Intent(app, SelectAddressActivity.class), Activity.RESULT_OK, pickAddress(MainActivity.CODE_END, "西湖文化广场"));
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderUseCarActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("J1Q1", confirm.getStringExtra("intent_product_id"));
        // Only a destination was chosen, so the appointment time extra is 0; -1 as the default
        // tells an absent extra from a zero.
        assertEquals(0, confirm.getLongExtra("intent_appinttime", -1));

        // the start from the history of chosen places (before any order is held)
        Thread.sleep(850); // the start and destination rows ignore taps 800 ms apart
        act.findViewById(R.id.start_layout).performClick();
        // No words are typed, so the picker's single row is the history entry saved by the
        // destination pick above.
        shadowOf(act).receiveResult(new Intent(app, SelectAddressActivity.class), Activity.RESULT_OK, pickAddress(MainActivity.CODE_START, null));
        assertEquals("西湖文化广场", text(act.findViewById(R.id.start_tv)));
        AMap map = ((MapView) act.findViewById(R.id.bmapView)).getMap();
        // The camera target after this pick is kept for comparing with the stored end latitude.
        double placeLat = map.getCameraPosition().target.latitude;
        assertEquals(18, map.getCameraPosition().zoom, 0);

        // the route, a fare for each service, and one service chosen
        ActivityController<OrderUseCarActivity> oc = Robolectric.buildActivity(OrderUseCarActivity.class, confirm).setup();
        OrderUseCarActivity order = oc.get();
        RecyclerView cards = cards(order);
        assertFalse(((MapView) order.findViewById(R.id.bmapView)).getMap().getPolylines().isEmpty());
        // Card 0 shows the per-model pricing text; card 2 shows an estimate whose pattern needs
        // two decimals, for example 预计23.50元.
        assertEquals("按车型计价", text(cards.getChildAt(0), R.id.price_tv));
        assertTrue(text(cards.getChildAt(2), R.id.price_tv).matches("预计\\d+\\.\\d\\d元"));
        cards.getChildAt(2).findViewById(R.id.cardview).performClick();
        // Choosing card 2 unchecks card 0, so only one service stays selected.
        assertFalse(((CheckBox) cards.getChildAt(0).findViewById(R.id.cb_selected)).isChecked());
        assertEquals("确认呼叫", text(order.findViewById(R.id.submit_btn)));

        order.findViewById(R.id.submit_btn).performClick();
        // The submit finishes the confirmation and starts the running-order screen, whose order id
        // is used to read the backend.
        waitFor(order::isFinishing);
        Intent run = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderRunDetailActivity.class.getName(), run.getComponent().getClassName());
        Map<String, Object> held = BackendServer.order(run.getLongExtra("intent_orderId", 0));
        assertEquals("J1Q1P2", held.get("products"));
        assertEquals("西湖文化广场", held.get("endAddress"));
        assertEquals(30.29, (Double) held.get("startLat"), 1e-6);
        assertEquals(placeLat, (Double) held.get("endLat"), 1e-6);
        float[] metres = new float[1];
        // distanceBetween writes into metres[0]; more than 1000 m from the located start shows the
        // end is not the start copied over.
        Location.distanceBetween(30.29, 120.12, placeLat, (Double) held.get("endLng"), metres);
        assertTrue(metres[0] > 1000);
        oc.pause().stop().destroy();


        // back home with the order unfinished: no new destination
        home.pause().resume();
        waitFor(() -> act.findViewById(R.id.order_cardview).getVisibility() == View.VISIBLE);
        Thread.sleep(850); // the start and destination rows ignore taps 800 ms apart
        act.findViewById(R.id.end_layout).performClick();
        // The toast is posted to the main looper, so it is run before lastToast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还有正在进行中的订单，请先结束行程", lastToast());
    }

    @Test
    public void confirmationErrors() {
        // the server does not answer the order
        ActivityController<OrderUseCarActivity> oc = confirmation();
        cards(oc.get());
        // The cards are loaded first so only the submit meets the stopped backend; the failure
        // toast shows and the screen stays open.
        BackendServer.stop();
        oc.get().findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "下单失败，请稍后再试".equals(lastToast()));
        assertFalse(oc.get().isFinishing());
        oc.pause().stop().destroy();
    }

    @Test
    public void aDiscountedFareShowsTheFullFareStruckThrough() {
        // The discount code is entered on its own screen before confirmation opens, and card 1 is
        // expected to show it.
        DiscountCodeActivity d = Robolectric.buildActivity(DiscountCodeActivity.class).setup().get();
        ((EditText) d.findViewById(R.id.et_discount)).setText("TAXI5");
        d.findViewById(R.id.btn_finish).performClick();
        waitFor(d::isFinishing);
        ActivityController<OrderUseCarActivity> oc = confirmation();
        View taxi = cards(oc.get()).getChildAt(1);
        assertEquals(View.VISIBLE, taxi.findViewById(R.id.ll_discount).getVisibility());
        int flags = ((TextView) taxi.findViewById(R.id.tv_full_fare)).getPaintFlags();
        // Only the strike-through and anti-alias bits are masked, so other paint flags do not
        // affect the check.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG, flags & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        oc.pause().stop().destroy();
    }

    @Test
    public void rideForSomeoneElse() {
        ActivityController<OrderUseCarActivity> oc = confirmation();
        OrderUseCarActivity order = oc.get();
        cards(order);
        order.findViewById(R.id.update_phone_layout).performClick();
        // next() skips started intents without a component, so the passenger screen's intent is
        // returned.
        Intent asked = next();
        assertEquals(SetPassengerActivity.class.getName(), asked.getComponent().getClassName());
        SetPassengerActivity p = Robolectric.buildActivity(SetPassengerActivity.class, asked).setup().get();
        ((EditText) p.findViewById(R.id.et_name)).setText("张三");
        ((EditText) p.findViewById(R.id.et_phone)).setText("123");
        // A three-digit phone is refused with a toast and the screen stays open; the eleven-digit
        // number below is accepted.
        p.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号有误, 请核对", lastToast());
        assertFalse(p.isFinishing());
        ((EditText) p.findViewById(R.id.et_phone)).setText("13812345678");
        p.findViewById(R.id.btn_confirm).performClick();
        assertTrue(p.isFinishing());
        // The passenger result is fed back under the same request intent, and the phone row then
        // shows it.
        shadowOf(order).receiveResult(asked, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals("13812345678", text(order.findViewById(R.id.update_phone_tv)));
        order.findViewById(R.id.submit_btn).performClick();
        waitFor(order::isFinishing);
        // The stored order's userPhone is the passenger's number, not the signed-in member's.
        assertEquals("13812345678", BackendServer.order(next().getLongExtra("intent_orderId", 0)).get("userPhone"));
        oc.pause().stop().destroy();

        // the last five passengers are offered again, newest first
        for (int i = 0; i < 5; i++) {
            SetPassengerActivity more = Robolectric.buildActivity(SetPassengerActivity.class).setup().get();
            ((EditText) more.findViewById(R.id.et_phone)).setText("1391234567" + i);
            more.findViewById(R.id.btn_confirm).performClick();
        }
        SetPassengerActivity last = Robolectric.buildActivity(SetPassengerActivity.class).setup().get();
        ListView list = last.findViewById(R.id.listview);
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("13912345674", text(last.findViewById(R.id.et_phone)));

        // another member's passengers are their own
        signIn("13800000001");
        SetPassengerActivity other = Robolectric.buildActivity(SetPassengerActivity.class).setup().get();
        assertEquals(0, ((ListView) other.findViewById(R.id.listview)).getAdapter().getCount());
        ((EditText) other.findViewById(R.id.et_phone)).setText("13712345678");
        other.findViewById(R.id.btn_confirm).performClick();
        list = Robolectric.buildActivity(SetPassengerActivity.class).setup().get().findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void cityListReturnsThePickedCity() {
        act.findViewById(R.id.start_layout).performClick();
        // next() skips any intent without a component before the address picker's.
        Intent asked = next();
        SelectAddressActivity address = Robolectric.buildActivity(SelectAddressActivity.class, asked).setup().get();
        address.findViewById(R.id.tv_city).performClick();
        Intent cities = next();
        assertEquals(SelectCityActivity.class.getName(), cities.getComponent().getClassName());
        SelectCityActivity pick = Robolectric.buildActivity(SelectCityActivity.class, cities).setup().get();
        ListView list = pick.findViewById(R.id.phone_listview);
        // More than ten rows shows the full list has loaded before the filter is typed.
        waitFor(() -> list.getAdapter().getCount() > 10);
        ((EditText) pick.findViewById(R.id.city_et)).setText("杭");
        // The filter leaves two rows: a letter heading at 0 and the city at 1.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0); // the letter row is not a city
        assertFalse(pick.isFinishing());
        // Row 1 is clicked with a real item view from the adapter; the picker finishes and its
        // result goes back under the cities intent.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(pick.isFinishing());
        shadowOf(address).receiveResult(cities, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("杭州", text(address.findViewById(R.id.tv_city)));
    }

    /** The next screen started, past the system's permission requests. */
    Intent next() {
        // Drains started intents until one names a component; returns null once none are left.
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Has home start confirmation with a fixed start and end, product J1Q1 and the arguments 1, 0
     * and an empty string, then builds it from the started intent.
     */
    ActivityController<OrderUseCarActivity> confirmation() {
        PoiBean start = new PoiBean();
        start.setName("文三路");
        start.setLatLng(new LatLng(30.29, 120.12));
        PoiBean end = new PoiBean();
        end.setName("杭州东站");
        end.setLatLng(new LatLng(30.2741, 120.1551));
        OrderUseCarActivity.start(act, "J1Q1", 1, 0, "", start, end, MainActivity.CODE_USE_ORDER);
        return Robolectric.buildActivity(OrderUseCarActivity.class, next()).setup();
    }

    static RecyclerView cards(OrderUseCarActivity order) {
        RecyclerView cards = order.findViewById(R.id.rv_services);
        // Waits for three service cards, then runs 200 ms of main-looper time before tests read
        // the cards by position.
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return cards;
    }

    /**
     * Reads the TextView with this id inside v.
     */
    static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
