package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the vendor's MobSDK entry class (the vendor's SDKs are not to be fetched): holds the
 * application context and the app's forum account, whose key and secret the app gives as the
 * manifest's application meta-data Mob-AppKey and Mob-AppSecret.
 */
public class MobSDK {

    private static Context context;
    private static String appkey;
    private static String appSecret;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                appkey = metaData.getString("Mob-AppKey");
                appSecret = metaData.getString("Mob-AppSecret");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null before init. */
    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appkey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
