package com.mob.bbssdk.core;

import com.mob.bbssdk.API;

/**
 * What ApiHandler reports a request's outcome to: the parsed reply, or the status and cause.
 */
public interface Callback<T> {

    void onSuccess(API api, int action, T result);

    void onError(API api, int action, int status, Throwable t);
}
