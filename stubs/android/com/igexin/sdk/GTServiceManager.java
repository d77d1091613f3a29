package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK's service manager (the SDK is not served by Maven Central): it holds
 * the application context, set by PushManager and PushService, which callers use for toasts.
 */
public class GTServiceManager {

    public static Context context;
}
