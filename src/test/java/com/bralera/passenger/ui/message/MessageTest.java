package com.bralera.passenger.ui.message;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.main.MainActivity;
import com.bralera.passenger.utils.TFUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestCase {

    @Test
    public void theActivitiesNearbyAreListed() {
        Application app = RuntimeEnvironment.getApplication();
        signIn("13800000051");
        TFUtil.saveLatitude(30.2741);
        TFUtil.saveLongitude(120.1551);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.right_icf).performClick();
        Intent bell = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), bell.getComponent().getClassName());
        home.pause().stop().destroy();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, bell).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rv_message);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, messages.findViewById(R.id.no_data).getVisibility());
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("杭州专线开通", first.getText().toString());
    }
}
