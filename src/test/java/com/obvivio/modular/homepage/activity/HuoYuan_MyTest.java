/*
 * Tests publishing a goods-source post from the my-posts screen, and the refusal when the member
 * has no name. The first test opens the publish screen from my posts and confirms with only a
 * title, which is rejected. It then adds the content and a photo picked through choosePhoto and
 * checks the stored post. Finally it pauses and resumes the my-posts screen, relying on the resume
 * to reload its list. choosePhoto walks the album pick and the crop screen, handing each recorded
 * result back to the publish screen.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.obvivio.CarSchoolPosts;
import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.fragmentdemo.R;
import com.obvivio.view.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** J20: my goods-source posts, and publishing one with a photo (title and text required, and a user name). */
@RunWith(RobolectricTestRunner.class)
public class HuoYuan_MyTest {

    @Test
    public void publishesAGoodsSourceThatMyListShows() throws Exception {
        String uid = CarSchoolPosts.author("13700001102", "货运老张");
        // Built with an ActivityController rather than Drive.launch so the test can pause and
        // resume this same screen later.
        ActivityController<HuoYuan_My> mine = Robolectric.buildActivity(HuoYuan_My.class,
                new Intent(RuntimeEnvironment.getApplication(), HuoYuan_My.class)).setup();
        Drive.idle(100);
        mine.get().findViewById(R.id.huoyuan_my_huifu).performClick();
        Intent publish = shadowOf(mine.get()).getNextStartedActivity();
        // The "WB" extra of "1" is what the publish screen receives from my posts; the second test
        // passes it by hand to publish without going through my posts.
        assertEquals("1", publish.getStringExtra("WB"));

        CarSchool_Fabu screen = (CarSchool_Fabu) Drive.launch(publish);
        ((EditText) screen.findViewById(R.id.carschool_fabu_biaoti_et)).setText("保定到北京零担");
        // Only the title is filled, so the incomplete-content prompt appears; confirm() dismisses
        // it before the rest is filled in.
        screen.findViewById(R.id.carschool_fabu_queren).performClick();
        assertTrue(CarSchoolPosts.told("请填写完整内容"));
        CarSchoolPosts.confirm();

        ((EditText) screen.findViewById(R.id.carschool_fabu_content)).setText("两吨日用品，后天到货。");
        choosePhoto(screen);
        screen.findViewById(R.id.carschool_fabu_queren).performClick();
        assertTrue(CarSchoolPosts.told("发布成功"));
        Map<String, Object> post = CarSchoolPosts.post("保定到北京零担");
        assertEquals(uid, post.get("uid"));
        // Posts published this way are stored with the type "cargo".
        assertEquals("cargo", post.get("type"));
        // The stored photo path starts with "Upload/", which shows the picture was uploaded with
        // the post.
        assertTrue(((String) post.get("photo")).startsWith("Upload/"));
        CarSchoolPosts.confirm();
        assertTrue(screen.isFinishing());

        // The list is read again only after pause and resume, so the new post shows only if the
        // screen reloads on resume.
        mine.pause().resume();
        assertTrue(CarSchoolPosts.row((ListView) mine.get().findViewById(R.id.huoyuan_my_lv), "保定到北京零担") >= 0);
    }

    /** Picks a picture from the album and confirms the crop, as a person would. */
    private static void choosePhoto(CarSchool_Fabu screen) throws Exception {
        // Writes a real 80 by 60 PNG to the cache directory so the album result can point at an
        // existing file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.carschool_fabu_toupian).performClick();
        Drive.idle(100);
        // The photo button opens a chooser dialog, and its album entry starts a pick for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Returning the file's URI as the album result makes the publish screen start the crop
        // screen next.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop screen is built from the recorded intent and its OK pressed, and its result
        // code and intent are fed back to finish the choice.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.okBtn).performClick();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void aMemberWithoutANameCannotPublish() throws Exception {
        // Signing in without creating an author leaves the member without a user name, which is
        // why the site refuses the post.
        Member.signIn("13700001103");
        CarSchool_Fabu screen = (CarSchool_Fabu) Drive.launch(new Intent(RuntimeEnvironment.getApplication(),
                CarSchool_Fabu.class).putExtra("WB", "1"));
        ((EditText) screen.findViewById(R.id.carschool_fabu_biaoti_et)).setText("邢台到郑州回程车");
        ((EditText) screen.findViewById(R.id.carschool_fabu_content)).setText("空车返回，可带货。");
        screen.findViewById(R.id.carschool_fabu_queren).performClick();
        assertTrue(CarSchoolPosts.told("发布失败,没有用户名"));
        // Waits 500 ms so a late save would have landed, then checks that no post with this title
        // exists.
        Drive.idle(500);
        assertNull(CarSchoolPosts.post("邢台到郑州回程车"));
    }
}
