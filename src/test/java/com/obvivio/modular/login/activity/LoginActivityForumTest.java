/*
 * Covers the forum side of logging in. A fake forum is started before anything else. An account is
 * registered on the app server, and the login screen is filled in and submitted. The test then
 * waits until the forum reports this phone as its current user and the session token matches the
 * token the fake forum issued last. Finally it checks that the forum account was created with the
 * same password.
 */
package com.obvivio.modular.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTesting;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.core.SessionStore;
import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J2 log in, its forum part: the first login makes the forum account and logs into the forum. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityForumTest {

    private static final String PHONE = "13900000002";

    @Test
    public void theFirstLoginMakesTheForumAccountAndStartsTheForumSession() throws Exception {
        // Starts the fake forum before the login, so the screen's forum calls reach it.
        ForumTesting.start();
        // The account exists on the app server only; the forum account is made by the login
        // itself.
        Drive.post(URL.registerr, null, null, "phone", PHONE, "password", "pw-forum");
        Activity login = Drive.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("mcid", "456"));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pw-forum");
        login.findViewById(R.id.bt_login_login).performClick();

        // The screen logs into the forum twice (at once, and after bbsRegister); each login issues a new token.
        assertTrue(Drive.until(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    // The token is compared with the latest one issued, since each of the two
                    // logins replaces it.
                    return PHONE.equals(BBSSDK.getApi(UserAPI.class).getCurrentUser().userName)
                            && ForumTesting.account(PHONE).get("token").equals(SessionStore.getInstance().getToken());
                } catch (Exception notYet) {
                    // Any exception, such as no current forum user yet, counts as not done yet, so
                    // polling continues.
                    return false;
                }
            }
        }, 10000));
        // The forum account keeps the password typed on the login screen.
        assertEquals("pw-forum", ForumTesting.account(PHONE).get("password"));
    }
}
