/*
 * Handler callback that consumes no message, returning false, and only keeps a reference to its
 * owning LockHandlerThread.
 */
package com.mob.moblink.dispatch;

import android.os.Handler;
import android.os.Message;

/**
 * 空的HandlerCallback
 * 
 * */
class EmptyHandlerCallback implements Handler.Callback {

    final LockHandlerThread owner;

    EmptyHandlerCallback(LockHandlerThread owner) {
        this.owner = owner;
    }
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
