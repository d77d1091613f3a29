package com.mob.bbssdk;

import com.mob.bbssdk.api.impl.BbsApiImpl;
import com.mob.bbssdk.core.impl.JsonApiHandler;

/**
 * Entry of the forum SDK: getApi(UserAPI.class) or getApi(ForumAPI.class) gives the one API
 * implementation, whose requests run through JsonApiHandler (HttpNetworkClient, DefaultRequestCodec).
 */
public class BBSSDK {

    private static BbsApiImpl api;

    public static synchronized <T extends API> T getApi(Class<T> type) {
        if (api == null) {
            api = new BbsApiImpl();
            api.setResultListener(new JsonApiHandler());
        }
        return type.cast(api);
    }
}
