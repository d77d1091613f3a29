package com.mob.bbssdk.core;

import com.mob.bbssdk.core.impl.SessionStoreImpl;

/**
 * The forum session as the request side sees it: the device's one SessionStoreImpl.
 */
public final class SessionManager {

    private SessionManager() {
    }

    public static SessionStorage getInstance() {
        return SessionStoreImpl.getInstance();
    }
}
