package com.mob.bbssdk;

/**
 * Result of one API call: onSuccess with the action's result, or onError with the server's status
 * (or a local error code) and the cause.
 */
public interface APICallback<T> {

    void onSuccess(API api, int action, T result);

    void onError(API api, int action, int errorCode, Throwable details);
}
