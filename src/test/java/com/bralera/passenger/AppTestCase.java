package com.bralera.passenger;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.base.tenfei.cache.preference.PreferenceUtil;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.base.TFBaseFragment;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.utils.TFUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import rx.Subscriber;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on this machine at the app's "passenger.server"
 * setting (pom.xml), with fresh data for each test; answers arrive on background threads and are
 * handed to the main looper, which {@link #waitFor} idles until the condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startServer() throws Exception {
        // A server is started before every test and stopped after it, so no test sees another
        // test's data.
        BackendServer.start(BackendServer.portFromSetting());
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Idles the main looper until the condition holds, for up to twenty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The twenty-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work that is due, including the answers that background threads
            // have posted, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives the background threads time to post their answers between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** True once every request the screen has made is answered and handled (its subscribers are done). */
    public static boolean settled(TFBaseActivity a) {
        return settled(TFBaseActivity.class, a);
    }

    /** True once every request the fragment has made is answered and handled. */
    public static boolean settled(TFBaseFragment f) {
        return settled(TFBaseFragment.class, f);
    }

    private static boolean settled(Class<?> base, Object screen) {
        try {
            // Looked up on the base class because the field is declared there, not on the screen's
            // own class. If the field is renamed, the lookup fails and the test fails with an
            // AssertionError.
            Field list = base.getDeclaredField("mSubscriberList");
            list.setAccessible(true);
            for (Object s : (List<?>) list.get(screen)) {
                // A request counts as handled once its subscriber is unsubscribed. An empty list
                // counts as settled.
                if (!((Subscriber<?>) s).isUnsubscribed()) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast shown (ToastUtil puts it in the toast's own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown, or when the latest toast has no custom view.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        // The id comes from the R class of the com.app.tenfei package, which provides the toast
        // layout.
        return ((TextView) toast.getView().findViewById(com.app.tenfei.R.id.tv_info)).getText().toString();
    }

    /**
     * Signs the phone in as the login screen does: an SMS code from the server, login with it (and
     * the push client id, if stored), and the member and token stored where the app reads them.
     */
    public static LoginBean signIn(String phone) {
        // the answer comes after the server made the new code (a phone signed in before has an old one)
        AtomicReference<Object> sent = new AtomicReference<>();
        BizLayer.getInstance().getAccountModule().loginGetCode(phone, new AresSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                sent.set(o);
            }
        });
        waitFor(() -> sent.get() != null);
        AtomicReference<LoginBean> result = new AtomicReference<>();
        // The code is read from the server only after its answer came in, so it is the code made
        // by this request.
        BizLayer.getInstance().getAccountModule().login(phone, BackendServer.lastSmsCode(phone), "",
                PreferenceUtil.getDataStr("PREFERENCE_getuiid"), "ANDROID",
                new AresSubscriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean bean) {
                        result.set(bean);
                    }
                });
        // If login never calls onNext, for example on an error, this fails after twenty seconds.
        waitFor(() -> result.get() != null);
        LoginBean bean = result.get();
        assertNotNull(bean.getToken());
        // Saved before returning, so any screen built afterwards starts as this member.
        PreferenceUtil.saveData("PREFERENCE_token", bean.getToken());
        TFUtil.saveUserData(bean);
        return bean;
    }

    /** A provider that only serves what a test puts in it: it has no rows and takes no writes. */
    public static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query returns no cursor at all.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's contacts, holding the one contact that a test gives for the user to pick. */
    public static class Contacts extends ReadOnlyProvider {
        /**
         * Static, because Robolectric creates the provider instance itself. The row is shared with
         * subclasses, and each install replaces it.
         */
        private static Object[] row;

        public static void install(String phone, String name) {
            row = new Object[]{phone, name};
            Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same row, whatever the URI. The row holds phone then name,
            // so the projection must ask for exactly two columns in that order, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row);
            return cursor;
        }
    }
}
