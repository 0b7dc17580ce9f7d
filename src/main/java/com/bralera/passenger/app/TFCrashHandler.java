/*
 * Logs an uncaught throwable under the crashing thread's name, waits one second on that thread,
 * then exits the app with status 1. An interrupted wait is only printed, and the exit still runs.
 */
package com.bralera.passenger.app;

import com.base.tenfei.log.TLogUtil;
import com.base.tenfei.utils.BaseAppExitUtils;

public class TFCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        TLogUtil.e(thread.getName(), throwable);  // 记录日志

        try {  // 延迟1s
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        BaseAppExitUtils.getInstance().exitApp(1);

    }
}
