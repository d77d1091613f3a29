package com.mob.bbssdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP requests of the forum SDK.
 */
class CommonHttpUtils {

    /**
     * GET with the given headers; returns the reply text. A reply with an HTTP error status throws
     * BBSSDKException whose cause's message is the reply text.
     */
    static String get(String url, HashMap<String, String> headers) throws Throwable {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                    text.write(buf, 0, n);
                }
                in.close();
            }
            String reply = text.toString("UTF-8");
            if (code >= 400) {
                throw new BBSSDKException(new Throwable(reply));
            }
            return reply;
        } finally {
            conn.disconnect();
        }
    }
}
