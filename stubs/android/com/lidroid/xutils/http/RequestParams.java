package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for xUtils 2's request parameters (not served by Maven Central). The callers only add
 * query-string parameters; HttpUtils appends them to the URL, UTF-8 encoded, for GET and POST.
 */
public class RequestParams {

    private final StringBuilder queryString = new StringBuilder();

    public void addQueryStringParameter(String name, String value) {
        if (queryString.length() > 0) {
            queryString.append('&');
        }
        queryString.append(encode(name)).append('=').append(encode(value));
    }

    /** The parameters added so far as "name=value&..." (empty when there are none). */
    public String getQueryString() {
        return queryString.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
