/*
 * Starts the app. onCreate stores the static instance and hands the Application to the base
 * library's AppConfig before TFApplicationInitializer runs. It then registers one lifecycle
 * callback that records the activity most recently created or resumed. getInstance returns null
 * until onCreate has run. The callback holds only a weak reference, so a finished activity can
 * still be collected.
 */
package com.bralera.passenger.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.tenfei.config.AppConfig;

import java.lang.ref.WeakReference;

/**
 * 应用入口：保存全局实例，初始化基础库，并记录当前显示的activity
 */
public class TFApplication extends Application {

    private static TFApplication instance;

    private ActivityLifeCycleCallback activityLifeCycleCallback;

    public static TFApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance is non-null for everything that runs after this line,
        // including the initializer below.
        instance = this;
        // 基础库读取字符串资源、SharedPreferences前必须先设置
        AppConfig.application = this;

        TFApplicationInitializer.initialize(this);

        activityLifeCycleCallback = new ActivityLifeCycleCallback();
        registerActivityLifecycleCallbacks(activityLifeCycleCallback);
    }

    public ActivityLifeCycleCallback getActivityLifeCycleCallback() {
        return activityLifeCycleCallback;
    }

    /**
     * Remembers the activity last created or resumed; it is forgotten when that activity is
     * destroyed, so getCurrentActivity returns null when no activity of the app is alive.
     */
    public static class ActivityLifeCycleCallback implements ActivityLifecycleCallbacks {

        private WeakReference<Activity> currentActivity;

        public Activity getCurrentActivity() {
            // Returns null both when nothing has been recorded and when the recorded activity has
            // already been garbage collected.
            return currentActivity == null ? null : currentActivity.get();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creation also counts, so a new activity is current even before its first onResume.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Compares by identity, so destroying an older activity keeps the newer one. For
            // example, A resumes, B is created, then A is destroyed: B stays current.
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
