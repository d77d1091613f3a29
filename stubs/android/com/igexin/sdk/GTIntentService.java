package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's intent service base (the SDK is not served by Maven Central). The
 * app registers its subclass with PushManager.registerPushIntentService; when this install's
 * client id is issued, PushManager starts it and onReceiveClientId runs on its worker thread.
 */
public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getIntExtra(PushManager.EXTRA_ACTION, 0) == PushManager.ACTION_CLIENT_ID) {
            onReceiveClientId(this, intent.getStringExtra(PushManager.EXTRA_CLIENT_ID));
        }
    }

    public abstract void onReceiveClientId(Context context, String clientid);
}
