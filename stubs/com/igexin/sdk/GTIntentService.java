// Stand-in for the Getui push SDK's GTIntentService (Getui is not served by Maven; a plain
// stand-in): the base of the app's push receiver. PushManager starts it with the client id or a
// transmitted message, and it calls the matching callback on the main thread, then stops.
// The callbacks do nothing here; the app's subclass overrides those it needs.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public class GTIntentService extends Service {

    static final String EXTRA_KIND = "getui_stand_in_kind";
    static final String EXTRA_CLIENT_ID = "getui_stand_in_client_id";
    static final String EXTRA_PAYLOAD = "getui_stand_in_payload";
    static final int KIND_CLIENT_ID = 1;
    static final int KIND_MESSAGE = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            switch (intent.getIntExtra(EXTRA_KIND, 0)) {
                case KIND_CLIENT_ID:
                    onReceiveClientId(this, clientId);
                    break;
                case KIND_MESSAGE:
                    onReceiveMessageData(this, new GTTransmitMessage(clientId, intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onReceiveClientId(Context context, String clientid) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }
}
