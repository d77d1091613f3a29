/*
 * Follows the start chain from LogoActivity. When no version is saved, Logo starts the guide; a
 * click on the guide's last page starts LancherActivity, and the splash later starts LoginActivity
 * after the push client id has been stored as "cid". The second test saves the current versionName
 * under "versionName"/"version" first, so Logo goes straight to the splash and finishes itself.
 */
package com.obvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.login.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Servers;

/** J1: first-run guide, splash with permission request and push registration, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @BeforeClass
    public static void startServers() {
        Servers.start();
    }

    @Test
    public void firstRunShowsTheGuideThenTheSplashThenTheLoginScreen() throws Exception {
        // Nothing is saved under the versionName preferences here, which is what sends Logo to the
        // guide.
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent guide = shadowOf(logo).getNextStartedActivity();
        assertEquals(GuideViewActivity.class.getName(), guide.getComponent().getClassName());

        Activity guideScreen = Drive.launch(guide);
        // The entry button stays GONE on every page except the last.
        assertEquals(View.GONE, guideScreen.findViewById(R.id.guideTv).getVisibility());
        ViewPager pager = (ViewPager) guideScreen.findViewById(R.id.viewpage);
        // getCount() - 1 is the index of the last page; the idle lets the page change reveal the
        // button before it is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Drive.idle(300);
        guideScreen.findViewById(R.id.guideTv).performClick();
        Intent splash = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(LancherActivity.class.getName(), splash.getComponent().getClassName());

        // The splash moves on to login only after its permission request and push registration, so
        // the next activity is waited for.
        Intent login = Drive.nextActivity(Drive.launch(splash), 10000);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("456", login.getStringExtra("mcid"));
        String cid = RuntimeEnvironment.getApplication().getSharedPreferences("student", Context.MODE_PRIVATE)
                .getString("cid", "");
        assertTrue(cid.length() > 0);
        // The stored cid must be non-empty and equal to the id the push manager reports for this
        // application.
        assertEquals(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()), cid);
    }

    @Test
    public void aLaterStartOfTheSameVersionSkipsTheGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Saving the running app's own versionName marks the guide as already seen for this
        // version; commit makes it visible to Logo at once.
        app.getSharedPreferences("versionName", Context.MODE_PRIVATE).edit().putString("version", version).commit();

        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();

        assertEquals(LancherActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }
}
