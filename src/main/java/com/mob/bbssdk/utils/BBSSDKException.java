package com.mob.bbssdk.utils;

/**
 * A failed request of the forum SDK; the cause's message is the server's reply.
 */
public class BBSSDKException extends Exception {

    public BBSSDKException(Throwable cause) {
        super(cause);
    }
}
