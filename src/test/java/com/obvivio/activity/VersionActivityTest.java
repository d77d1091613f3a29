package com.obvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J65: the copyright page shows its title and text, and back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionActivityTest {

    @Test
    public void showsCopyrightAndBackCloses() throws Exception {
        VersionActivity screen = (VersionActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), VersionActivity.class));

        assertEquals("版权信息", ((TextView) screen.findViewById(R.id.base_title)).getText().toString());
        assertTrue(Drive.texts(screen.getWindow().getDecorView()).contains("版权所有，保留一切权利"));
        screen.findViewById(R.id.base_fanhui).performClick();
        assertTrue(screen.isFinishing());
    }
}
