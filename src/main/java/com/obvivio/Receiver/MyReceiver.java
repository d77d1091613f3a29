/*
 * Receives broadcasts and does nothing with them; onReceive has an empty body.
 */
package com.obvivio.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent arg1) {

	}

}
