package com.mob.moblink.dispatch;

import android.os.Handler;
import android.os.Message;

/**
 * Logs a failed upload of a link id (objs: link URL, link id).
 */
class MobIdResultCallback implements Handler.Callback {

    final LockHandlerThread owner;
    final int state;
    final Object[] objs;

    MobIdResultCallback(LockHandlerThread owner, int state, Object[] objs) {
        this.owner = owner;
        this.state = state;
        this.objs = objs;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            MobLinkLog.getInstance().d((Throwable) msg.obj);
        }
        return false;
    }
}
