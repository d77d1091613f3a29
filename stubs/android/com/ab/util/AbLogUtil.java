package com.ab.util;

import android.util.Log;

/**
 * Stand-in for andbase's com.ab.util.AbLogUtil: debug log tagged with a class's simple name.
 */
public class AbLogUtil {

    public static void d(Class<?> tag, String message) {
        Log.d(tag.getSimpleName(), message);
    }
}
