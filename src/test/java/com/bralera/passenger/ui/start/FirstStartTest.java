/*
 * Follows the app's first start. Before any screen opens, the application is already installed in
 * AppConfig and the crash handler is the default handler. The splash starts the location service
 * and, after two seconds of main-looper time, opens the guide. The guide's enter button appears on
 * the third page and leads home, recording that the guide was seen, and a second splash then goes
 * straight home. A second test checks that an uncaught throw on a plain thread kills the process,
 * as ShadowProcess reports it.
 */
package com.bralera.passenger.ui.start;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.base.tenfei.config.AppConfig;
import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.app.TFCrashHandler;
import com.bralera.passenger.services.LocationServices;
import com.bralera.passenger.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstStartTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppConfig.application);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TFCrashHandler);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LocationServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The splash moves on through delayed work on the main looper, so the looper clock is
        // advanced two seconds instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View enter = guide.findViewById(R.id.gotomain_btn);
        // The button starts hidden; setCurrentItem(2) selects the third page, and the idle call
        // lets the page-change work run before visibility is read again.
        assertEquals(View.GONE, enter.getVisibility());
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.in_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // The default is true, so this passes only if the enter click wrote false under the guide
        // key.
        assertFalse(PreferenceUtil.getDataBool("PREFERENCE_GUIDE", true));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // This second splash is built after the flag was written, so it must skip the guide and go
        // to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** An uncaught error, also one without a message, ends the app. */
    @Test
    public void anUncaughtErrorEndsTheApp() throws InterruptedException {
        Thread crash = new Thread(() -> {
            // The exception carries no message, which covers a crash whose message is null.
            throw new NullPointerException();
        });
        crash.start();
        // join waits until the thread has died, so the default handler has run before the kill is
        // checked.
        crash.join();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
