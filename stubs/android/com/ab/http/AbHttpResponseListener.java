package com.ab.http;

/**
 * Stand-in for andbase's com.ab.http.AbHttpResponseListener (the library is not served by Maven
 * Central): the callbacks every request gets from {@link AbHttpUtil}, all on the main thread.
 * onStart first, then the outcome, then onFinish.
 */
public abstract class AbHttpResponseListener {

    public abstract void onStart();

    public abstract void onFinish();

    /**
     * The server answered outside 2xx (statusCode and its body), or the request failed before an
     * answer (statusCode 0, content the error's message).
     */
    public abstract void onFailure(int statusCode, String content, Throwable error);
}
