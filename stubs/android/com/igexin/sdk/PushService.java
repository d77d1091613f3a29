package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push SDK's service base (the SDK is not served by Maven Central). The app's
 * push service extends it and PushManager.initialize starts it; with no push server to keep a
 * connection to, it only keeps GTServiceManager.context set while it runs.
 */
public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
