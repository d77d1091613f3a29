/*
 * Sends each request on the calling thread and, once the response code has arrived, hands the
 * callback a view of the live connection. The connection is disconnected as soon as onResponse
 * returns or throws, so the callback must read any stream inside onResponse. A null timeout leaves
 * HttpURLConnection's defaults in place.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's HTTP helper (see com.mob.MobSDK), on HttpURLConnection. Synchronous: the
 * request runs on the calling thread and the callback gets the connection before the call returns.
 * rawGet sends its values as the query string; rawPost sends its pairs as request headers and the
 * part as a UTF-8 text body.
 */
public class NetworkHelper {

    /** Timeouts in milliseconds. */
    public static class NetworkTimeOut {
        public int readTimout;
        public int connectionTimeout;
    }

    public void rawGet(String url, ArrayList<KVPair<String>> values, HttpResponseCallback callback,
                       NetworkTimeOut timeout) throws Throwable {
        StringBuilder query = new StringBuilder();
        if (values != null) {
            for (KVPair<String> pair : values) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.name, "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(pair.value), "UTF-8"));
            }
        }
        String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = open(full, timeout);
        conn.setRequestMethod("GET");
        respond(conn, callback);
    }

    public void rawPost(String url, ArrayList<KVPair<String>> headers, StringPart body,
                        HttpResponseCallback callback, NetworkTimeOut timeout) throws Throwable {
        HttpURLConnection conn = open(url, timeout);
        conn.setRequestMethod("POST");
        if (headers != null) {
            for (KVPair<String> pair : headers) {
                conn.setRequestProperty(pair.name, pair.value);
            }
        }
        conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(String.valueOf(body).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        respond(conn, callback);
    }

    private static HttpURLConnection open(String url, NetworkTimeOut timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (timeout != null) {
            conn.setConnectTimeout(timeout.connectionTimeout);
            conn.setReadTimeout(timeout.readTimout);
        }
        return conn;
    }

    private static void respond(final HttpURLConnection conn, HttpResponseCallback callback) throws Throwable {
        try {
            conn.getResponseCode();
            if (callback != null) {
                callback.onResponse(new HttpConnection() {
                    public int getResponseCode() throws IOException {
                        return conn.getResponseCode();
                    }

                    public Map<String, List<String>> getHeaderFields() {
                        return conn.getHeaderFields();
                    }

                    public InputStream getInputStream() throws IOException {
                        return conn.getInputStream();
                    }

                    public InputStream getErrorStream() {
                        return conn.getErrorStream();
                    }
                });
            }
        } finally {
            conn.disconnect();
        }
    }
}
