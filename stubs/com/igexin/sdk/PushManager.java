// Stand-in for the Getui push SDK's PushManager (not served by any registry): the app's client of
// the push service. It keeps one random client id per install in the app's SharedPreferences and,
// like the service, delivers a pushed payload to the app as the SDK broadcast.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS_NAME = "getui_push";
    private static final String KEY_CLIENT_ID = "clientid";

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers this install with the push service, which gives it its client id.
     */
    public void initialize(Context context) {
        getClientid(context);
    }

    /**
     * The id the server uses to push to this install; made on first use and kept from then on.
     */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    /**
     * Delivers a pushed message: sends the SDK broadcast "com.igexin.sdk.action.<package>" to the
     * app's own package with "action" = GET_MSG_DATA, "payload" = the bytes and fresh "taskid" and
     * "messageid" strings.
     */
    public void sendPayload(Context context, byte[] payload) {
        String packageName = context.getPackageName();
        Intent intent = new Intent("com.igexin.sdk.action." + packageName);
        intent.setPackage(packageName);
        intent.putExtra("action", PushConsts.GET_MSG_DATA);
        intent.putExtra("payload", payload);
        intent.putExtra("taskid", UUID.randomUUID().toString().replace("-", ""));
        intent.putExtra("messageid", UUID.randomUUID().toString().replace("-", ""));
        context.sendBroadcast(intent);
    }
}
