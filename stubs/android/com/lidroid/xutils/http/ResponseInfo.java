package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's response holder (not served by Maven Central): the response body as
 * read by HttpUtils.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
