/*
 * Posts an article through the server API and finds its id in the stub posts table. It then opens
 * the search results screen with a query word and waits for exactly one hit. The test taps share
 * on that hit and unpacks the system chooser intent. It checks the subject, that the text contains
 * the article's web link, and the name of the attached picture.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J32: an article found by the search is shared with its title, its page's link and the app's share picture. */
@RunWith(RobolectricTestRunner.class)
public class WenZhangLieBiaoTest {

    @Test
    public void findsAnArticleAndSharesIt() throws Exception {
        String uid = Member.signIn("13700000109");
        Shopper.call("home/app/postInfo", "uid", uid, "d_title", "冬季防冻液更换", "d_content", "气温低于零度前检查防冻液冰点。");
        String id = null;
        // Keeps the last post with this title, so a repeated title yields the newest row the table
        // lists.
        for (Map<String, Object> post : Servers.rows("posts")) {
            if ("冬季防冻液更换".equals(post.get("d_title"))) {
                id = (String) post.get("id");
            }
        }
        WenZhangLieBiao screen = (WenZhangLieBiao) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), WenZhangLieBiao.class)
                .putExtra("suousuo", "防冻液"));
        final ListView list = (ListView) screen.findViewById(R.id.wzfx_lv);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one hit, since the title is unique to this test.
                return list.getAdapter().getCount() == 1;
            }
        }, 10000));
        // Gives the list time to lay out its children, so getChildAt(0) is not null and the empty
        // label has settled.
        Drive.idle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.wzlv_wu).getVisibility());

        list.getChildAt(0).findViewById(R.id.carshcool_help_fenxiang).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real share intent inside EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("冬季防冻液更换", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text links to the article's page, built from URL.WEBVIEW and the post id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URL.WEBVIEW + id));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the file name is compared, since the directory it lies in can differ.
        assertEquals("chexinghulian_fenxiang_kaishi.png", new File(picture.getPath()).getName());
    }
}
