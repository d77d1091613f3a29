/*
 * Registers an account with the forum SDK's test harness and logs it in through the SDK's user
 * API. It then launches the forum home activity and compares the texts under its main view. The
 * login is checked for code 200 before the launch, because the screen is expected to list that
 * account's name first.
 */
package com.obvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTesting;
import com.mob.bbssdk.ForumTesting.Answer;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.model.User;
import com.obvivio.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** J79 the forum home, opened after the forum login of J2/J9. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuntanActivityTest {

    @Test
    public void theForumHomeShowsTheUserAndEachForumWithItsLatestThreads() throws Exception {
        ForumTesting.start();
        ForumTesting.register("13900000079", "pw079");
        Answer<User> login = new Answer<User>();
        // The login takes the phone and password, then 0, an empty string and false as they stand.
        // The Answer receives the asynchronous result, which await hands back for the error-code
        // check.
        BBSSDK.getApi(UserAPI.class).login("13900000079", "pw079", 0, "", false, login);
        assertEquals(200, login.await().result.errorCode);

        Activity screen = Drive.launch(new Intent(RuntimeEnvironment.getApplication(), LuntanActivity.class));
        final View home = screen.findViewById(com.mob.bbssdk.gui.R.id.mainView);
        assertTrue(Drive.until(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting on a count of eight lets both forums finish loading before the order is
                // compared. The eight are one user name, then the first forum's name, description
                // and two threads (4), then the second forum's name, description and one thread
                // (3): 1 + 4 + 3 = 8.
                return Drive.texts(home).size() == 8;
            }
        }, 10000));
        assertEquals(Arrays.asList("13900000079",
                "车友交流", "聊车、自驾、分享用车心得",
                "周末自驾去海边，有一起的吗\n老王 · 3 回复", "新手提车一个月的感受\n小李 · 5 回复",
                "故障求助", "车辆故障与保养问答", "冷车启动抖动是什么原因\n车主甲 · 2 回复"), Drive.texts(home));
    }
}
