/*
 * Opens StatementActivity for a signed-in member and checks two texts. The version label must
 * already be set on launch, while the disclaimer text arrives later and is waited for by its
 * opening words.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J73: the disclaimer page shows the version and the site's disclaimer text. */
@RunWith(RobolectricTestRunner.class)
public class StatementActivityTest {

    @Test
    public void showsVersionAndDisclaimer() throws Exception {
        Member.signIn("13700000103");
        StatementActivity screen = (StatementActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), StatementActivity.class));

        // the version MyApplication stores at start (the manifest's versionName)
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.tv_banben)).getText().toString());
        final TextView text = (TextView) screen.findViewById(R.id.tv_mz);
        // startsWith fixes only the disclaimer's opening words, so later changes to the rest of
        // the text do not break the test. The check goes to Drive.until with a 10000 limit.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().toString().startsWith("本应用提供的车辆数据");
            }
        }, 10000));
    }
}
