/*
 * Callback that reads one HTTP response into the Response and buffer supplied by
 * HttpNetworkClient.request. It records any failure in the shared error slot instead of throwing.
 */
package com.mob.bbssdk.core.impl;

import com.mob.bbssdk.core.Response;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

class HttpResponseHandler implements HttpResponseCallback {

    final HttpNetworkClient client;

    final StringBuffer buffer;

    final Response response;

    final Throwable[] errors;

    HttpResponseHandler(HttpNetworkClient client,
                        StringBuffer buffer, Response response, Throwable[] errors) {
        this.client = client;
        this.buffer = buffer;
        this.response = response;
        this.errors = errors;
    }

    @SuppressWarnings("unchecked")
    public void onResponse(HttpConnection conn) {
        try {
            int respCode = conn.getResponseCode();
            Map<String, List<String>> headers = conn.getHeaderFields();
            InputStream inputStream;
            // Non-200 codes read the error stream, so error bodies still reach Response.body.
            if (respCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }

            // The Response fields are set only after the whole body has been read. If reading
            // fails they keep their defaults, and errors[0] holds the cause.
            client.readStream(buffer, inputStream);
            // inject the result data
            response.body = buffer.toString();
            response.headers = headers;
            response.code = respCode;
        } catch (Throwable t) {
            // Stored here because onResponse does not throw; request() rethrows it after the
            // helper returns.
            errors[0] = t;
        }
    }

}
