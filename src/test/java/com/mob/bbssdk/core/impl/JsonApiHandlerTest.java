package com.mob.bbssdk.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTesting;
import com.mob.bbssdk.ForumTesting.Answer;
import com.mob.bbssdk.UserNotLoggedInException;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.core.SessionStore;
import com.mob.bbssdk.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How the forum SDK reads the server's status: errors, the logout on 111, and login's 605/606. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonApiHandlerTest {

    private UserAPI api;

    @Before
    public void startForum() {
        // Every test begins with no forum user logged in, since ForumTesting.start clears the
        // session user.
        ForumTesting.start();
        api = BBSSDK.getApi(UserAPI.class);
    }

    @Test
    public void aStatusOtherThan200IsAnErrorWithTheServersMessage() throws Exception {
        Answer<User> answer = new Answer<User>();
        // No account exists for this number, so the server's 603 and its message must arrive
        // through onError.
        api.getUserInfo("13900000404", false, answer);
        answer.await();
        assertNull(answer.result);
        assertEquals(603, answer.errorCode);
        assertEquals("用户不存在", answer.details.getMessage());
    }

    @Test
    public void status111LogsTheUserOut() throws Exception {
        // The account is made through the main site first, so the login below finds it.
        ForumTesting.register("13900000111", "pw111");
        Answer<User> login = new Answer<User>();
        api.login("13900000111", "pw111", 0, "", false, login);
        assertEquals(200, login.await().result.errorCode);
        assertEquals("13900000111", api.getCurrentUser().userName);

        // Swapping in a token the server rejects makes the next call answer 111.
        SessionStore.getInstance().setToken("expired");
        Answer<User> update = new Answer<User>();
        api.updateUserInfo(null, "新昵称", null, null, null, false, update);
        assertEquals(111, update.await().errorCode);
        try {
            api.getCurrentUser();
            fail("still logged in");
        } catch (UserNotLoggedInException expected) {
            // Handling 111 clears the token as well as the current user.
            assertNull(SessionStore.getInstance().getToken());
        }
    }

    @Test
    public void loginWithoutAForumAccountAnswersWith606AndStartsNoSession() throws Exception {
        Answer<User> login = new Answer<User>();
        // No account was registered for this number; login still ends in onSuccess, with 606
        // carried in the result's errorCode.
        api.login("13900000606", "pw606", 0, "", false, login);
        assertEquals(606, login.await().result.errorCode);
        try {
            api.getCurrentUser();
            fail("logged in without an account");
        } catch (UserNotLoggedInException expected) {
            // no session
        }
    }
}
