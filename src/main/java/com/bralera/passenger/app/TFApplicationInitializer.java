/*
 * Initializes DBFlow with the given Application, then installs TFCrashHandler as the default
 * handler for uncaught exceptions on threads without their own handler.
 */
package com.bralera.passenger.app;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

public class TFApplicationInitializer {

    public static void initialize(Application application) {
        // dbflow初始化
        FlowManager.init(application);

        // 捕获全局异常
        Thread.setDefaultUncaughtExceptionHandler(new TFCrashHandler());
    }
}
