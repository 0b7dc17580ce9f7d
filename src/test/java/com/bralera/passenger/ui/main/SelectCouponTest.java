/*
 * Checks that the coupon picker, opened for one car type, lists only the coupon that applies to it
 * and hands the chosen coupon back. The member first redeems two discount codes on the
 * discount-code screen. The picker is then opened with a car type id and name, and its list is
 * laid out so that rows exist. A click on the single row must set RESULT_OK and leave that coupon
 * in the transfer cache under intent_data.
 */
package com.bralera.passenger.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.module.main.CouponBean;
import com.bralera.passenger.ui.wallet.DiscountCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectCouponTest extends AppTestCase {

    @Test
    public void pickACouponForTheCarType() {
        signIn("13800138000");
        // Each code is entered and submitted on a fresh screen, and the loop waits for that screen
        // to finish, so both codes are handled before the picker asks for coupons.
        for (String code : new String[]{"NEW10", "TAXI5"}) {
            DiscountCodeActivity d = Robolectric.buildActivity(DiscountCodeActivity.class).setup().get();
            ((TextView) d.findViewById(R.id.et_discount)).setText(code);
            d.findViewById(R.id.btn_finish).performClick();
            waitFor(d::isFinishing);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCouponActivity.class)
                .putExtra("intent_carTypeId", 11L).putExtra("intent_carTypeName", "出租车");
        SelectCouponActivity s = Robolectric.buildActivity(SelectCouponActivity.class, intent).setup().get();
        RecyclerView rv = s.findViewById(R.id.recyclerview_list);
        // Of the two redeemed codes, exactly one must match car type 11. The test waits on the
        // inner adapter, which holds the rows without the header and footer, until it has one
        // item.
        waitFor(() -> ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == 1);
        // Robolectric does not lay out views on its own. Measuring and laying out at 1000 by 3000
        // makes the RecyclerView bind its rows, so a view holder can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        // Position 0 of the wrapping adapter is taken by a header, so the single coupon row sits
        // at position 1.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("出租车立减券", ((TextView) row.findViewById(R.id.coupon_tv)).getText().toString());
        assertEquals("仅限出租车使用", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        // Clicking the row must close the picker with RESULT_OK and put the clicked CouponBean
        // into the transfer cache.
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("出租车立减券", ((CouponBean) TransferCacheUtils.getTransferData("intent_data")).getCouponTitle());
    }
}
