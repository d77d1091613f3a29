package com.mob.moblink.dispatch;

import android.os.Handler;
import android.os.Message;

/**
 * Ends a scene check: a new check may start, and the dispatcher opens the scene link the service
 * named (arg1 check 1, obj the link) or just reports the end of the check.
 */
class StateResultCallback implements Handler.Callback {

    final LockHandlerThread owner;

    StateResultCallback(LockHandlerThread owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        owner.started = false;
        owner.intentThread.sendResult(msg.what == 1 ? msg.arg1 : 0, msg.obj instanceof String ? (String) msg.obj : null);
        return false;
    }
}
