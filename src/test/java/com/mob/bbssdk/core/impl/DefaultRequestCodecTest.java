/*
 * Checks the forum codec both ways. A body encoded for the update-user-info action must not show
 * its field names. It must decode back to the data plus appkey and a 32-character duid. A non-200
 * response body must come back unchanged.
 */
package com.mob.bbssdk.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTesting;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.core.Response;
import com.mob.tools.utils.Hashon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The forum protocol's body encoding: what the app encodes, the same codec decodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultRequestCodecTest {

    @Test
    public void anEncodedBodyDecodesToTheDataWithTheAppKeyAndAnErrorBodyStaysAsSent() throws Throwable {
        ForumTesting.start();
        DefaultRequestCodec codec = new DefaultRequestCodec();
        UserAPI api = BBSSDK.getApi(UserAPI.class);
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("nickName", "老司机");
        Response response = new Response();
        // With code 200 the body is taken as an encoded answer and decoded.
        response.code = 200;
        response.body = codec.encodeRequest(api, UserAPI.ACTION_UPDATE_USER_INFO, data, null);
        assertFalse(response.body.contains("nickName"));

        Map<String, Object> decoded = new Hashon().fromJson(codec.decodeResponse(api, UserAPI.ACTION_UPDATE_USER_INFO, response, null));
        assertEquals("老司机", decoded.get("nickName"));
        assertEquals("forumappkey", decoded.get("appkey"));
        // Only the length of duid is checked, as its value differs from run to run.
        assertEquals(32, String.valueOf(decoded.get("duid")).length());

        // With 403 and a plain status body the test expects the body back verbatim, with no
        // decoding.
        response.code = 403;
        response.body = "{\"status\":306}";
        assertEquals("{\"status\":306}", codec.decodeResponse(api, UserAPI.ACTION_UPDATE_USER_INFO, response, null));
    }
}
