/*
 * Tests of the shared-account screens, driven through their real views against the test server
 * with fresh data per test. Each test signs in, builds activities with Robolectric, clicks views
 * and dialog buttons found by their text, then waits with waitFor for the list count, toast or
 * screen finish that a server answer brings. Helpers reach each ViewPager page's fragment and
 * list, and lay a RecyclerView out so its rows exist. Other helpers set up shared data: an account
 * opened through the add screen, a trip run to its end, and a trip paid from an account. Page 0
 * lists accounts opened for the signed-in member; page 1 lists those the member opened.
 */
package com.bralera.passenger.ui.accountshared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.utils.TFUtil;

import com.bralera.passenger.data.accountshared.CreateSharedAccountRequest;
import com.bralera.passenger.data.accountshared.CreateSharedAccountResponse;
import com.bralera.passenger.data.main.OrderStatusResponse;
import com.bralera.passenger.data.product.Product;
import com.bralera.passenger.data.route.GetOrdersData;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.main.CreateOrder;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.ui.wallet.BillingListTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharedAccountTest extends AppTestCase {

    /**
     * The member who opens the accounts; signIn switches the app between this phone and CLIENT.
     */
    static final String OWNER = "13800138000";
    /**
     * The member an account is opened for.
     */
    static final String CLIENT = "13900139000";

    /**
     * Robolectric hands back the oldest started intent not yet read and drops it from its queue,
     * so each call sees a new one.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText runs the field's TextWatchers, so the screens react as they would to typing.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The page's list (row() lays it out). */
    static RecyclerView list(ActivityController<SharedAccountActivity> c, int page) {
        // The lookup starts from the page's own view because both pages hold a list with this same
        // id.
        return page(c, page).findViewById(R.id.rv_route);
    }

    /**
     * Null until the fragment has created its view.
     */
    static View page(ActivityController<SharedAccountActivity> c, int page) {
        return fragment(c, page).getView();
    }

    /**
     * The fragment the pager's adapter gives for that position.
     */
    static Fragment fragment(ActivityController<SharedAccountActivity> c, int page) {
        return ((FragmentPagerAdapter) ((android.support.v4.view.ViewPager) c.get()
                .findViewById(R.id.viewPager_main)).getAdapter()).getItem(page);
    }

    /** A pull on the page's list: the spinner shows while the first page loads. */
    static void pull(ActivityController<SharedAccountActivity> c, int page) {
        // onRefresh is called directly in place of a swipe gesture, and the fragment must
        // implement OnRefreshListener for the cast to work. The first assert shows the spinner
        // turns on at once; the wait then covers the answer.
        SwipeRefreshLayout swipe = page(c, page).findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(c, page)).onRefresh();
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
    }

    /** The phone's contacts, keeping the cursor that the app was handed. */
    public static class PickedContacts extends Contacts {
        /**
         * Static, so a test can check after the app's callback whether the app closed the cursor.
         */
        public static Cursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row comes from Contacts, whose data install() set.
            return cursor = super.query(uri, projection, selection, args, order);
        }
    }

    /**
     * Without this measure and layout pass the RecyclerView creates no holders and the lookup
     * finds none. At 1000x3000px, a row past the ones that fit in 3000px has no holder, and
     * itemView then throws.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the button of the latest dialog that shows the text. */
    static void clickInDialog(String label) {
        // Only the latest dialog is searched, so the dialog with the button must be the last one
        // shown.
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), label);
    }

    /**
     * Depth-first search that clicks the first TextView whose whole text equals the label. If no
     * view matches it returns false, and clickInDialog ignores that.
     */
    static boolean clickText(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The signed-in member opens an account for the client, as the add screen does it. */
    static AddSharedAccountActivity openAccount(String clientName, String clientPhone, String limit) {
        // setup() takes the activity through create, start and resume.
        AddSharedAccountActivity add = Robolectric.buildActivity(AddSharedAccountActivity.class).setup().get();
        type(add, R.id.et_my_name, "老王");
        type(add, R.id.et_his_name, clientName);
        type(add, R.id.et_his_cell_phone, clientPhone);
        // rl_money opens a dialog of limits, and the limit is picked by its label, such as 500元 or
        // 无上限金额.
        add.findViewById(R.id.rl_money).performClick();
        clickInDialog(limit);
        add.findViewById(R.id.btn_finish).performClick();
        // Confirms in the follow-up dialog and returns before the server answers; callers wait for
        // isFinishing.
        clickInDialog("确定");
        return add;
    }

    /**
     * The client sees an account opened by someone else on page 0. The title uses the owner's
     * nickname, and amounts have two decimals, so a 500元 limit shows as 500.00.
     */
    @Test
    public void accountsOthersOpenedForMe() {
        signIn(OWNER);
        AddSharedAccountActivity add = openAccount("李四", CLIENT, "500元");
        // Waiting for the add screen to finish means the account exists on the server before
        // signIn switches to the client.
        waitFor(add::isFinishing);
        signIn(CLIENT);
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        RecyclerView rv = list(c, 0);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View row = row(rv, 0);
        assertEquals("老王为我开通的亲密账户", text(row, R.id.tv_title));
        assertEquals("每月额度500.00元", text(row, R.id.tv_money_by_month));
        assertEquals("累计消费0.00元", text(row, R.id.tv_total_money));
        row.findViewById(R.id.rl_bg).performClick();
        Intent detail = next();
        assertEquals(SharedAccountDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of true makes the assert fail if the extra is missing, not only if it is
        // true.
        assertFalse(detail.getBooleanExtra("is_for_me", true));
    }


    /**
     * Checks the empty text of both pages and the pull-to-refresh on each. It then checks the add
     * screen's checks, which run in order: each click toasts only the first field still empty.
     */
    @Test
    public void addAnAccountForSomeone() {
        signIn(OWNER);
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        // tv_notcanuse switches the pager to page 1.
        c.get().findViewById(R.id.tv_notcanuse).performClick();
        waitFor(() -> page(c, 1).findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("你还没有为任何人开通共享账户", text(page(c, 1), R.id.tv_no_data));
        assertEquals("还没有人为你开通共享账户", text(page(c, 0), R.id.tv_no_data));
        pull(c, 0);
        pull(c, 1);

        AddSharedAccountActivity add = Robolectric.buildActivity(AddSharedAccountActivity.class).setup().get();
        add.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "请输入我的名字".equals(lastToast()));
        type(add, R.id.et_my_name, "老王");
        add.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "请输入ta的名字".equals(lastToast()));
        type(add, R.id.et_his_name, "李四");
        add.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "请输入ta的手机".equals(lastToast()));
        // The asserts below show the picked number reduced to its 11 digits and the space taken
        // out of the name.
        Contacts.install("+86 139-0013-9000", "李 四");
        add.findViewById(R.id.ifv_1).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivered as the add screen's onActivityResult, with the picked row's URI as the data.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals("李四", ((EditText) add.findViewById(R.id.et_his_name)).getText().toString());
        assertEquals(CLIENT, ((EditText) add.findViewById(R.id.et_his_cell_phone)).getText().toString());
        // a contact with no name: the contacts are let go of
        Contacts.install("13900139001", null);
        // Registered on the same authority, so the next query reaches PickedContacts. It serves
        // the row set just above, because that row is a static of Contacts.
        Robolectric.setupContentProvider(PickedContacts.class, "com.android.contacts");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/2")));
        assertTrue(PickedContacts.cursor.isClosed());

        add = openAccount("李四", CLIENT, "500元");
        waitFor(add::isFinishing);
        assertEquals("共享账户已开通", lastToast());
        // Opening an account also leaves a nonzero enterprise id in the stored user data.
        assertNotEquals(0, TFUtil.getUserData().getEnterpriseId());
        // The same client phone with another limit is refused, and the add screen stays open.
        AddSharedAccountActivity again = openAccount("李四", CLIENT, "无上限金额");
        waitFor(() -> "已为该手机号开通共享账户".equals(lastToast()));
        assertFalse(again.isFinishing());

        // Pausing and resuming the account screen makes page 1 load again, now with the new
        // account.
        c.pause().resume();
        waitFor(() -> list(c, 1).getAdapter().getItemCount() == 1);
        View row = row(list(c, 1), 0);
        assertEquals("我为李四开通的亲密账户", text(row, R.id.tv_title));
        assertEquals("每月额度500.00元", text(row, R.id.tv_money_by_month));
    }

    /**
     * The row's button label toggles between pause and continue. While paused the limit text reads
     * 暂停共享; after resuming it shows the unlimited limit again.
     */
    @Test
    public void pauseAndResumeSharing() {
        signIn(OWNER);
        waitFor(openAccount("李四", CLIENT, "无上限金额")::isFinishing);
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        c.get().findViewById(R.id.tv_notcanuse).performClick();
        waitFor(() -> list(c, 1).getAdapter().getItemCount() == 1);
        row(list(c, 1), 0).findViewById(R.id.tv_stop_share).performClick();
        clickInDialog("确认暂停");
        // row() lays the list out on every poll, so the text read is from the holder bound after
        // the server's answer.
        waitFor(() -> "暂停共享".equals(text(row(list(c, 1), 0), R.id.tv_money_by_month)));
        assertEquals("继续共享额度", text(row(list(c, 1), 0), R.id.tv_stop_share));
        row(list(c, 1), 0).findViewById(R.id.tv_stop_share).performClick();
        clickInDialog("确认继续");
        waitFor(() -> "每月额度无限额".equals(text(row(list(c, 1), 0), R.id.tv_money_by_month)));
        assertEquals("暂停共享额度", text(row(list(c, 1), 0), R.id.tv_stop_share));
    }

    /** With a full page shown, a pause, a resume and a delete each show the first page afresh. */
    @Test
    public void changesPastAFullPage() {
        // Creates 300 accounts straight through MainReqAction, without the add screen, so the
        // owner's list is long.
        signIn(OWNER);
        AtomicInteger opened = new AtomicInteger();
        for (int i = 0; i < 300; i++) {
            CreateSharedAccountRequest request = new CreateSharedAccountRequest();
            request.setMyPhone(OWNER);
            request.setEnterpriseNickname("老王");
            request.setClientName("客户" + i);
            // For example, i of 7 gives 13900000007 and i of 299 gives 13900000299: 11 digits
            // each, all distinct and none equal to CLIENT.
            request.setClientPhone(String.format("139%08d", i));
            request.setMinimumcharge("0");
            MainReqAction.postCreateSharedAccout(request, null, new TengFeiHttpListener<CreateSharedAccountResponse>(null) {
                @Override
                public void onBusinessSuccess(CreateSharedAccountResponse response) {
                    opened.incrementAndGet();
                }
            });
        }
        // The requests run at the same time; waitFor idles the main looper until all 300 answers
        // have been counted.
        waitFor(() -> opened.get() == 300);
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        c.get().findViewById(R.id.tv_notcanuse).performClick();
        // The test expects all 300 accounts in the adapter once the page has loaded.
        waitFor(() -> list(c, 1).getAdapter().getItemCount() == 300);
        row(list(c, 1), 0).findViewById(R.id.tv_stop_share).performClick();
        clickInDialog("确认暂停");
        waitFor(() -> "暂停共享".equals(text(row(list(c, 1), 0), R.id.tv_money_by_month)));
        row(list(c, 1), 0).findViewById(R.id.tv_stop_share).performClick();
        clickInDialog("确认继续");
        waitFor(() -> "每月额度无限额".equals(text(row(list(c, 1), 0), R.id.tv_money_by_month)));
        row(list(c, 1), 0).findViewById(R.id.tv_cancel_contact).performClick();
        clickInDialog("友谊解除");
        // After the delete, the list drops to 299 rows.
        waitFor(() -> list(c, 1).getAdapter().getItemCount() == 299);
    }

    /**
     * 再想想 closes the confirm dialog without deleting; 友谊解除 deletes, and the list empties with a 成功
     * toast.
     */
    @Test
    public void deleteAnAccount() {
        signIn(OWNER);
        waitFor(openAccount("李四", CLIENT, "无上限金额")::isFinishing);
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        c.get().findViewById(R.id.tv_notcanuse).performClick();
        waitFor(() -> list(c, 1).getAdapter().getItemCount() == 1);
        row(list(c, 1), 0).findViewById(R.id.tv_cancel_contact).performClick();
        clickInDialog("再想想");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(list(c, 1), 0).findViewById(R.id.tv_cancel_contact).performClick();
        clickInDialog("友谊解除");
        waitFor(() -> list(c, 1).getAdapter().getItemCount() == 0);
        assertEquals("成功", lastToast());
    }

    /** The client's trip from start to end, ended by the server's drivers; its order id. */
    public static long endedTrip() {
        // The product id used by the trip tests that pass one in.
        return endedTrip("J1Q1P2");
    }

    /**
     * Orders one trip of the given product between fixed start and end coordinates, then polls the
     * order's status until the server reports ENDTRIP.
     */
    static long endedTrip(String productId) {
        AtomicReference<CreateOrder> created = new AtomicReference<>();
        Product product = new Product();
        product.setProductId(productId);
        BizLayer.getInstance().getMainModule().createOrder("", 0, "西湖", 30.2741, 120.1551, "火车东站", 30.2906, 120.2130,
                Collections.singletonList(product), 1, null, 1, new AresSubscriber<CreateOrder>() {
                    @Override
                    public void onNext(CreateOrder order) {
                        created.set(order);
                    }
                });
        waitFor(() -> created.get() != null);
        // -1 marks a status query in flight. A new query goes out only after the last one answered
        // with a status other than ENDTRIP. For example, starting at 0, a query is sent and -1 is
        // stored, and the answer's status replaces the -1.
        AtomicInteger status = new AtomicInteger(0);
        waitFor(() -> {
            if (status.get() != -1 && status.get() != GetOrdersData.ORDER_STATUS_ENDTRIP) {
                status.set(-1);
                BizLayer.getInstance().getMainModule().queryOrderStatus(created.get().getOrderId(), new AresSubscriber<OrderStatusResponse>() {
                    @Override
                    public void onNext(OrderStatusResponse r) {
                        status.set(r.getStatus());
                    }
                });
            }
            return status.get() == GetOrdersData.ORDER_STATUS_ENDTRIP;
        });
        // Reads the same order whose status reached ENDTRIP.
        return created.get().getOrderId();
    }

    /** The owner opens an account for the client and tops up; the client's ended trip is paid by it. */
    static long tripPaidByAnAccount(String productId) {
        // Signs in as the owner, opens an unlimited account for the client and tops the owner up
        // by 200. It then signs in as the client and ends a trip of the given product.
        signIn(OWNER);
        waitFor(openAccount("李四", CLIENT, "无上限金额")::isFinishing);
        // A bare Activity serves as the host that paidRecharge needs.
        BillingListTest.paidRecharge(Robolectric.buildActivity(Activity.class).setup().get(), OWNER, 200);
        signIn(CLIENT);
        long orderId = endedTrip(productId);
        AtomicReference<String> paid = new AtomicReference<>();
        // Pays the ended order and waits for any non-null answer.
        BizLayer.getInstance().getMainModule().finishHelpTask(String.valueOf(orderId), new AresSubscriber<String>() {
            @Override
            public void onNext(String s) {
                paid.set(s);
            }
        });
        waitFor(() -> paid.get() != null);
        return orderId;
    }

    /**
     * The client's page 0 counts the paid trip, and the detail screen lists it with the account as
     * the payment method.
     */
    @Test
    public void tripsPaidByAnAccount() {
        long orderId = tripPaidByAnAccount("J1Q1P2");
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        waitFor(() -> list(c, 0).getAdapter().getItemCount() == 1);
        assertEquals("累计行程1个", text(row(list(c, 0), 0), R.id.tv_total_route));
        row(list(c, 0), 0).findViewById(R.id.rl_bg).performClick();
        SharedAccountDetailActivity detail = Robolectric.buildActivity(SharedAccountDetailActivity.class, next()).setup().get();
        assertEquals("1个", text(detail.getWindow().getDecorView(), R.id.tv_total_route));
        assertEquals("无限额", text(detail.getWindow().getDecorView(), R.id.tv_money_by_month));
        RecyclerView trips = detail.findViewById(R.id.rv_route);
        // The test waits for more than one item and reads the trip at position 1.
        waitFor(() -> trips.getAdapter().getItemCount() > 1);
        View trip = row(trips, 1);
        assertEquals("未评价", text(trip, R.id.tv_status));
        // The payment line names the owner's phone.
        assertEquals("支付方式  共享账户支付（" + OWNER + "）", text(trip, R.id.tv_pay_method));
        trip.findViewById(R.id.ll_main).performClick();
        // A click on the trip starts a screen carrying the paid order's id.
        assertEquals(orderId, next().getLongExtra("intent_orderId", 0));
    }

    /** A page whose trips are all of a kind the list leaves out shows the no-trips view. */
    @Test
    public void noListedTripsShowTheNoTripsView() {
        tripPaidByAnAccount("J3Q1P1");
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        waitFor(() -> list(c, 0).getAdapter().getItemCount() == 1);
        row(list(c, 0), 0).findViewById(R.id.rl_bg).performClick();
        SharedAccountDetailActivity detail = Robolectric.buildActivity(SharedAccountDetailActivity.class, next()).setup().get();
        assertEquals("1个", text(detail.getWindow().getDecorView(), R.id.tv_total_route));
        waitFor(() -> detail.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Edits the client's name and limit from the detail screen's settings, then checks the new
     * values on the detail screen and in the list.
     */
    @Test
    public void editAnAccount() {
        signIn(OWNER);
        waitFor(openAccount("李四", CLIENT, "500元")::isFinishing);
        ActivityController<SharedAccountActivity> c = Robolectric.buildActivity(SharedAccountActivity.class).setup();
        c.get().findViewById(R.id.tv_notcanuse).performClick();
        waitFor(() -> list(c, 1).getAdapter().getItemCount() == 1);
        row(list(c, 1), 0).findViewById(R.id.rl_bg).performClick();
        SharedAccountDetailActivity detail = Robolectric.buildActivity(SharedAccountDetailActivity.class, next()).setup().get();
        waitFor(() -> detail.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无行程~", text(detail.getWindow().getDecorView(), R.id.tv_no_data));
        detail.findViewById(R.id.title_bar_right_text).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivityForResult().intent;
        SharedAccountSettingActivity s = Robolectric.buildActivity(SharedAccountSettingActivity.class, settings).setup().get();
        assertEquals("500元", text(s.getWindow().getDecorView(), R.id.tv_money));
        type(s, R.id.et_his_name, "");
        // An empty name disables the finish button, while spaces alone enable it and are refused
        // on click with the name toast.
        assertFalse(s.findViewById(R.id.btn_finish).isEnabled());
        type(s, R.id.et_his_name, "  ");
        s.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "请输入ta的名字".equals(lastToast()));
        type(s, R.id.et_his_name, "李四四");
        s.findViewById(R.id.rl_money).performClick();
        clickInDialog("300元");
        s.findViewById(R.id.btn_finish).performClick();
        waitFor(s::isFinishing);
        assertEquals("成功", lastToast());
        // Activities built one by one under Robolectric do not pass results to each other, so the
        // settings screen's result code and intent are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(settings, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("300.00元", text(detail.getWindow().getDecorView(), R.id.tv_money_by_month));
        c.pause().resume();
        waitFor(() -> "我为李四四开通的亲密账户".equals(text(row(list(c, 1), 0), R.id.tv_title)));
        assertEquals("每月额度300.00元", text(row(list(c, 1), 0), R.id.tv_money_by_month));
    }
}
