/*
 * Sends HTTP POST requests, as form parameters or a raw JSON body, through one shared AbHttpUtil
 * that intoRequest must set before either send method runs.
 */
package com.obvivio.https;

import android.content.Context;
import android.util.Log;

import com.ab.http.AbHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbJsonParams;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

public class Request {
    /**
     * Stays null until intoRequest runs, so Post or PostJson called earlier throws
     * NullPointerException.
     */
    private static AbHttpUtil mAbHttpUtil = null;
    public static void intoRequest(Context context){
        mAbHttpUtil = AbHttpUtil.getInstance(context);
    }
    public static void Post(String URL,AbRequestParams params,AbHttpResponseListener abHttpResponseListner){
        // A null params becomes an empty set, so logging and posting always receive an object.
        if(params == null){
            params = new AbRequestParams();
        }
        Log.i("Post", params.getParamString());
        mAbHttpUtil.post(URL, params, abHttpResponseListner);
    }
    public static void PostJson(String URL,String JsonString,AbStringHttpResponseListener abStringHttpResonseListner){
        final String jsonStr = JsonString;
        // Wraps the string so getJson hands it back unchanged as the request body.
        AbJsonParams jsonParams = new AbJsonParams(){
            @Override
            public String getJson() {
                return jsonStr;
            }
        };
        mAbHttpUtil.postJson(URL, jsonParams, abStringHttpResonseListner);
    }
}
