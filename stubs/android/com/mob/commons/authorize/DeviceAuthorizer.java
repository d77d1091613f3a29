package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;
import com.mob.commons.MobProduct;

import java.util.UUID;

/**
 * Stand-in for the vendor's device registration (see MobSDK), which no server here offers: the
 * device id ("duid") is made once on this device and kept in its preferences. Empty before
 * MobSDK.init, as when the registration fails (callers then ask again later).
 */
public class DeviceAuthorizer {

    public static synchronized String authorize(MobProduct product) {
        Context context = MobSDK.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("mob_device", Context.MODE_PRIVATE);
        String duid = prefs.getString("duid", null);
        if (duid == null) {
            duid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("duid", duid).commit();
        }
        return duid;
    }
}
