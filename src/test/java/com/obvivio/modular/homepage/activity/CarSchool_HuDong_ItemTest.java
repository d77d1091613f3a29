/*
 * Drives an article page end to end: the author and the post are seeded through CarSchoolPosts,
 * and the page is launched with the post's id and title as extras so its web view and header can
 * be checked. The intent started by the reply button is then launched as the reply screen. Its
 * confirm button is tried first with no text and then with text. Success is checked against the
 * newest row of the server's replies table and against the article page fetched again from the
 * server. The second test blanks the stored user id to reach the site's refusal message.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.obvivio.CarSchoolPosts;
import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Servers;

/** J30: an article's page, and a reply to it (text required) that the page then shows. */
@RunWith(RobolectricTestRunner.class)
public class CarSchool_HuDong_ItemTest {

    @Test
    public void repliesToAnArticleWhosePageShowsTheReply() throws Exception {
        // The uid returned here is the one the stored reply must carry, so the reply is sent as
        // this author.
        String uid = CarSchoolPosts.author("13700001104", "跑长途的");
        String id = (String) CarSchoolPosts.post("长下坡如何控制车速").get("id");
        CarSchool_HuDong_Item page = (CarSchool_HuDong_Item) Drive.launch(new Intent(RuntimeEnvironment.getApplication(),
                CarSchool_HuDong_Item.class).putExtra("id", id).putExtra("title", "长下坡如何控制车速"));
        // The web view must load the article URL formed by appending the post id to URL.WEBVIEW;
        // for example, id "5" gives URL.WEBVIEW + "5".
        assertEquals(URL.WEBVIEW + id, shadowOf((WebView) page.findViewById(R.id.carschool_hudong_xingqing_web)).getLastLoadedUrl());
        assertTrue(Drive.texts(page.findViewById(R.id.carschool_hudong_view)).contains("长下坡如何控制车速"));

        page.findViewById(R.id.carshool_hudong_huifu).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("id"));
        CarSchool_HuiFu reply = (CarSchool_HuiFu) Drive.launch(next);
        // Confirming with an empty content field must only show the prompt; confirm() dismisses it
        // before the text is typed.
        reply.findViewById(R.id.carschool_huifu_queren).performClick();
        assertTrue(CarSchoolPosts.told("请填写回复内容"));
        CarSchoolPosts.confirm();

        ((EditText) reply.findViewById(R.id.carschool_huifu_content)).setText("下坡挂低挡，开排气制动。");
        reply.findViewById(R.id.carschool_huifu_queren).performClick();
        assertTrue(CarSchoolPosts.told("回复成功"));
        // Reads the last row of the replies table, so the check assumes the reply just sent is the
        // newest one stored.
        Map<String, Object> stored = Servers.rows("replies").get(Servers.rows("replies").size() - 1);
        assertEquals(id, stored.get("postId"));
        assertEquals(uid, stored.get("uid"));
        // Fetches the article page from the server again to prove the reply text appears on it,
        // not only that a row was stored.
        assertTrue(Drive.post(URL.WEBVIEW + id, null, null).contains("下坡挂低挡，开排气制动。"));
        CarSchoolPosts.confirm();
        // The screen finishes only after the success prompt has been confirmed.
        assertTrue(reply.isFinishing());
    }

    @Test
    public void aReplyTheSiteRefusesIsReported() throws Exception {
        Member.signIn("13700001106");
        // Blanking the user id in the "student" preferences after signing in is what makes the
        // site refuse the reply with the no-user-name message.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit().putString("userid", "").commit();
        CarSchool_HuiFu reply = (CarSchool_HuiFu) Drive.launch(new Intent(RuntimeEnvironment.getApplication(),
                CarSchool_HuiFu.class).putExtra("id", (String) CarSchoolPosts.post("刹车跑偏的原因").get("id")));
        ((EditText) reply.findViewById(R.id.carschool_huifu_content)).setText("学习了");
        reply.findViewById(R.id.carschool_huifu_queren).performClick();
        assertTrue(CarSchoolPosts.told("回复失败,没有用户名"));
    }
}
