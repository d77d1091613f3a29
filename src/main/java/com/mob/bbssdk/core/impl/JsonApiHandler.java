/*
 * ApiHandler that parses response text with Hashon into a map and turns the map's "status" entry
 * into success or failure notifications. By default it uses HttpNetworkClient and
 * DefaultRequestCodec. For some UserAPI calls certain non-200 statuses count as success. Status
 * 111 clears the stored user.
 */
package com.mob.bbssdk.core.impl;

import com.mob.bbssdk.API;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.core.ApiHandler;
import com.mob.bbssdk.core.Callback;
import com.mob.bbssdk.core.NetworkClient;
import com.mob.bbssdk.core.RequestCodec;
import com.mob.bbssdk.core.SessionManager;
import com.mob.bbssdk.model.User;
import com.mob.tools.utils.Hashon;

import java.util.HashSet;
import java.util.Map;

public class JsonApiHandler extends ApiHandler {
    private Hashon json;

    public JsonApiHandler() {
        this(new HttpNetworkClient());
    }

    public JsonApiHandler(NetworkClient aClient) {
        this(aClient, new DefaultRequestCodec());
    }

    public JsonApiHandler(NetworkClient aClient, RequestCodec codec) {
        super(aClient, codec);
        json = new Hashon();
    }

    protected Object parseResponse(API currentApi, int currentId,String strRet){
        return parseJson(currentApi, currentId , strRet);
    }

    protected boolean handleResponse(API currentApi, int currentId, boolean weh,
                                     Object scallback, HashSet rcallbacks) throws Throwable
                                    {
        // Assumes scallback is the map produced by parseResponse and rcallbacks holds map
        // callbacks; both casts are unchecked.
        return handleMapResponse(currentApi, currentId ,weh, (Map<String, Object>)scallback, (HashSet<Callback<Map<String, Object>>>)rcallbacks); 
    }            

    protected Map<String, Object> parseJson(API currentApi,
                                   int currentId, String strRet) {
        return json.fromJson(strRet);
    }


    /**
     * Throws for a null map; otherwise it notifies the callbacks and returns true. The "status"
     * entry must be an Integer, because it is unboxed in the comparison with 200.
     */
    @SuppressWarnings("unchecked")
    protected boolean handleMapResponse(API currentApi, int currentId, boolean weh,
                          Map<String, Object> retMap, HashSet<Callback<Map<String, Object>>> callbacks)
            throws Throwable
    {
        boolean success = false;
        if (retMap == null) {
            throw new Throwable("no data");
        } else {
            Integer status = (Integer) retMap.get("status");
            success = (status == 200);
            if (!success) {
                retMap.put("status", status);

                // For UserAPI calls 2 and 4, statuses 605 and 606 are reported as success. Only
                // call 4 with 606 has its status rewritten to 200, so callbacks for call 2 still
                // see 605 or 606.
                if (currentApi instanceof UserAPI && (currentId == 2 || currentId == 4)) {
                    if (status == 605 || status == 606) {
                        if (currentId == 4 && status == 606) {
                            retMap.put("status", 200);
                        }

                        notifySuccess(currentApi, currentId , weh, retMap, callbacks);
                        
                        return true;
                    }
                } else if (status == 111) {
                    SessionManager.getInstance().setUser((User) null);
                }

                Object http_message = retMap.get("message");
                Object http_error = retMap.get("res");
                // The error text uses "message" first, then "res", then a fixed placeholder. The
                // numeric status is passed to notifyFailure separately.
                String strError = http_message != null ? String.valueOf(http_message) : (http_error != null ? String.valueOf(http_error) : "Nothing got!");

                Throwable throwable = new Throwable(strError);
                notifyFailure(currentApi, currentId, weh, status, throwable, callbacks);
            } else {
                notifySuccess(currentApi, currentId, weh, retMap, callbacks);
            }
        }
        
        return true;
    }

}
