/*
 * Runs an order through its detail screen against the backend: waiting, taken, driver coming,
 * arrived, on the trip, settlement, payment and review, plus cancelling, driver tracking and
 * feedback. placeOrder and serverOrder call the app's own business layer and block until the
 * subscriber receives the answer. moveOn pushes the backend's order one state at a time, and
 * pollUntil moves the screen's clock on so its periodic query sees the change. Every controller
 * added to opened is torn down after each test, and both payment answers are set back to unpaid.
 * driverComing stops at the driver on the way; endedTrip reaches settlement, and paidTrip builds
 * on it to reach the review state.
 */
package com.bralera.passenger.ui.order;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.data.product.Product;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.CreateOrder;
import com.bralera.passenger.observable.DriverPlaceManager;
import com.bralera.passenger.services.DriverServices;
import com.bralera.passenger.ui.feedback.FeedBackActivity;
import com.bralera.passenger.ui.route.RouteDetailActivity;
import com.bralera.passenger.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class OrderRunDetailTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This list holds the controllers of screens opened through open, plus a few the tests add
     * themselves, so closeScreens can tear them down after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens a test has already destroyed are skipped, so each one is destroyed only once.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Both payment answers go back to unpaid, so one test's setting does not carry into the
        // next.
        PayTask.setPaidForTest(false);
        PayReq.setPaidForTest(false);
    }

    /** An order from Wulin Square to the East Station, placed as the booking screen places it. */
    public static long placeOrder() {
        Product product = new Product();
        // The product id is passed unchanged, inside a one-element product list.
        product.setProductId("J1Q1P2");
        AtomicReference<CreateOrder> created = new AtomicReference<>();
        // The pickup latitude 30.2760 passed here is the value the pickup marker is later found
        // by.
        BizLayer.getInstance().getMainModule().createOrder("", 0, "武林广场", 30.2760, 120.1630, "杭州东站",
                30.2910, 120.2130, Collections.singletonList(product), 1, "", 1, new AresSubscriber<CreateOrder>() {
                    @Override
                    public void onNext(CreateOrder order) {
                        created.set(order);
                    }
                });
        // The subscriber fills the reference from the response, and waitFor blocks until it is
        // set. The created order's id is then returned.
        waitFor(() -> created.get() != null);
        return created.get().getOrderId();
    }

    /** The order as the server holds it now, read through the app's own query. */
    public static GetOrdersData serverOrder(long id) {
        AtomicReference<GetOrdersData> order = new AtomicReference<>();
        BizLayer.getInstance().getMainModule().queryOrderDetail(id, new AresSubscriber<GetOrdersData>() {
            @Override
            public void onNext(GetOrdersData data) {
                order.set(data);
            }
        });
        // Like placeOrder, this blocks until the query's answer arrives, so the caller gets the
        // server's current copy.
        waitFor(() -> order.get() != null);
        return order.get();
    }

    private static void moveOn(long id, int steps) {
        for (int i = 0; i < steps; i++) {
            // Each step must be accepted by the backend, and a refused step fails the test at
            // once.
            assertTrue(BackendServer.moveOrderOn(id));
        }
    }

    /** The member's new order, its driver on the way, open on its screen. */
    private OrderRunDetailActivity driverComing(String phone) {
        signIn(phone);
        BackendServer.setOrderStepMillis(600_000);
        long id = placeOrder();
        // Three steps after placing reach the driver on the way: two to be taken and one more to
        // set off.
        moveOn(id, 3);
        OrderRunDetailActivity a = open(id);
        waitFor(() -> "司机正在火速赶来".equals(text(a, R.id.tv_status_tips)));
        return a;
    }

    /** Opens the order screen with the intent OrderRunDetailActivity.start(activity, id) makes. */
    private OrderRunDetailActivity open(long id) {
        ActivityController<OrderRunDetailActivity> c = Robolectric.buildActivity(OrderRunDetailActivity.class,
                new Intent(app, OrderRunDetailActivity.class).putExtra("intent_orderId", id)).setup();
        opened.add(c);
        return c.get();
    }

    /** Lets the screen poll (every 5 s of its clock) until the condition holds. */
    private static void pollUntil(BooleanSupplier condition) {
        // The budget is 15 seconds of real time. Each round moves the looper's clock 5 seconds
        // ahead so the screen's next poll is due, then allows up to ten waits of 20 ms (200 ms in
        // all) for the answer to arrive and be idled in.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            for (int i = 0; i < 10; i++) {
                sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) {
                    return;
                }
            }
        }
        // This is reached only when 15 real seconds pass without the condition holding.
        fail("condition not met in time");
    }


    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(android.app.Activity a) {
        return text(a, R.id.title_bar_title);
    }

    private static void confirmDialog() {
        // The looper is idled first so any pending work that shows the dialog has run before the
        // latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void waitingScreenShowsEachStateOfTheOrder() {
        signIn("13800000021");
        BackendServer.setOrderStepMillis(600_000);
        long id = placeOrder();
        OrderRunDetailActivity a = open(id);
        // The test waits for the first status to arrive. That status must be the searching state,
        // with the spreading circles shown and no driver card.
        waitFor(() -> !text(a, R.id.tv_status_tips).isEmpty());
        assertEquals("正在为您全力寻找车辆", text(a, R.id.tv_status_tips));
        assertEquals("等待应答", title(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.spread_circles).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_driver_info).getVisibility());
        // the driver takes the order, sets off, arrives, drives and ends the trip
        moveOn(id, 2);
        // Two steps after placing, the order is taken, and the driver card must show the name and
        // plate the server holds.
        pollUntil(() -> "已有司机接单".equals(text(a, R.id.tv_status_tips)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_driver_info).getVisibility());
        GetOrdersData order = serverOrder(id);
        assertEquals(order.getEmployName(), text(a, R.id.drivername_tv));
        assertEquals(order.getCarNumber(), text(a, R.id.car_plate_tv));
        moveOn(id, 1);
        pollUntil(() -> "司机正在火速赶来".equals(text(a, R.id.tv_status_tips)));
        moveOn(id, 1);
        pollUntil(() -> "车辆已到达预约点".equals(text(a, R.id.tv_status_tips)));
        moveOn(id, 1);
        // After arrival, one step reaches the trip and the next reaches settlement. Both are
        // checked in the title rather than in the status tips.
        pollUntil(() -> "前往目的地".equals(title(a)));
        moveOn(id, 1);
        pollUntil(() -> "费用结算".equals(title(a)));

        // an order the server does not know: its refusal is shown
        open(id + 999);
        // Adding 999 to the id names an order the server does not have, and the server's error
        // must come as a toast.
        waitFor(() -> "订单不存在".equals(lastToast()));
    }

    @Test
    public void cancelBeforeAndAfterADriverTakesTheOrder() {
        signIn("13800000022");
        BackendServer.setOrderStepMillis(600_000);
        long waiting = placeOrder();
        OrderRunDetailActivity waitingScreen = open(waiting);
        // The cancel control is waited for because it shows only after the first status loads.
        waitFor(() -> waitingScreen.findViewById(R.id.cancel_order_layout).getVisibility() == View.VISIBLE);
        waitingScreen.findViewById(R.id.cancel_order_layout).performClick();
        confirmDialog();
        waitFor(() -> "取消订单成功".equals(lastToast()));
        // A cancelled waiting order closes its screen, and the server must hold it as cancelled.
        assertTrue(waitingScreen.isFinishing());
        assertEquals(GetOrdersData.ORDER_STATUS_CANCELED, serverOrder(waiting).getStatus());

        long taken = placeOrder();
        // With three steps the driver is coming, and cancelling is then offered from the title
        // bar's right text.
        moveOn(taken, 3);
        OrderRunDetailActivity takenScreen = open(taken);
        TextView cancelTaken = takenScreen.findViewById(R.id.title_bar_right_text);
        waitFor(() -> "取消行程".equals(cancelTaken.getText().toString()));
        cancelTaken.performClick();
        confirmDialog();
        // the toast still holds the first cancel's text: wait for this screen to close instead
        waitFor(takenScreen::isFinishing);
        assertEquals(GetOrdersData.ORDER_STATUS_CANCELED, serverOrder(taken).getStatus());

        // the driver sets off before the screen has seen it: the server refuses, the screen stays
        long started = placeOrder();
        // Four steps reach arrival, and the screen loads in that state. The fifth step starts the
        // trip behind the screen's back, so the cancel the screen still offers is refused.
        moveOn(started, 4);
        OrderRunDetailActivity startedScreen = open(started);
        TextView cancelStarted = startedScreen.findViewById(R.id.title_bar_right_text);
        waitFor(() -> "取消行程".equals(cancelStarted.getText().toString()));
        moveOn(started, 1);
        cancelStarted.performClick();
        confirmDialog();
        waitFor(() -> "行程已开始，不能取消订单".equals(lastToast()));
        assertFalse(startedScreen.isFinishing());
    }

    @Test
    public void driverIsFollowedUntilTheTripEnds() {
        OrderRunDetailActivity a = driverComing("13800000023");
        long id = a.getIntent().getLongExtra("intent_orderId", 0);
        // With the driver on the way, the screen must start DriverServices and leave this order's
        // detail in the transfer cache under intent_order_detail.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DriverServices.class.getName(), started.getComponent().getClassName());
        assertEquals(id, ((GetOrdersData) TransferCacheUtils.getTransferData("intent_order_detail")).getId());

        // Robolectric only records the start, so the service is created by hand from that intent.
        ServiceController<DriverServices> service = Robolectric.buildService(DriverServices.class, started).create();
        com.amap.api.maps.AMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        // The route is drawn as a single polyline of at least two points, and the service keeps
        // running while the trip is on.
        waitFor(() -> map.getPolylines().size() == 1);
        assertTrue(map.getPolylines().get(0).getPoints().size() >= 2);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // Three more steps after the driver's approach reach settlement. Within ten more seconds
        // of looper time the service must have stopped itself.
        moveOn(id, 3);
        pollUntil(() -> "费用结算".equals(title(a)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void pickupLabelFollowsTheDriverAndTrackingComesBackWithTheScreen() {
        OrderRunDetailActivity a = driverComing("13800000027");
        ServiceController<DriverServices> service = Robolectric.buildService(DriverServices.class,
                shadowOf(app).getNextStartedService()).create();
        com.amap.api.maps.AMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        waitFor(() -> map.getPolylines().size() == 1);
        // The pickup marker is picked out by the pickup latitude from placeOrder, to within 1e-6.
        Marker pickup = map.getMapScreenMarkers().stream()
                .filter(m -> Math.abs(m.getPosition().latitude - 30.2760) < 1e-6).findFirst().get();

        // the driver is half way or more to the start at the service's next look: the label is drawn again
        BackendServer.setOrderStepMillis(4_000);
        sleep(2_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The old pickup marker object must be gone from the map, because the label was drawn
        // again.
        waitFor(() -> !map.getMapScreenMarkers().contains(pickup));
        service.destroy();

        // the app goes to the background and comes back with the order as it was: the driver is followed again
        ActivityController<?> screen = opened.get(0);
        // Stopping the screen must stop DriverServices, and restarting and resuming the screen
        // must start the service again.
        screen.pause().stop();
        assertEquals(DriverServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        screen.restart().resume();
        Intent again = shadowOf(app).getNextStartedService();
        // A missing start is compared as null, so it fails on the assertion rather than on a null
        // dereference.
        assertEquals(DriverServices.class.getName(), again == null ? null : again.getComponent().getClassName());
    }

    private OrderRunDetailActivity endedTrip(String phone) {
        signIn(phone);
        BackendServer.setOrderStepMillis(600_000);
        long id = placeOrder();
        // Six steps after placing reach settlement: taken (2), coming (1), arrived (1), on the
        // trip (1), settled (1).
        moveOn(id, 6);
        OrderRunDetailActivity a = open(id);
        waitFor(() -> "费用结算".equals(title(a)));
        return a;
    }

    @Test
    public void payWithAlipayOrWechat() {
        OrderRunDetailActivity a = endedTrip("13800000024");
        long id = a.getIntent().getLongExtra("intent_orderId", 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.pay_way_layout).getVisibility());

        // Alipay (checked at first) answers unpaid
        a.findViewById(R.id.submit_btn).performClick();
        // With no paid answer set, Alipay's reply must produce the pay-cancel toast.
        waitFor(() -> a.getString(R.string.pay_cancel).equals(lastToast()));

        // WeChat: the pre-pay reaches WeChat, which answers unpaid
        a.findViewById(R.id.ll_wechat_pay).performClick();
        assertTrue(((android.widget.CheckBox) a.findViewById(R.id.cb_wechat)).isChecked());
        assertFalse(((android.widget.CheckBox) a.findViewById(R.id.cb_alipay)).isChecked());
        a.findViewById(R.id.submit_btn).performClick();
        // The WeChat path starts WXPayEntryActivity once the pre-pay comes back. peek waits
        // without taking the intent off the list.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent wx = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals("支付失败", lastToast());
        assertTrue(failed.isFinishing());
        // After the failed WeChat answer, isTreatment on the server's order must still be false.
        assertFalse(serverOrder(id).isTreatment());

        // paid: the order screen opens again on this order, which now waits for its review
        PayReq.setPaidForTest(true);
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The backend confirms the last trade as paid before the WeChat answer screen is built.
        assertTrue(BackendServer.confirmPayment(BackendServer.lastTradeNo()));
        ActivityController<WXPayEntryActivity> paid = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        opened.add(paid);
        assertEquals(a.getString(R.string.pay_succeed), text(paid.get(), R.id.pay_result));
        // One second of looper time must let the result screen close itself and ask for this
        // order's screen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(paid.get().isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderRunDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(id, again.getLongExtra("intent_orderId", 0));
        // Robolectric does not launch that intent, so a matching screen is opened through open and
        // must reach the review state.
        OrderRunDetailActivity reopened = open(id);
        waitFor(() -> "待评价".equals(text(reopened, R.id.submit_btn)));
    }

    private OrderRunDetailActivity paidTrip(String phone) {
        OrderRunDetailActivity a = endedTrip(phone);
        // Alipay says paid, and so does the provider to the server
        PayTask.setPaidForTest(true);
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> a.getString(R.string.pay_succeed).equals(lastToast()));
        // the query the screen makes on Alipay's answer comes back first: an answer to a query sent
        // before the payment, handled after a newer one, would put the paid order back to unpaid
        waitFor(() -> settled(a));
        // Only after that query settles does the provider confirm payment. The screen's polling
        // must then show the review state.
        assertTrue(BackendServer.confirmPayment(BackendServer.lastTradeNo()));
        pollUntil(() -> "待评价".equals(text(a, R.id.submit_btn)));
        return a;
    }

    @Test
    public void reviewThePaidTrip() {
        OrderRunDetailActivity a = paidTrip("13800000025");
        long id = a.getIntent().getLongExtra("intent_orderId", 0);
        a.findViewById(R.id.submit_btn).performClick();
        // The first click in the review state shows the review form and relabels the button as
        // submit.
        assertEquals(View.VISIBLE, a.findViewById(R.id.evaluate_layout).getVisibility());
        assertEquals("提交评价", text(a, R.id.submit_btn));
        a.findViewById(R.id.satisfied_btn).performClick();
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "评价成功".equals(lastToast()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        GetOrdersData order = serverOrder(id);
        assertTrue(order.isReview());
        // The satisfied choice must be stored on the server as degree 20, with the order marked
        // reviewed.
        assertEquals(20, order.getDegree());
    }

    @Test
    public void reportAProblemOpensFeedbackWithTheOrder() {
        OrderRunDetailActivity a = paidTrip("13800000026");
        long id = a.getIntent().getLongExtra("intent_orderId", 0);
        TextView right = a.findViewById(R.id.title_bar_right_text);
        // Once the trip is paid, the title bar's right text offers feedback. Its click must pass
        // the order id to FeedBackActivity, which stays open.
        assertEquals("问题反馈", right.getText().toString());
        right.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("intent_orderId", 0));
        ActivityController<FeedBackActivity> feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup();
        opened.add(feedback);
        assertFalse(feedback.get().isFinishing());
    }

    /**
     * The driver's service leaves nothing running: destroyed when its screen stops, it asks no more;
     * its order gone from the cache while an answer is on the way, the answer is let go quietly.
     */
    @Test
    public void driverServiceStopsWithItsScreenAndOrder() {
        driverComing("13800000027");
        ActivityController<?> screen = opened.get(opened.size() - 1);
        Intent started = shadowOf(app).getNextStartedService();
        // A one-element array lets the lambda count the route updates that DriverPlaceManager
        // sends.
        int[] routes = {0};
        DriverPlaceManager.DriverPlaceManagerChangedObservable counter = (duration, distance, place, line) -> routes[0]++;
        DriverPlaceManager.getInstance().registerDriverPlaceChangedObservable(counter);
        ServiceController<DriverServices> service = Robolectric.buildService(DriverServices.class, started).create();
        // the place asked on create and on the first tick
        waitFor(() -> routes[0] == 2);
        // After the screen stops and the service is destroyed, ten seconds of looper time plus up
        // to a second of real waits must bring no further update.
        screen.pause().stop();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The loop ends early if a third update arrives, and the assertion below then fails.
        for (int i = 0; i < 50 && routes[0] == 2; i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, routes[0]);

        // a tick asks for the driver's place; the order leaves the cache before the answer comes
        ServiceController<DriverServices> again = Robolectric.buildService(DriverServices.class, started).create();
        // A second service built from the same intent again asks twice, which takes the count to
        // four.
        waitFor(() -> routes[0] == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TransferCacheUtils.removeTransferData("intent_order_detail");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 50; i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With the order gone, the service must stop itself and show no toast.
        assertTrue(shadowOf(again.get()).isStoppedBySelf());
        assertEquals(null, lastToast());
        // The manager's instance keeps the counter registered until this call.
        DriverPlaceManager.getInstance().unRegisterDriverPlaceChangedObservable(counter);
        screen.destroy();
        again.destroy();
    }
}
