package com.mob.bbssdk.core;

import android.os.Handler;
import android.os.Looper;

import com.mob.bbssdk.API;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Runs the API's requests: the token and common fields go with the request (as headers), the
 * parameters become the encoded body, the reply is decoded, parsed by the subclass and handed to
 * the callbacks. A request under a name that is still on its way is not sent again: its reply
 * answers the new callback too.
 * <p>
 * Threads: a synchronous request (async false) made off the main thread runs on the caller's
 * thread and calls back there. Otherwise the request runs on a background thread (the main thread
 * may not use the network), and when it was made on the main thread the callbacks come on the main
 * thread.
 */
public abstract class ApiHandler<T> {

    /** Local error codes: the request failed (no connection, unreadable reply), or timed out. */
    public static final int ERROR_NETWORK = 90000;
    public static final int ERROR_TIMEOUT = 90001;

    private final NetworkClient client;
    private final RequestCodec codec;
    private final HashMap<String, HashSet<Callback<T>>> pending = new HashMap<String, HashSet<Callback<T>>>();

    public ApiHandler(NetworkClient client, RequestCodec codec) {
        this.client = client;
        this.codec = codec;
    }

    /** Parses the decoded reply text. */
    protected abstract Object parseResponse(API api, int action, String text) throws Throwable;

    /** Hands the parsed reply to the callbacks (notifySuccess / notifyFailure). */
    protected abstract boolean handleResponse(API api, int action, boolean onMainThread, Object reply,
                                              HashSet<Callback<T>> callbacks) throws Throwable;

    public void execute(final API api, final int action, boolean async, final String reqName, final String url,
                        final HashMap<String, Object> tokenParams, final HashMap<String, Object> params,
                        Callback<T> callback) {
        synchronized (pending) {
            HashSet<Callback<T>> callbacks = pending.get(reqName);
            if (callbacks != null) {
                callbacks.add(callback);
                return;
            }
            callbacks = new HashSet<Callback<T>>();
            callbacks.add(callback);
            pending.put(reqName, callbacks);
        }
        final boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        BackgroundTask task = new BackgroundTask(reqName) {
            private HashSet<Callback<T>> callbacks;

            /** The callbacks waiting for this request, taken once: later callers send it again. */
            private HashSet<Callback<T>> callbacks() {
                if (callbacks == null) {
                    synchronized (pending) {
                        callbacks = pending.remove(reqName);
                    }
                }
                return callbacks;
            }

            @Override
            protected void doInBackground() throws Throwable {
                RequestParams2 request = new RequestParams2();
                request.fields = codec.addCommonParams(api, action, tokenParams, params);
                request.body = codec.encodeRequest(api, action, params, tokenParams);
                Response response = client.request(2, url, request);
                Object reply = parseResponse(api, action, codec.decodeResponse(api, action, response, params));
                handleResponse(api, action, onMainThread, reply, callbacks());
            }

            @Override
            protected void onTimeout(Throwable t) {
                notifyFailure(api, action, onMainThread, ERROR_TIMEOUT, t, callbacks());
            }

            @Override
            protected void onError(Throwable t) {
                notifyFailure(api, action, onMainThread, ERROR_NETWORK, t, callbacks());
            }
        };
        if (!async && !onMainThread) {
            new TaskRunnable(task).run();
        } else {
            task.execute();
        }
    }

    protected void notifySuccess(final API api, final int action, boolean onMainThread, final T reply,
                                 final HashSet<Callback<T>> callbacks) {
        deliver(onMainThread, new Runnable() {
            public void run() {
                for (Callback<T> callback : callbacks) {
                    callback.onSuccess(api, action, reply);
                }
            }
        });
    }

    protected void notifyFailure(final API api, final int action, boolean onMainThread, final int status,
                                 final Throwable t, final HashSet<Callback<T>> callbacks) {
        deliver(onMainThread, new Runnable() {
            public void run() {
                for (Callback<T> callback : callbacks) {
                    callback.onError(api, action, status, t);
                }
            }
        });
    }

    private static void deliver(boolean onMainThread, Runnable delivery) {
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).post(delivery);
        } else {
            delivery.run();
        }
    }
}
