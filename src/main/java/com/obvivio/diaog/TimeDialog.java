package com.obvivio.diaog;

import android.app.Activity;

import com.obvivio.timepicket.TimePickerShow;

/**
 * The date picker of the profile screen (birthday): the same picker as the car screens'.
 */
public class TimeDialog extends TimePickerShow {

	public TimeDialog(Activity activity) {
		super(activity);
	}
}
