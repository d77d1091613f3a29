/*
 * Signs a member in, starts the forum backend through ForumTesting, registers the same phone there
 * and logs into the forum with the SDK, checking error code 200. It then opens the edit-profile
 * screen, answers the two activities the avatar click starts for a result with a copied PNG file,
 * sets a nickname and saves. It waits until the forum account holds a small avatar and the new
 * nickname and the GUI has a current avatar, then checks the big avatar's size suffix and that the
 * SDK's current user uses the middle avatar.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.ForumTesting;
import com.mob.bbssdk.ForumTesting.Answer;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.GUIManager;
import com.mob.bbssdk.model.User;
import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.Callable;

/** J55 edit profile, its forum part: a new photo becomes the forum avatar, the nickname the forum's. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInformationForumTest {

    private static final String PHONE = "13900000055";

    @Test
    public void savingWithANewPhotoUpdatesTheForumAvatarAndNickname() throws Exception {
        Member.signIn(PHONE);
        ForumTesting.start();
        ForumTesting.register(PHONE, "secret1");
        Answer<User> login = new Answer<User>();
        // The login answers through the Answer callback; await() blocks until it has a result.
        BBSSDK.getApi(UserAPI.class).login(PHONE, "secret1", 0, "", false, login);
        assertEquals(200, login.await().result.errorCode);

        ModifyInformation screen = (ModifyInformation) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), ModifyInformation.class));
        File photo = new File(screen.getCacheDir(), "photo.png");
        // A PNG from the app's resources is copied into the cache dir so the picker has a real
        // image; REPLACE_EXISTING lets a rerun overwrite it.
        Files.copy(new File("src/main/res/drawable/car_marker.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        screen.findViewById(R.id.headImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        // The screen starts two activities for a result in turn: the first is answered with the
        // file's Uri, the second with the file path in a "PATH" extra.
        answer(screen, new Intent().setData(Uri.fromFile(photo)));
        answer(screen, new Intent().putExtra("PATH", photo.getPath()));
        ((EditText) screen.findViewById(R.id.et_my_name)).setText("论坛车友");
        screen.findViewById(R.id.tv_my_comit).performClick();

        assertTrue(Drive.until(new Callable<Boolean>() {
            public Boolean call() {
                Map<String, Object> account = ForumTesting.account(PHONE);
                // All three must hold together: the server account has the small avatar and
                // nickname, and the GUI holds the new avatar.
                return account.get("avatarSmall") != null && "论坛车友".equals(account.get("nickName"))
                        && GUIManager.getInstance().getCurrentUserAvatar() != null;
            }
        }, 10000));
        Map<String, Object> account = ForumTesting.account(PHONE);
        assertTrue(String.valueOf(account.get("avatarBig")).endsWith("?size=big"));
        assertEquals(account.get("avatarMiddle"), BBSSDK.getApi(UserAPI.class).getCurrentUser().avatar);
    }

    /** Answers the activity the screen started for a result, as that activity would. */
    private static void answer(Activity screen, Intent data) {
        // The next activity started for a result is taken from the shadow, and its own intent is
        // passed back so the result reaches the request that was made.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
    }
}
