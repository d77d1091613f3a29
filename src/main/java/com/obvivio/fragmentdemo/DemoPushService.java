package com.obvivio.fragmentdemo;

import com.igexin.sdk.PushService;

/**
 * The app's push service, handed to PushManager.initialize by LancherActivity; the push SDK's
 * service does the work.
 */
public class DemoPushService extends PushService {
}
