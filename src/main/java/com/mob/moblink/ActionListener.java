package com.mob.moblink;

/**
 * Told how an action upload (LockHandlerThread.sendAction) ended.
 */
public interface ActionListener {

    void onResult(Object result);

    void onError(Throwable t);
}
