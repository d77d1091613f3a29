/*
 * Sends register and login forms through Request.Post as the screens do and checks the JSON
 * replies: status "-1" with the user fields on success, and the msg1 text on a wrong password or
 * an unknown phone. The success case also scans the "users" rows that Servers holds to compare the
 * id and stored cid. Tests run with a plain Application, so the app's own application class is not
 * created.
 */
package com.obvivio.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.Servers;

/** Request.Post against the stand-in main site: the login reply as LoginActivity reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTest {

    @BeforeClass
    public static void startServers() {
        Servers.start();
    }

    @Test
    public void loginAfterRegistrationReturnsTheStoredUser() throws Exception {
        // Registration reports success as "1", while a successful login reports "-1".
        assertEquals("1", post(URL.registerr, "phone", "13900000001", "password", "secret1").getString("status"));

        JSONObject result = post(URL.login, "user", "13900000001", "password", "secret1", "cid", "cid-1");

        // toString allows the status to arrive as either a JSON number or a string.
        assertEquals("-1", result.get("status").toString());
        assertEquals("13900000001", result.get("loginname").toString());
        Map<String, Object> stored = null;
        // The scan keeps the last row whose loginname matches; a null result fails the next
        // assertion.
        for (Map<String, Object> row : Servers.rows("users")) {
            if ("13900000001".equals(row.get("loginname"))) {
                stored = row;
            }
        }
        assertNotNull(stored);
        assertEquals(stored.get("id"), result.get("id").toString());
        assertEquals("cid-1", stored.get("cid"));
        // LoginActivity reads every key; a user without an address must skip the addressInfo block.
        for (String key : new String[] {"userName", "userPhoto", "userSex", "birthday", "userScore"}) {
            assertTrue(key, result.has(key));
        }
        // A length of at most 4 admits only empty forms such as "", "[]", "{}" or "null"; any
        // filled address object is longer.
        assertTrue(result.get("addressInfo").toString().length() <= 4);
    }

    @Test
    public void wrongPasswordGivesTheFailureMessage() throws Exception {
        // The registration reply is ignored here; it only has to make the phone known so the
        // failure is about the password.
        post(URL.registerr, "phone", "13900000012", "password", "secret2");

        JSONObject result = post(URL.login, "user", "13900000012", "password", "wrong", "cid", "");

        // Any status other than "-1" counts as failure, so the message text carries the actual
        // check.
        assertNotEquals("-1", result.get("status").toString());
        assertEquals("密码错误", result.get("msg1").toString());
    }

    @Test
    public void unknownPhoneGivesTheFailureMessage() throws Exception {
        JSONObject result = post(URL.login, "user", "13711110000", "password", "secret9", "cid", "");

        assertNotEquals("-1", result.get("status").toString());
        assertEquals("该手机号未注册", result.get("msg1").toString());
    }

    /** Posts through Request as the screens do and idles the main looper until the reply arrives. */
    private static JSONObject post(String url, String... keysAndValues) throws Exception {
        AbRequestParams params = new AbRequestParams();
        // Keys and values are taken in pairs; a trailing key without a value is dropped by the i +
        // 1 bound.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-element array lets the anonymous listener pass the reply out.
        final String[] reply = new String[1];
        // intoRequest is given the application before every post.
        Request.intoRequest(RuntimeEnvironment.getApplication());
        Request.Post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                reply[0] = content;
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failure becomes a small JSON object, so the caller's parse still succeeds and
                // the missing keys fail the test instead of a null reply.
                reply[0] = "{\"failure\":" + statusCode + "}";
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        // Each round idles the main looper so callbacks posted to it run, then sleeps 10 ms; it
        // stops at a reply or after 10000 ms.
        while (reply[0] == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A reply still null at the deadline fails with the URL in the message.
        assertNotNull("no reply from " + url, reply[0]);
        return new JSONObject(reply[0]);
    }
}
