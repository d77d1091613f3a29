package com.mob.bbssdk;

/**
 * Failure of the forum session, as UserAPI.getCurrentUser declares it; UserNotLoggedInException is
 * the one the session store throws.
 */
public class SessionManager extends Exception {

    public SessionManager(String message) {
        super(message);
    }
}
