package com.obvivio.fragmentdemo;

import android.content.Context;
import android.os.Message;

import com.igexin.sdk.GTIntentService;
import com.obvivio.app.LancherActivity;

/**
 * Receives the push client id (registered by LancherActivity) and hands it to the launcher's
 * handler, which stores it in prefs "cid".
 */
public class DemoIntentService extends GTIntentService {

	public static LancherActivity activity;

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		if (activity != null) {
			Message msg = Message.obtain();
			msg.obj = clientid;
			activity.handler.sendMessage(msg);
		}
	}
}
