/*
 * Keeps a process-wide list of open activities that BaseActivity adds in onCreate and drops in
 * onDestroy. removeActivity finishes the activities of one class, and exitApp finishes all of them
 * and kills the process. All list access holds the instance lock.
 */
package com.base.tenfei.utils;

import android.app.Activity;
import android.os.Process;

import com.base.tenfei.log.TLogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用退出管理：记录打开的activity，可按类名关闭，或关闭全部并退出应用
 */
public class BaseAppExitUtils {

    private static final BaseAppExitUtils instance = new BaseAppExitUtils();

    private final List<Activity> mActivityList = new LinkedList<>();

    private BaseAppExitUtils() {
    }

    public static BaseAppExitUtils getInstance() {
        return instance;
    }

    /**
     * 记录新打开的activity（BaseActivity.onCreate）
     */
    public synchronized void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * 不再记录已销毁的activity（BaseActivity.onDestroy），不会finish它
     */
    public synchronized void dropActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭并移除指定类名（Class.getName()）的全部activity
     */
    public synchronized void removeActivity(String className) {
        // Iterates over a copy so entries can be removed from the list inside the loop; finish()
        // later leads to onDestroy, whose dropActivity then finds nothing left to remove.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (activity.getClass().getName().equals(className)) {
                mActivityList.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关闭全部activity并结束进程。
     * Android ends a process without an exit status, so status is only reported in the log (under
     * a test host the kill is only recorded, so the test JVM goes on).
     */
    public void exitApp(int status) {
        List<Activity> activities;
        synchronized (this) {
            // The list is copied and cleared under the lock, and the activities are finished only
            // after the lock is released.
            activities = new ArrayList<>(mActivityList);
            mActivityList.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        TLogUtil.d("exitApp, status " + status);
        // Kills this app's own process, so on a device nothing after this line is expected to run.
        Process.killProcess(Process.myPid());
    }
}
