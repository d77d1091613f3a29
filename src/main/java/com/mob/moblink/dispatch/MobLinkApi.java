package com.mob.moblink.dispatch;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * The link SDK's calls to the vendor's link service. No such service exists for this build, so the
 * calls are answered on the device as for an app the service holds nothing for: authorisation
 * succeeds with the device id alone, uploads of actions and link ids fail (nothing keeps them), and
 * a state report finds no scene to restore. Answers reach the callbacks as messages: what 1 = done
 * (arg1 = check, obj = result), what 0 = failed (obj = the cause).
 */
class MobLinkApi {

    private static String duid;

    static synchronized void setDuid(String deviceId) {
        duid = deviceId;
    }

    static void requestAuthorize(boolean firstLaunch, Handler.Callback callback) {
        if (duid == null || duid.length() == 0) {
            answer(callback, 0, 0, new Throwable("no device id"));
        } else {
            answer(callback, 1, 0, duid);
        }
    }

    static void uploadAction(HashMap<String, Object> data, String moduleType, String actionType, Handler.Callback callback) {
        answer(callback, 0, 0, new Throwable("no link service: action " + moduleType + "/" + actionType + " not kept"));
    }

    static void uploadMobId(String intentUrl, String mobId, Handler.Callback callback) {
        answer(callback, 0, 0, new Throwable("no link service: link id " + mobId + " not kept"));
    }

    /** Check 0: no scene waits for this device. */
    static void reportState(int state, Handler.Callback callback) {
        answer(callback, 1, 0, null);
    }

    private static void answer(Handler.Callback callback, int what, int check, Object obj) {
        if (callback != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = check;
            msg.obj = obj;
            callback.handleMessage(msg);
        }
    }
}
