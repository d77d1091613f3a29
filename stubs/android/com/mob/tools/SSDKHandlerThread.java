package com.mob.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Stand-in for the vendor's worker-thread base (see com.mob.MobSDK): startThread() starts a thread
 * with its own looper, sets handler on it, runs onStart there, then onMessage for each message sent
 * to handler. (No public stop() here: subclasses declare their own.)
 */
public abstract class SSDKHandlerThread {

    private static final int MSG_START = -1;

    protected Handler handler;
    private HandlerThread thread;

    public synchronized void startThread() {
        if (thread == null) {
            thread = new HandlerThread(getClass().getSimpleName());
            thread.start();
            handler = new Handler(thread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_START) {
                        onStart(msg);
                    } else {
                        onMessage(msg);
                    }
                    return true;
                }
            });
            handler.sendEmptyMessage(MSG_START);
        }
    }

    protected abstract void onStart(Message msg);

    protected abstract void onMessage(Message msg);
}
