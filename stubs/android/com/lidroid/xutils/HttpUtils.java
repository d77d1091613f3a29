/*
 * Runs each request on one of three daemon worker threads and posts the outcome through a Handler
 * bound to the main looper, so send may be called from any thread while the callbacks run on the
 * main thread. The body is read for every status, but for a non-2xx answer it is dropped and only
 * the status line reaches onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for xUtils 2's HTTP client (not served by Maven Central). send() runs the request on a
 * background thread with HttpURLConnection, the parameters appended to the URL as a query string
 * (POST sends an empty body), reads the body as text (the charset the server names, else UTF-8)
 * and calls back on the main thread: onSuccess for a 2xx status, else onFailure.
 */
public class HttpUtils {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE);

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Unlike xUtils 2, whose send returns an HttpHandler that can cancel the request, this one
     * returns nothing, so a request cannot be stopped once it has been sent.
     */
    public <T> void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<T> callBack) {
        String query = params == null ? "" : params.getQueryString();
        final String fullUrl = query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                HttpException failure = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setRequestMethod(method.name());
                    if (method == HttpRequest.HttpMethod.POST) {
                        connection.setDoOutput(true);
                        connection.setFixedLengthStreamingMode(0);
                        connection.getOutputStream().close();
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    if (status < 200 || status >= 300) {
                        failure = new HttpException(status + " " + connection.getResponseMessage());
                    }
                    body = read(in, connection.getContentType());
                    connection.disconnect();
                } catch (IOException e) {
                    failure = new HttpException(e);
                }
                final String result = body;
                final HttpException error = failure;
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (error == null) {
                            callBack.onSuccess(new ResponseInfo<T>((T) result));
                        } else {
                            callBack.onFailure(error, error.getMessage());
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in, String contentType) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        Matcher charset = CHARSET.matcher(contentType == null ? "" : contentType);
        return bytes.toString(charset.find() ? charset.group(1) : "UTF-8");
    }
}
