package com.mob.moblink.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mob.MobSDK;

/**
 * The link SDK's settings: the app's link prefix and whether scenes are checked on every start,
 * from the manifest's application meta-data MobLink-UrlPrefix and MobLink-CheckEnabled (the app
 * declares neither, so no link matches); and whether the app was launched before, kept on the
 * device.
 */
public class MobLinkConfig {

    private static MobLinkConfig instance;
    private final SharedPreferences prefs;
    private final Bundle metaData;

    private MobLinkConfig(Context context) {
        prefs = context.getSharedPreferences("moblink_config", Context.MODE_PRIVATE);
        Bundle data = null;
        try {
            data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            data = null;
        }
        metaData = data != null ? data : new Bundle();
    }

    public static synchronized MobLinkConfig getInstance() {
        if (instance == null) {
            instance = new MobLinkConfig(MobSDK.getContext());
        }
        return instance;
    }

    public String getUrlPrefix() {
        return metaData.getString("MobLink-UrlPrefix");
    }

    public boolean isCheckEnabled() {
        return metaData.getBoolean("MobLink-CheckEnabled");
    }

    public boolean hasLaunched() {
        return prefs.getBoolean("launched", false);
    }

    public void setLaunched(boolean launched) {
        prefs.edit().putBoolean("launched", launched).commit();
    }
}
