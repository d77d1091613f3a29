package com.mob.bbssdk.core;

import com.mob.bbssdk.UserNotLoggedInException;
import com.mob.bbssdk.model.User;

/**
 * Where the forum session lives on the device: the logged-in user, that user's access token and
 * the device id. Implemented by core.impl.SessionStoreImpl.
 */
public interface SessionStorage {

    User getUser() throws UserNotLoggedInException;

    void setUser(User user);

    String getToken();

    void setToken(String token);

    void setDuid(String duid);

    String getDuid();
}
