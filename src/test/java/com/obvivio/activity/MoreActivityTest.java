/*
 * Logs in a new owner, opens the More screen from the home tab, taps its rows and checks the
 * intent each tap starts. Each test uses its own phone number, so the two tests never share an
 * owner.
 */
package com.obvivio.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The More menu (J24) and its hotline row (J25). */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Activity more = Member.open(new Owner("13600000930").logIn(), R.id.rl_homepage_more);

        more.findViewById(R.id.rl_more_mydearcar).performClick();
        // nextActivity gives back the intent the tap started, within the 5000 bound, without
        // launching the screen. The car screen's intent must also carry a fromtip extra of "more".
        Intent next = Drive.nextActivity(more, 5000);
        assertEquals(MainMyDearcarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("more", next.getStringExtra("fromtip"));
        more.findViewById(R.id.rl_more_safeweishi).performClick();
        assertEquals("com.obvivio.modular.homepage.activity.CarnanyActivity",
                Drive.nextActivity(more, 5000).getComponent().getClassName());
    }

    @Test
    public void helpCallsTheHotlineOnceConfirmed() throws Exception {
        Activity more = Member.open(new Owner("13600000931").logIn(), R.id.rl_homepage_more);
        more.findViewById(R.id.rl_more_help).performClick();

        // The call is started only after the prompt's confirm button is tapped. The dialog is
        // found by its message, which includes the hotline number.
        Owner.waitForDialog("是否拨打客服电话:4000-000-000").findViewById(R.id.bt_toopromptdiaog_quedding).performClick();
        Intent call = Drive.nextActivity(more, 5000);
        // ACTION_CALL with a tel: URI asks to dial directly. Its data must match the number shown
        // in the prompt.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-000-000", call.getDataString());
    }
}
