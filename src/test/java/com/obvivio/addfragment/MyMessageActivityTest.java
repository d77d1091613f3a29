/*
 * Signs a member in, sends a driving-mode answer to that member through Shopper.call, then opens
 * the message screen from More. The personal page is a WebView whose last loaded URL is built from
 * the user id and msgtype 1. The test fetches that URL itself to find the sent text, since
 * Robolectric's WebView only records what it was asked to load. The platform tab moves the pager
 * to index 1, where tapping a list row starts New_WebView with that message's title, id and URL.
 */
package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.view.New_WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** J33 (from More): personal messages as the site's page of the user, platform messages as a list opening each one. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Test
    public void showsPersonalPageAndPlatformListThatOpensAMessage() throws Exception {
        String uid = Member.signIn("13700000101");
        // a driving-mode answer another user sent, as the push answer screen sends it
        Shopper.call("home/getui/getuiSendMsg", "type", "sj", "msgtype", "10", "tel", "13700000101",
                "msgcontent", "13700000199:同意", "senderuid", "1");
        MyMessageActivity screen = (MyMessageActivity) Member.open(Member.more(), R.id.rl_more_message);

        WebView personal = (WebView) screen.findViewById(R.id.message_webview);
        assertEquals(URL.message + "/id/" + uid + "/msgtype/1", shadowOf(personal).getLastLoadedUrl());
        // Posting to the recorded URL with no parameters returns the page body, which must contain
        // the answer text sent above.
        assertTrue(Drive.post(shadowOf(personal).getLastLoadedUrl(), null, null).contains("13700000199:同意"));

        screen.findViewById(R.id.tv_platform).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.messageviewpager)).getCurrentItem());
        final ListView list = (ListView) screen.findViewById(R.id.message_lv);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly two platform messages are expected. Waiting on the count lets the list
                // arrive before its texts are read.
                return list.getAdapter().getCount() == 2;
            }
        }, 10000));
        // The short idle lets the list lay out its child views, which Drive.texts and getChildAt
        // read.
        Drive.idle(100);
        assertTrue(Drive.texts(list).contains("冬季用车提醒"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // getNextStartedActivity hands back the intent without starting it, so New_WebView never
        // opens.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(New_WebView.class.getName(), next.getComponent().getClassName());
        assertEquals("冬季用车提醒", next.getStringExtra("title"));
        // The url extra must be the platform-message base followed by ?id= and the same id extra.
        // That ties the title, id and URL to the tapped row.
        assertEquals(URL.message_pingtai + "?id=" + next.getStringExtra("id"), next.getStringExtra("url"));
    }
}
