package com.bralera.passenger.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletWip extends AppTestCase {

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    private static Intent next() {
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
        waitFor(() -> text(w, R.id.tv_money).equals("¥ 0.00"));
        assertEquals("0张", text(w, R.id.tv_youhuiquan));
        w.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, next()).setup().get();
        RecyclerView grid = r.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        r.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "请选择充值金额".equals(lastToast()));
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_main).performClick();
        r.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "请选择充值方式".equals(lastToast()));
        r.findViewById(R.id.rl_zhifubao).performClick();
        r.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> r.getString(R.string.pay_cancel).equals(lastToast()));
        assertFalse(r.isFinishing());
        PayTask.setPaidForTest(true);
        r.findViewById(R.id.btn_finish).performClick();
        waitFor(r::isFinishing);
        assertEquals(r.getString(R.string.pay_succeed), lastToast());
        assertTrue(BackendServer.confirmPayment(BackendServer.lastTradeNo()));
        wallet.pause().resume();
        waitFor(() -> text(w, R.id.tv_money).equals("¥ 100.00"));
    }
}
