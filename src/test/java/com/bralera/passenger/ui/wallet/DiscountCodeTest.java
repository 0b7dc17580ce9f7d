/*
 * Checks the discount code screen: an empty code, an unknown code and a known one, each answered
 * by its toast, with the screen closing only on success and the wallet then counting one coupon.
 */
package com.bralera.passenger.ui.wallet;

import android.widget.EditText;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;

public class DiscountCodeTest extends AppTestCase {

    @Test
    public void redeemACode() {
        signIn("13800138000");
        DiscountCodeActivity d = Robolectric.buildActivity(DiscountCodeActivity.class).setup().get();
        EditText code = d.findViewById(R.id.et_discount);
        d.findViewById(R.id.btn_finish).performClick();
        // With the field empty, the toast is the app's own prompt, read from string resources.
        waitFor(() -> d.getString(R.string.input_discount_code).equals(lastToast()));
        code.setText("NOSUCH");
        d.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "优惠码无效".equals(lastToast()));
        // An unknown code leaves the screen open so the user can type again.
        assertFalse(d.isFinishing());
        code.setText("NEW10");
        d.findViewById(R.id.btn_finish).performClick();
        waitFor(d::isFinishing);
        waitFor(() -> "兑换成功，获得新用户立减券".equals(lastToast()));
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> "1张".equals(((TextView) w.findViewById(R.id.tv_youhuiquan)).getText().toString()));
    }
}
