package com.bralera.passenger.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralera.passenger.AppTestCase;
import com.bralera.passenger.R;
import com.bralera.passenger.ui.start.GuideActivity;
import com.bralera.passenger.ui.start.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test of the default run): starts the backend stand-in and the app under
 * Robolectric from its launcher, SplashActivity, and follows the app's own flow, printing each
 * screen reached and its visible texts: splash, the guide's pages and home on a first start; splash
 * and home on the second. Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestCase {

    /**
     * The Robolectric application; it records the activities started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() {
        System.out.println("=== first start");
        // On a first start the splash opens the guide.
        Intent next = splash();
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next).setup();
        ViewPager pager = guide.get().findViewById(R.id.in_viewpager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // No smooth scroll, so the page is already in place when its texts are read.
            pager.setCurrentItem(page, false);
            show(guide.get(), "page " + (page + 1));
        }
        guide.get().findViewById(R.id.gotomain_btn).performClick();
        // The screen that the guide's button started.
        home(shadowOf(app).getNextStartedActivity());
        // Destroyed only after home has been shown.
        guide.pause().stop().destroy();

        System.out.println("=== second start");
        // The second run in the same test sees what the first start stored, so the splash goes
        // straight to home.
        home(splash());
    }

    /** Starts the launcher screen, shows it and lets its two seconds pass: the screen it opens. */
    private Intent splash() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            // Used only when the manifest gives no launcher intent.
            launcher = new Intent(app, SplashActivity.class);
        }
        ActivityController<Activity> splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        show(splash.get(), null);
        // Moves the looper clock on by two seconds, so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        splash.pause().stop().destroy();
        return next;
    }

    /** Starts the home screen, lets its first answers come in and shows it. */
    private void home(Intent intent) {
        ActivityController<Activity> home = Robolectric.buildActivity(activityClass(intent), intent).setup();
        // Three seconds of looper time for home's first answers to arrive before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show(home.get(), null);
        home.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // The activity class is taken from the intent's component name.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen's name and the texts of its TextViews that are on screen. */
    private static void show(Activity activity, String part) {
        // Runs any pending main-thread work first, so the printed texts are current.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("--- " + activity.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")"));
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.print(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Skips hidden views and views with no part on screen, such as off-screen pages, together
        // with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            // Line breaks are printed as " / ", so each text stays on one output line.
            texts.append("    ").append(((TextView) view).getText().toString().replace("\n", " / ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
