package com.ab.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for andbase's com.ab.util.AbToastUtil.
 */
public class AbToastUtil {

    /** A short Toast. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
