package com.bralera.passenger.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.order.OrderRunDetailActivity;
import com.bralera.passenger.ui.order.OrderUseCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingWip extends AppTestCase {

    Application app;
    ActivityController<MainActivity> home;
    MainActivity act;

    @Before
    public void openHome() {
        app = RuntimeEnvironment.getApplication();
        AMapLocation here = new AMapLocation(30.2900, 120.1200);
        here.setCity("杭州市");
        here.setDistrict("西湖区");
        here.setStreet("文三路");
        here.setAddress("杭州市西湖区文三路");
        AMapLocationClient.setTestLocation(here);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("13800000000");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        act = home.get();
        waitFor(() -> ((TabLayout) act.findViewById(R.id.tablayout)).getTabCount() == 3 && text(act, R.id.start_tv).contains("30.29"));
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
        AMapLocationClient.setTestLocation(null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the address screen the home screen asked for, picks the first row after typing the words (none: history). */
    Intent pickAddress(int requestCode, String words) {
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(requestCode, shadowOf(act).getNextStartedActivityForResult().requestCode);
        ActivityController<SelectAddressActivity> c = Robolectric.buildActivity(SelectAddressActivity.class, asked).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_address);
        if (words != null) {
            ((EditText) c.get().findViewById(R.id.et_address)).setText(words);
            waitFor(() -> text(c.get(), R.id.tv_list_title).equals("搜索结果") && rv.getAdapter().getItemCount() == 1);
        } else {
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
        }
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(c.get().isFinishing());
        Intent result = shadowOf(c.get()).getResultIntent();
        c.pause().stop().destroy();
        return result;
    }

    @Test
    public void destinationOpensConfirmationWithFaresAndCreatesTheOrder() {
        act.findViewById(R.id.end_layout).performClick();
        shadowOf(act).receiveResult(new Intent(app, SelectAddressActivity.class), Activity.RESULT_OK, pickAddress(111, "杭州东站"));
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderUseCarActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("J1Q1", confirm.getStringExtra("intent_product_id"));
        assertEquals(0, confirm.getLongExtra("intent_appinttime", -1));

        ActivityController<OrderUseCarActivity> oc = Robolectric.buildActivity(OrderUseCarActivity.class, confirm).setup();
        OrderUseCarActivity order = oc.get();
        RecyclerView cards = order.findViewById(R.id.rv_services);
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("确认呼叫", text(order, R.id.submit_btn));
        assertTrue(!((AMap) ((MapView) order.findViewById(R.id.bmapView)).getMap()).getPolylines().isEmpty());
        cards.measure(0, 0);
        cards.layout(0, 0, 3000, 1000);
        assertEquals("按车型计价", ((TextView) cards.getChildAt(0).findViewById(R.id.price_tv)).getText().toString());
        assertTrue(((TextView) cards.getChildAt(1).findViewById(R.id.price_tv)).getText().toString().matches("预计\\d+\\.\\d\\d元"));

        order.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> order.isFinishing());
        Intent run = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderRunDetailActivity.class.getName(), run.getComponent().getClassName());
        long orderId = run.getLongExtra("intent_orderId", 0);
        backend.BackendServer.store();
        oc.pause().stop().destroy();
    }
}
