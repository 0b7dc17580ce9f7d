/*
 * Checks that the bell on the home screen opens the message list, and that the list of nearby
 * activities is paged. Thirteen activities are published at the member's saved location, and the
 * bell's click is followed to a MessageActivity intent that opens the list. The first page must
 * hold ten rows with the last published activity on top. A scroll to the end must raise the count
 * to fifteen, and a refresh must bring it back to ten.
 */
package com.bralera.passenger.ui.message;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.tenfei.weiget.recyclerview.refreshload.load.HeaderAndFooterRecyclerViewAdapter;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.utils.TFUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestCase {

    /**
     * The activities nearby are listed ten a page: the end of the list asks for the next page, a pull
     * the first again.
     */
    @Test
    public void theActivitiesNearbyArePaged() {
        Application app = RuntimeEnvironment.getApplication();
        signIn("13800000051");
        // The saved position uses the same coordinates the activities are published at below.
        TFUtil.saveLatitude(30.2741);
        TFUtil.saveLongitude(120.1551);
        for (int i = 1; i <= 13; i++) {
            BackendServer.publishActivity("活动" + i, "杭州活动", 30.2741, 120.1551);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.right_icf).performClick();
        Intent bell = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), bell.getComponent().getClassName());
        // The home screen is torn down before the message screen is built, so only the list's
        // screen is live while it loads.
        home.pause().stop().destroy();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, bell).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerview_list);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The count is read from the inner adapter, so header and footer rows are not counted.
        waitFor(() -> rows.getItemCount() == 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        // Position 1 is the first real row after the header, and the last of the thirteen
        // activities must come first.
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("活动13", first.getText().toString());
        // the buttons' words: back on the title bar; back-to-top hidden below the list with its button
        assertEquals("返回", ((TextView) messages.findViewById(R.id.btn_back_text)).getText().toString());
        View top = messages.findViewById(R.id.iv_top);
        // A positive translation keeps the back-to-top icon moved out of sight. Its text must be
        // moved by exactly the same amount.
        assertTrue(top.getTranslationY() > 0);
        assertEquals(top.getTranslationY(), messages.findViewById(R.id.iv_top_text).getTranslationY(), 0);

        // Scrolling far past the bottom reaches the end of the list, and that end asks for the
        // next page.
        list.scrollBy(0, 10000);
        waitFor(() -> rows.getItemCount() == 15);
        // Calling onRefresh directly takes the place of the pull, and it must reload only the
        // first page.
        messages.onRefresh();
        waitFor(() -> rows.getItemCount() == 10);
    }
}
