/*
 * Starts UploadService whenever any broadcast reaches this receiver; the intent's action and
 * extras are ignored.
 */
package com.obvivio.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivio.service.UploadService;

public class UpLoadLocationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("=================111==上传坐标");
		Intent s = new Intent(context, UploadService.class);
		context.startService(s);
	}

}
