// Stand-in for the Getui push SDK's PushService (Getui is not served by Maven; a plain stand-in):
// the base an app's own push service (passed to PushManager.initialize) may extend. It keeps no
// push connection, so it stops as soon as it is started.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
