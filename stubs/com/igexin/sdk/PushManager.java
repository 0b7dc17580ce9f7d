// Stand-in for the Getui push SDK's PushManager (Getui is not served by Maven; written from the
// app's callers; a plain stand-in, no push connection): initialize() starts the app's push service
// and registerPushIntentService() remembers the app's GTIntentService subclass and gives it this
// install's client id. deliverPayload() hands a payload that a test or a try gives to that service
// as a transmitted message, the way a push from the server would arrive.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<?> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userServiceName) {
        this.context = context.getApplicationContext();
        this.context.startService(new Intent(this.context, userServiceName));
    }

    public synchronized void registerPushIntentService(Context context, Class<?> userIntentService) {
        this.context = context.getApplicationContext();
        this.intentServiceClass = userIntentService;
        Intent intent = new Intent(this.context, userIntentService);
        intent.putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientId(this.context));
        this.context.startService(intent);
    }

    /**
     * Test and try hook: sends the payload to the registered intent service, which passes it to
     * onReceiveMessageData. False when no intent service is registered yet.
     */
    public static boolean deliverPayload(String payload) {
        PushManager manager = getInstance();
        synchronized (manager) {
            if (manager.intentServiceClass == null) {
                return false;
            }
            Intent intent = new Intent(manager.context, manager.intentServiceClass);
            intent.putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_MESSAGE);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientId(manager.context));
            intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes());
            manager.context.startService(intent);
            return true;
        }
    }

    /**
     * One id per install, made on first use and kept.
     */
    private static String getClientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String clientId = preferences.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }
}
