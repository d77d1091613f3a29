/*
 * Encodes BBS requests and decodes responses. Request maps get the device id and app key, are
 * serialised with Hashon, AES-128 encoded with the first 16 characters of the app secret, then
 * Base64-encoded. Responses with code 200 reverse those steps. The device id comes from loadDuid,
 * which caches it across calls and stores newly authorised ids through SessionManager.
 */
package com.mob.bbssdk.core.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.mob.MobSDK;
import com.mob.bbssdk.API;
import com.mob.bbssdk.core.RequestCodec;
import com.mob.bbssdk.core.Response;
import com.mob.bbssdk.core.SdkLogger;
import com.mob.bbssdk.core.SessionManager;
import com.mob.commons.BBSSDK;
import com.mob.commons.MobProductCollector;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;
import java.util.Map;

public class DefaultRequestCodec implements RequestCodec {
    /**
     * Static, so every codec instance shares one device id once it is known.
     */
    private static String cachedDuid = null;

    /**
     * Tries the in-memory cache first, then the stored id, then a fresh DeviceAuthorizer call,
     * saving a new id to both SessionManager and the cache. If every source is empty, it logs a
     * warning and returns the still-unset cache, so the next call tries again.
     */
    private synchronized static String loadDuid() {
        String tmpDuid;
        if (!TextUtils.isEmpty(cachedDuid)) {
            tmpDuid = cachedDuid;
        } else {
            tmpDuid = SessionManager.getInstance().getDuid();
            if (!TextUtils.isEmpty(tmpDuid)) {
                cachedDuid = tmpDuid;
            } else {
                tmpDuid = DeviceAuthorizer.authorize(new BBSSDK());
                if (!TextUtils.isEmpty(tmpDuid)) {
                    SessionManager.getInstance().setDuid(tmpDuid);
                    cachedDuid = tmpDuid;
                } else {
                    SdkLogger.getInstance().w("DUID is invalid!");
                }
            }
        }
        return cachedDuid;
    }

    public String encodeRequest(API api, int apiType, HashMap<String,
            Object> data, Map<String, Object> params)
            throws Throwable
    {
        // A null map gets no ids and is serialised as it is.
        if (data != null) {
            data.put("duid", loadDuid());
            data.put("appkey", MobSDK.getAppkey());
        }

        Hashon hashon = new Hashon();
        String postString = hashon.fromHashMap(data);
        SdkLogger.getInstance().d("--->>> request body before encode: " + postString);

        String secretKey = MobSDK.getAppSecret();
        // The app secret needs at least 16 characters; otherwise substring throws before encoding.
        byte[] enData = Data.AES128Encode(secretKey.substring(0, 16), postString);

        return Base64.encodeToString(enData, Base64.NO_WRAP);
    }

    public Map<String, Object> addCommonParams(API api,
                                               int apiType,
                                               HashMap<String, Object> data,
                                               Map<String, Object> params)
            throws Throwable
    {

        // Unlike encodeRequest, a null map is replaced by a new one. A given map is changed in
        // place and returned.
        if (data == null) {
            data = new HashMap<String, Object>();
        }

        String tmpKeyActual = MobSDK.getAppkey();
        data.put("duid", loadDuid());
        data.put("appkey", tmpKeyActual);
        data.put("version", "2.1.0");
        data.put("os", "Android");

        data.put("User-Identity", MobProductCollector.getUserIdentity(MobProductCollector.getProducts()));

        return data;
    }

    public String decodeResponse(API api, int apiType,
                                 Response response, Map<String, Object> params)
            throws Throwable
    {
        // Only a 200 body is treated as encoded: it is Base64-decoded, then decoded with the same
        // secret-derived key as encodeRequest. Other codes return the body untouched.
        if (response.code == 200) {
            byte[] data = Base64.decode(response.body, Base64.NO_WRAP);
            String deData;
            try {
                String key = MobSDK.getAppSecret();
                deData = Data.AES128Decode(key.substring(0, 16), data);
            } catch (Exception rathe) {
                throw rathe;
            }

            return deData;
        } else {
            return response.body;
        }
    }

    public Map getResponseData(API api, int apiType,
                               Response response, Map<String, Object> params)
            throws Throwable
    {
        // Returns the header map, not body content.
        return response.headers;
    }

}
