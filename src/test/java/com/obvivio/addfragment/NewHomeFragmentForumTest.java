/*
 * Stores a signed-in member's password in the student preferences and registers the same phone and
 * password with the forum test harness. It then launches the main activity on its home tab and
 * waits until the forum SDK reports that phone as the current user. Storing and registering the
 * same password lets the home tab's forum login succeed.
 */
package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTesting;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.core.SessionStore;
import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J9 home, its forum part: the home tab logs the stored user into the forum. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentForumTest {

    private static final String PHONE = "13900000009";

    @Test
    public void theHomeTabLogsTheStoredUserIntoTheForum() throws Exception {
        Member.signIn(PHONE);
        // commit writes at once, so the password is stored before the main activity is launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit().putString("pwd", "secret1").commit();
        ForumTesting.start();
        ForumTesting.register(PHONE, "secret1");

        // The key extra "0" is the value this test uses to open the home tab.
        Drive.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", "0"));

        assertTrue(Drive.until(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    return PHONE.equals(BBSSDK.getApi(UserAPI.class).getCurrentUser().userName);
                } catch (Exception notYet) {
                    // Before the login completes, getCurrentUser may throw, or return null so that
                    // reading userName throws. Either case counts as not yet logged in, and
                    // polling goes on.
                    return false;
                }
            }
        }, 10000));
        // The session token must be the one the harness gave this account. This shows the login
        // went through the SDK session, not just a stored name.
        assertEquals(ForumTesting.account(PHONE).get("token"), SessionStore.getInstance().getToken());
    }
}
