package com.ab.http;

/**
 * Stand-in for andbase's com.ab.http.AbStringHttpResponseListener: a listener that receives a 2xx
 * answer's body as text (UTF-8), on the main thread.
 */
public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

    public abstract void onSuccess(int statusCode, String content);
}
