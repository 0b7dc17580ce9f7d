/*
 * Drives the wallet. A recharge starts from the wallet and goes through the amount grid and the
 * payment choices, and the PayTask test switch decides whether the pay task reports a cancel or a
 * success. The rl_weixin choice opens WXPayEntryActivity, and once the backend confirms the trade
 * the wallet shows the new balance after a resume. The no-password pay screen is also checked: its
 * two cards start nothing. The paid switch is reset after each test.
 */
package com.bralera.passenger.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;

import com.bralera.passenger.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestCase {

    @After
    public void unpaid() {
        // The PayTask switch is set statically, so it is put back to unpaid after every test.
        PayTask.setPaidForTest(false);
    }

    private static Intent next() {
        // Each call takes the intent off the queue, so every started screen is returned once, and
        // null comes back when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargePaidByAlipayRaisesTheWalletBalance() {
        signIn("13800138000");
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity w = wallet.get();
        // The balance loads asynchronously, so the zero balance is polled for.
        waitFor(() -> text(w, R.id.tv_money).equals("¥ 0.00"));
        assertEquals("0张", text(w, R.id.tv_youhuiquan));
        w.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, next()).setup().get();
        RecyclerView grid = r.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        // measure(0, 0) passes unspecified specs, and the layout then gives the grid room so its
        // holders exist.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        r.findViewById(R.id.btn_finish).performClick();
        // Finishing with nothing chosen checks the order of the prompts: amount first, then
        // method.
        waitFor(() -> "请选择充值金额".equals(lastToast()));
        // The second amount is picked; the balance later reads 100.00 once this payment is
        // confirmed.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_main).performClick();
        r.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "请选择充值方式".equals(lastToast()));
        r.findViewById(R.id.rl_zhifubao).performClick();
        r.findViewById(R.id.btn_finish).performClick();
        // With the switch off, the pay task reports a cancel and the screen stays open.
        waitFor(() -> r.getString(R.string.pay_cancel).equals(lastToast()));
        assertFalse(r.isFinishing());
        r.findViewById(R.id.rl_weixin).performClick();
        r.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), next().getComponent().getClassName());
        r.findViewById(R.id.rl_zhifubao).performClick();
        // The switch is turned on before the click, so this payment reports success and the screen
        // finishes.
        PayTask.setPaidForTest(true);
        r.findViewById(R.id.btn_finish).performClick();
        waitFor(r::isFinishing);
        assertEquals(r.getString(R.string.pay_succeed), lastToast());
        assertTrue(BackendServer.confirmPayment(BackendServer.lastTradeNo()));
        // Pausing and resuming makes the wallet load again, and the test waits for the new balance
        // to appear.
        wallet.pause().resume();
        waitFor(() -> text(w, R.id.tv_money).equals("¥ 100.00"));
    }

    @Test
    public void payNoPasswdScreenShowsItsCards() {
        signIn("13800138000");
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        w.findViewById(R.id.rl_pay_no_passwd).performClick();
        PayNoPasswdActivity p = Robolectric.buildActivity(PayNoPasswdActivity.class, next()).setup().get();
        p.findViewById(R.id.cv_cardview_zhifubao).performClick();
        p.findViewById(R.id.cv_cardview_weixin).performClick();
        // Neither card click started a screen, and the screen stayed open.
        assertNull(next());
        assertFalse(p.isFinishing());
    }
}
