package com.mob.bbssdk.core;

/**
 * Sends one HTTP request: reqMethod 1 = GET, 2 = POST.
 */
public interface NetworkClient {

    Response request(int reqMethod, String url, RequestParams2 req) throws Throwable;
}
