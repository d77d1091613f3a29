package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's request failure (not served by Maven Central): an HTTP status outside
 * 2xx, or the I/O error that stopped the request.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
