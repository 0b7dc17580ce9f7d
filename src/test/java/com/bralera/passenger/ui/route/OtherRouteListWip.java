package com.bralera.passenger.ui.route;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class OtherRouteListWip extends AppTestCase {

    /** The second tab, "代叫行程", shows the trips others took on my shared accounts: none yet. */
    @Test
    public void theSecondTabShowsTheTripsOfOthers() {
        signIn("13800000061");
        NewRouteListActivity screen = Robolectric.buildActivity(NewRouteListActivity.class).setup().get();
        screen.findViewById(R.id.tv_notcanuse).performClick();
        ViewPager pager = screen.findViewById(R.id.viewPager_main);
        assertEquals(1, pager.getCurrentItem());
        View page = ((OtherRouteListFragment) screen.getSupportFragmentManager().getFragments().get(1)).getView();
        waitFor(() -> page.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无代叫行程~", ((TextView) page.findViewById(R.id.tv_no_data)).getText().toString());
    }
}
