/*
 * Signs a member in, taps the settings icon of the mine tab and checks the screen that opens. The
 * opened activity is cast to VersionActivity, so a different target fails with a cast error before
 * any assertion runs.
 */
package com.obvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J65 (from 我的): the copyright page shows its title and text, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    @Test
    public void showsCopyrightAndBackCloses() throws Exception {
        Member.signIn("13700000112");
        VersionActivity screen = (VersionActivity) Member.open(Member.mine(), R.id.iv_mine_set);

        assertEquals("版权信息", ((TextView) screen.findViewById(R.id.base_title)).getText().toString());
        assertTrue(Drive.texts(screen.getWindow().getDecorView()).contains("版权所有，保留一切权利"));
        screen.findViewById(R.id.base_fanhui).performClick();
        // The back tap is expected to ask the activity to finish; isFinishing shows that request
        // right after the click.
        assertTrue(screen.isFinishing());
    }
}
