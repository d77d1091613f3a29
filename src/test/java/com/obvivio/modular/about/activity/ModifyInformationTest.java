/*
 * Signs a member in on the site and the forum, opens edit profile from the 我的 page and first saves
 * with no nickname, which must be refused. It then fills the nickname, picks the first sex item
 * and the address, and answers the avatar's two result requests with a generated JPEG. After the
 * save dialog appears, it finds the member's row in the server's "users" rows and checks it
 * against the form, and the "student" preferences must hold the same nickname and avatar address.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.Servers;

/** J55 (from 我的): the profile needs a nickname; saved, the site keeps it with the sex, address and the new avatar. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInformationTest {

    @Test
    public void refusesAnEmptyNicknameThenSavesTheProfileWithAvatar() throws Exception {
        final String uid = Member.signIn("13700000110");
        Member.signInForum("13700000110");
        ModifyInformation screen = (ModifyInformation) Member.open(Member.mine(), R.id.mine_rl_information);

        // Saving with the nickname still empty must show the empty-nickname dialog.
        screen.findViewById(R.id.tv_my_comit).performClick();
        assertTrue(Shopper.dialogTexts().contains("昵称不能为空"));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) screen.findViewById(R.id.et_my_name)).setText("老王");
        screen.findViewById(R.id.et_my_sex).performClick();
        // Item 0 of the sex dialog is picked, which the stored row must later show as "男".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) screen.findViewById(R.id.et_my_xiangaddress)).setText("裕华路1号");
        screen.findViewById(R.id.headImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        ShadowActivity shadow = shadowOf(screen);
        File picture = new File(screen.getCacheDir(), "avatar.jpg");
        // A 40 by 40 RGB image is written as a JPEG so the avatar upload gets a real image file.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The first result request is answered with the picture's Uri, the second with its path in
        // a "PATH" extra.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("PATH", picture.getPath()));

        screen.findViewById(R.id.tv_my_comit).performClick();
        // The wait allows 20000, more than the other waits, since the save also sends the avatar.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains("保存成功");
            }
        }, 20000));
        Map<String, Object> user = null;
        // Every users row is visited and the last one with this member's id is checked.
        for (Map<String, Object> row : Servers.rows("users")) {
            if (uid.equals(row.get("id"))) {
                user = row;
            }
        }
        assertEquals("老王", user.get("userName"));
        assertEquals("男", user.get("userSex"));
        assertEquals("裕华路1号", user.get("address"));
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("student", 0);
        assertEquals("老王", preferences.getString("username", ""));
        // The stored avatar address in the preferences must equal the server's userPhoto and end
        // with the uploaded file name.
        assertEquals(user.get("userPhoto"), preferences.getString("userurl", ""));
        assertTrue(preferences.getString("userurl", "").endsWith("avatar.jpg"));
    }
}
