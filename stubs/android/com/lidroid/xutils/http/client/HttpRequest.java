package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's request type (not served by Maven Central): only the method names the
 * callers pass to HttpUtils.send.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
