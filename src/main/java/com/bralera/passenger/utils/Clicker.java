package com.bralera.passenger.utils;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * 模拟手势
 */
public class Clicker {

    /**
     * Number of move events between the press and the release, and the time between two events.
     */
    private static final int STEPS = 5;
    /**
     * Five moves plus the release at 10 ms apart make the whole swipe 60 ms.
     */
    private static final long STEP_MS = 10;

    /**
     * 在屏幕坐标 (x, y) 处向上快速滑动，例如把底部弹出的面板拉起来
     * The swipe goes from y to y / 2 in a few tens of milliseconds, fast enough to count as a
     * fling. Injected events must not come from the main thread, so they are sent from a thread of
     * their own; an event that lands outside the app's windows is refused by the system and the
     * rest of the swipe is dropped.
     */
    public static void flingOn(final int x, final int y) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Instrumentation instrumentation = new Instrumentation();
                // All events share downTime, which ties them into one gesture.
                long downTime = SystemClock.uptimeMillis();
                long eventTime = downTime;
                // Example: y = 1000 ends at 500.
                float endY = y / 2f;
                try {
                    send(instrumentation, downTime, eventTime, MotionEvent.ACTION_DOWN, x, y);
                    for (int i = 1; i <= STEPS; i++) {
                        eventTime += STEP_MS;
                        // Evenly spaced: for y = 1000 the moves go to 900, 800, 700, 600, 500.
                        float moveY = y + (endY - y) * i / STEPS;
                        send(instrumentation, downTime, eventTime, MotionEvent.ACTION_MOVE, x, moveY);
                    }
                    eventTime += STEP_MS;
                    // The release lands where the last move ended.
                    send(instrumentation, downTime, eventTime, MotionEvent.ACTION_UP, x, endY);
                } catch (RuntimeException e) {
                    // SecurityException when the point is over another app's window
                    e.printStackTrace();
                }
            }
        }, "Clicker");
        // A swipe still being sent must not keep the process alive.
        thread.setDaemon(true);
        // Returns at once; the swipe completes later on the thread.
        thread.start();
    }

    private static void send(Instrumentation instrumentation, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        try {
            instrumentation.sendPointerSync(event);
        } finally {
            // Recycled in finally so the pooled event goes back even when sending throws.
            event.recycle();
        }
    }
}
