package com.mob.bbssdk;

/**
 * No forum user is logged in on this device.
 */
public class UserNotLoggedInException extends SessionManager {

    public UserNotLoggedInException() {
        super("no forum user is logged in");
    }
}
