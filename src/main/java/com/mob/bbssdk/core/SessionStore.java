package com.mob.bbssdk.core;

import com.mob.bbssdk.core.impl.SessionStoreImpl;
import com.mob.bbssdk.model.User;

/**
 * The forum session as the API side sees it: the token sent with requests and the user a reply
 * returns, both kept in the device's one SessionStoreImpl.
 */
public final class SessionStore {

    private static SessionStore instance;
    private final SessionStorage storage;

    private SessionStore(SessionStorage storage) {
        this.storage = storage;
    }

    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore(SessionStoreImpl.getInstance());
        }
        return instance;
    }

    public String getToken() {
        return storage.getToken();
    }

    public void setToken(String token) {
        storage.setToken(token);
    }

    /** Keeps the user; the token that follows goes to this user's token file. */
    public void saveUser(User user) {
        storage.setUser(user);
    }
}
