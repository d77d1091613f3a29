package com.mob.tools.network;

/**
 * Stand-in for the vendor's HTTP response callback (see com.mob.MobSDK): gets the connection once
 * the response has arrived, before the request call returns.
 */
public interface HttpResponseCallback {

    void onResponse(HttpConnection conn) throws Throwable;
}
