/*
 * Checks that WaitDriverActivity shows the driver's name, car number, car type and fare of the
 * order passed in its intent. Each view is compared with the GetOrdersData fetched from the server
 * for a freshly booked trip.
 */
package com.bralera.passenger.ui.route;

import android.content.Intent;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.route.GetOrdersData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class WaitDriverTest extends AppTestCase {

    /** Shows the driver, the car and the fare of the order handed over. */
    @Test
    public void showsTheDriverOfTheOrder() throws Exception {
        signIn("13800000051");
        long orderId = Trips.book();
        // Gives the server half a second to move the new order on before its detail is fetched and
        // handed to the screen.
        Thread.sleep(500);
        GetOrdersData order = Trips.detail(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitDriverActivity.class).putExtra("ORDER_DETAIL", order);
        WaitDriverActivity screen = Robolectric.buildActivity(WaitDriverActivity.class, intent).setup().get();
        assertEquals(order.getEmployName(), text(screen, R.id.tv_driver_name));
        assertEquals(order.getCarNumber(), text(screen, R.id.tv_car_no));
        assertEquals(order.getCarTypeName(), text(screen, R.id.tv_car_type));
        // The fare is shown as "￥" followed by the value as GetOrdersData returns it.
        assertEquals("￥" + order.getOrderFare(), text(screen, R.id.tv_money));
    }

    private static String text(WaitDriverActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
