package com.bralera.passenger.ui.route;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.R;

import com.bralera.passenger.data.product.Product;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.http.biz.module.MainModule;
import com.bralera.passenger.module.main.CreateOrder;
import com.bralera.passenger.utils.TFUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;

import static com.bralera.passenger.AppTestCase.waitFor;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Trips of the signed-in member, made through the app's own MainModule calls, for the route lists. */
final class Trips {

    /**
     * Helpers only; no instances.
     */
    private Trips() {
    }

    /** Books a ride now in Hangzhou (网约车); its order id. */
    static long book() {
        Product product = new Product();
        // The same product id is passed when a trip is cancelled.
        product.setProductId("J1Q1P2");
        CreateOrder order = call(s -> main().createOrder("", 0, "西湖", 30.27, 120.15, "杭州东站", 30.29, 120.21,
                Collections.singletonList(product), 0, "", 1, s));
        return order.getOrderId();
    }

    static void cancel(long orderId) {
        // Cancels with the product id the trip was booked with.
        call(s -> main().cancelOrder(orderId, TFUtil.getMemberAccount(), "J1Q1P2", "行程有变", s));
    }

    /** Lets the booked trip end (orders move on every 200 ms), pays it by WeChat and reviews it. */
    static void finishPayAndReview(long orderId, int degree) {
        try {
            // At 200 ms a step, 2 s lets the order move about ten steps so it has ended before it
            // is paid.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        call(s -> main().wxAfterPay(orderId, s));
        // The WeChat payment only completes once the backend confirms the last trade it saw.
        assertTrue(BackendServer.confirmPayment(BackendServer.lastTradeNo()));
        call(s -> main().reviewOrder(orderId, degree, s));
    }

    /** The order as the server tells it now. */
    static GetOrdersData detail(long orderId) {
        return call(s -> main().queryOrderDetail(orderId, s));
    }

    /** The rows a RecyclerView holds, laid out tall enough to show them all. */
    static List<View> rows(RecyclerView list) {
        // An exact 1080×20000 layout makes every row a child view. A list taller than 20000 px
        // yields only the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The car type's colour on a row view that showed the trip as a taxi and is bound to it again as it is. */
    @SuppressWarnings("unchecked")
    static int carTypeColourAfterATaxi(RecyclerView list, RecyclerView.Adapter rows, GetOrdersData trip) {
        // One holder is bound twice at position 0, so the second bind must overwrite what the taxi
        // bind set.
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(list, 0);
        String car = trip.getCarTypeName();
        trip.setVehicleType("出租车");
        rows.onBindViewHolder(holder, 0);
        trip.setVehicleType(car);
        rows.onBindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.tv_car_type)).getCurrentTextColor();
    }

    private static MainModule main() {
        return BizLayer.getInstance().getMainModule();
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<AresSubscriber<T>> request) {
        // The array wraps the outcome so a null onNext value still counts as an answer. A second
        // element marks an error and holds its message.
        AtomicReference<Object[]> result = new AtomicReference<>();
        request.accept(new AresSubscriber<T>() {
            @Override
            public void onNext(T t) {
                result.set(new Object[]{t});
            }

            @Override
            protected void onError(int code, String message) {
                result.set(new Object[]{null, message});
            }
        });
        waitFor(() -> result.get() != null);
        // A refused call fails the test with the server's message.
        if (result.get().length > 1) {
            fail("refused: " + result.get()[1]);
        }
        return (T) result.get()[0];
    }
}
