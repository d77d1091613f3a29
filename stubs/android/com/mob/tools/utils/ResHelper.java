package com.mob.tools.utils;

import android.content.Context;

/**
 * Stand-in for the vendor's resource helper (see com.mob.MobSDK).
 */
public class ResHelper {

    /** The app's string resource of that name, 0 when it has none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object value) {
        return (T) value;
    }
}
