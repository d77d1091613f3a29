package com.ab.util;

import android.view.View;

/**
 * Stand-in for andbase's com.ab.util.AbViewUtil. scaleContentView scaled a view tree drawn for a
 * fixed design screen to the device's screen; this project's layouts are written in dp and sp,
 * which Android already scales, so the view is left as laid out.
 */
public class AbViewUtil {

    public static void scaleContentView(View view) {
    }
}
