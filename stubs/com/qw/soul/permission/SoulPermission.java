// Stand-in for SoulPermission (the library is not served by Maven; written from the app's callers):
// checks a permission with ContextCompat.checkSelfPermission, asks for it on the top activity
// (through a headless PermissionFragment on a FragmentActivity, else ActivityCompat and the
// activity's next resume) and answers the listener; tracks the activities with
// ActivityLifecycleCallbacks to know the top one; opens the app's system settings page.
// It starts from InitProvider (declared in the manifest) before any activity; without it, on first use.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoulPermission {

    private static final String FRAGMENT_TAG = "SoulPermission";
    private static final int REQUEST_CODE = 0x5b;

    private static SoulPermission instance;

    private final Application application;
    private final boolean startedByProvider;
    /** Live activities, the most recently resumed last. */
    private final List<Activity> activities = new ArrayList<>();
    /** Requests made while no activity was there; asked on the next resume. */
    private final List<Request> waiting = new ArrayList<>();
    /** Requests asked on a plain Activity; answered when that activity resumes again. */
    private final Map<Activity, Request> askedWithoutFragment = new HashMap<>();

    private SoulPermission(Application application, boolean startedByProvider) {
        this.application = application;
        this.startedByProvider = startedByProvider;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.add(activity);
                Request asked = askedWithoutFragment.remove(activity);
                if (asked != null) {
                    answer(new Permission(asked.permissionName,
                            ContextCompat.checkSelfPermission(activity, asked.permissionName)), asked.listener);
                }
                if (!waiting.isEmpty()) {
                    List<Request> requests = new ArrayList<>(waiting);
                    waiting.clear();
                    for (Request request : requests) {
                        checkAndRequestPermission(request.permissionName, request.listener);
                    }
                }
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
                activities.remove(activity);
                askedWithoutFragment.remove(activity);
            }
        });
    }

    static synchronized void init(Application application, boolean startedByProvider) {
        if (instance == null || instance.application != application) {
            instance = new SoulPermission(application, startedByProvider);
        }
    }

    public static synchronized SoulPermission getInstance() {
        if (instance == null || !instance.startedByProvider) {
            // No InitProvider ran: start from the running application (a new one replaces the
            // old). Activities created before the first call are only seen once they resume.
            init(currentApplication(), false);
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("SoulPermission needs the running application", e);
        }
    }

    /**
     * Granted already: onPermissionOk at once. Else the user is asked on the top activity (or on
     * the next activity that resumes, when there is none) and the listener gets the answer.
     */
    public void checkAndRequestPermission(String permissionName, CheckRequestPermissionListener listener) {
        if (ContextCompat.checkSelfPermission(application, permissionName) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionOk(new Permission(permissionName, PackageManager.PERMISSION_GRANTED));
            return;
        }
        Activity topActivity = getTopActivity();
        if (topActivity == null) {
            waiting.add(new Request(permissionName, listener));
        } else if (topActivity instanceof FragmentActivity) {
            PermissionFragment fragment = new PermissionFragment();
            ((FragmentActivity) topActivity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.request(permissionName, listener);
        } else {
            askedWithoutFragment.put(topActivity, new Request(permissionName, listener));
            ActivityCompat.requestPermissions(topActivity, new String[]{permissionName}, REQUEST_CODE);
        }
    }

    static void answer(Permission permission, CheckRequestPermissionListener listener) {
        if (permission.isGranted()) {
            listener.onPermissionOk(permission);
        } else {
            listener.onPermissionDenied(permission);
        }
    }

    /**
     * The most recently resumed activity that is not finishing, or null.
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Opens the system page of this app, where its permissions are switched.
     */
    public void goPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", application.getPackageName(), null));
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            topActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    private static class Request {
        final String permissionName;
        final CheckRequestPermissionListener listener;

        Request(String permissionName, CheckRequestPermissionListener listener) {
            this.permissionName = permissionName;
            this.listener = listener;
        }
    }
}
