/*
 * Tests sharing from the More screen. The share row must start a chooser whose wrapped send intent
 * carries the subject, a text that contains the download link, and a stream Uri that points to a
 * picture file on disk.
 */
package com.obvivio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obvivio.Member;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J26 (from More): sharing the app hands the title, the download link and the saved share picture to the chooser. */
@RunWith(RobolectricTestRunner.class)
public class FenXiangTest {

    @Test
    public void sharesTheAppWithLinkAndPicture() throws Exception {
        Member.signIn("13700000111");
        Activity more = Member.more();

        more.findViewById(R.id.rl_more_myshare).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("车行互联", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/app/QRCode.html"));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // getPath is read as a file path, so the Uri must point straight at the saved picture
        // file.
        assertTrue(new File(picture.getPath()).isFile());
    }
}
