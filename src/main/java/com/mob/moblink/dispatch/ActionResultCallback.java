/*
 * Passes the outcome of an action upload to the ActionListener kept at objs[3]: a message with
 * what 1 hands msg.obj to onResult, and any other what casts msg.obj to Throwable for onError.
 */
package com.mob.moblink.dispatch;

import android.os.Handler;
import android.os.Message;

import com.mob.moblink.ActionListener;

/**
 * Hands the answer to an action upload to the listener given with sendAction (objs[3]).
 */
class ActionResultCallback implements Handler.Callback {

    final LockHandlerThread owner;
    final Object[] objs;

    ActionResultCallback(LockHandlerThread owner, Object[] objs) {
        this.owner = owner;
        this.objs = objs;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ActionListener listener = (ActionListener) objs[3];
        // A null listener drops the answer without a trace.
        if (listener != null) {
            if (msg.what == 1) {
                listener.onResult(msg.obj);
            } else {
                listener.onError((Throwable) msg.obj);
            }
        }
        // Returning false reports the message as not consumed, so a Handler holding this callback
        // would go on to its own handleMessage.
        return false;
    }
}
