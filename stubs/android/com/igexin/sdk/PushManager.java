package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the push SDK's entry point (the SDK is not served by Maven Central, and no push
 * server can be reached here). initialize starts the app's push service and registers this
 * install: its client id is made once and kept in this stand-in's own preferences, then handed to
 * the app as the push broadcast (action "com.igexin.sdk.action." + the app id, extras action =
 * 10002 and clientid) and to the registered GTIntentService. deliverPayload hands a pass-through
 * message to the app the same way (extras action = 10001, id, messageid, payload); it is how the
 * stand-in server's side or a test sends a push. The app id is the PUSH_APPID meta-data of the
 * application, or else the last part of the package name.
 */
public class PushManager {

    static final String EXTRA_ACTION = "action";
    static final String EXTRA_CLIENT_ID = "clientid";
    static final int ACTION_PAYLOAD = 10001;
    static final int ACTION_CLIENT_ID = 10002;

    private static final String PREFERENCES = "push_stand_in";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        final Context application = context.getApplicationContext();
        GTServiceManager.context = application;
        application.startService(new Intent(application, userServiceClass));
        // Registration answers later, as it would from the push server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                register(application);
            }
        });
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        GTServiceManager.context = context.getApplicationContext();
        this.intentServiceClass = intentServiceClass;
    }

    /** This install's client id, or null before its first registration. */
    public String getClientid(Context context) {
        return preferences(context).getString(KEY_CLIENT_ID, null);
    }

    /** Hands a pass-through message to the app's push receiver, as a push from the server would. */
    public static void deliverPayload(Context context, String taskId, String messageId, byte[] payload) {
        Intent intent = pushIntent(context);
        intent.putExtra(EXTRA_ACTION, ACTION_PAYLOAD);
        intent.putExtra("id", taskId);
        intent.putExtra("messageid", messageId);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }

    private void register(Context context) {
        SharedPreferences preferences = preferences(context);
        String clientId = preferences.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        Intent intent = pushIntent(context);
        intent.putExtra(EXTRA_ACTION, ACTION_CLIENT_ID);
        intent.putExtra(EXTRA_CLIENT_ID, clientId);
        context.sendBroadcast(intent);
        if (intentServiceClass != null) {
            context.startService(new Intent(context, intentServiceClass)
                    .putExtra(EXTRA_ACTION, ACTION_CLIENT_ID)
                    .putExtra(EXTRA_CLIENT_ID, clientId));
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static Intent pushIntent(Context context) {
        String packageName = context.getPackageName();
        String appId = packageName.substring(packageName.lastIndexOf('.') + 1);
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getString("PUSH_APPID") != null) {
                appId = metaData.getString("PUSH_APPID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the id taken from the package name
        }
        return new Intent("com.igexin.sdk.action." + appId).setPackage(packageName);
    }
}
