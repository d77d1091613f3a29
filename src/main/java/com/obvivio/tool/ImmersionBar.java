package com.obvivio.tool;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

/**
 * Tints the status bar in the colour of the screens' title rows.
 */
public class ImmersionBar {

	public static void Bar(Activity activity) {
		if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(Color.parseColor("#1E88E5"));
		}
	}
}
