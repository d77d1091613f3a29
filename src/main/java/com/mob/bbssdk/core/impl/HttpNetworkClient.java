/*
 * Makes HTTP GET or POST calls through NetworkHelper and returns a filled Response. request()
 * creates an HttpResponseHandler that shares the Response, a body buffer and a one-slot error
 * array with this method. The handler fills them from the connection it receives, reading the body
 * through readStream. After the helper returns, any recorded error is rethrown instead of
 * returning the Response.
 */
package com.mob.bbssdk.core.impl;

import com.mob.bbssdk.core.NetworkClient;
import com.mob.bbssdk.core.RequestParams2;
import com.mob.bbssdk.core.Response;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.network.StringPart;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class HttpNetworkClient implements NetworkClient {
    private NetworkHelper helper;

    public HttpNetworkClient() {
        helper = new NetworkHelper();
    }

    public Response request(int reqMethod, String url, RequestParams2 req) throws Throwable {

        final Response response = new Response();
        // One-element array so the callback object can hand an error back to this method.
        final Throwable[] errors = new Throwable[1];

        try {
            final StringBuffer resStr = new StringBuffer();
            final NetworkHelper.NetworkTimeOut timeout = new NetworkHelper.NetworkTimeOut();
            // 30 s read timeout and 5 s connect timeout.
            timeout.readTimout = 30 * 1000;
            timeout.connectionTimeout = 5 * 1000;

            HttpResponseCallback handler = new HttpResponseHandler(this, resStr, response, errors);

            // A null req is replaced by an empty one. A reqMethod other than 1 or 2 sends nothing
            // and returns an empty Response.
            if (req == null) {
                req = new RequestParams2();
            }

            // 1 = GET, 2 = POST
            if (reqMethod == 1) {
                helper.rawGet(url, toKvPairs(req.fields), handler, timeout);
            } else if (reqMethod == 2) {
                // POST always sends a body part; a missing body is sent as an empty string.
                if (req.body == null) {
                    req.body = "";
                }
                StringPart sp = new StringPart();
                sp.append(req.body);
                helper.rawPost(url, toKvPairs(req.fields), sp, handler, timeout);
            }
        } catch (Throwable t) {
            // Errors thrown by the helper call and errors stored by the callback both end up in
            // this slot and are rethrown below.
            errors[0] = t;
        }

        if (errors[0] != null) {
            throw errors[0];
        }

        return response;
    }

    /**
     * Returns null, not an empty list, for a null or empty map. Each value goes through
     * String.valueOf, so a null value becomes the text "null".
     */
    private ArrayList<KVPair<String>> toKvPairs(Map<String, Object> data) throws Throwable {
        ArrayList<KVPair<String>> kvs = null;

        if (data != null && !data.isEmpty()) {
            kvs = new ArrayList<KVPair<String>>();
            Iterator<Map.Entry<String, Object>> iterator = data.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                String value = String.valueOf(entry.getValue());
                kvs.add(new KVPair<String>(key, value));
            }

        }

        return kvs;
    }

    /**
     * Reads the stream as UTF-8 lines and joins them with '\n', so line endings are normalised and
     * no trailing newline is kept. The readers and stream are closed even when reading throws.
     */
    final void readStream(StringBuffer sb, InputStream inputStream) throws Throwable {
        InputStreamReader reader = null;
        BufferedReader r = null;

        try {
            reader = new InputStreamReader(inputStream, Charset.forName("utf-8"));
            r = new BufferedReader(reader);

            for (String line = r.readLine(); line != null; line = r.readLine()) {
                // Checks the whole buffer, so any text already in sb is also followed by a newline
                // before the first line.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } finally {
            closeQuietly(r);
            closeQuietly(reader);
            closeQuietly(inputStream);
        }
    }

    /**
     * Close failures are swallowed so they never replace the read result or its error.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) { }
    }

}
