package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obvivio.Drive;
import com.obvivio.LocatedGeocoder;
import com.obvivio.Owner;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab's live dashboard (J9); its bind prompt opens J10 (MyDearcarTest). */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @Test
    @Config(shadows = LocatedGeocoder.class)
    public void dashboardShowsTheBoundDevicesReadingsPollAfterPoll() throws Exception {
        Owner owner = new Owner("13600000901");
        String pin = owner.bind("DEV-901");
        Owner.get("http://tt.carapp.example:8088/journey/saveJourney.ashx?tel=13600000901&journey=12000&baoyang=5000");
        // Location allowed and switched on before the home tab asks for its fix.
        LocatedGeocoder.locate(30.66, 104.07, "成都市", "四川省成都市青羊区人民中路");
        Activity main = owner.logIn();
        View home = main.getWindow().getDecorView();

        // Idling at first: the engine turns over, the alternator charges.
        assertTrue(Owner.waitForText(home, R.id.tv_home_zhuansu, "[1-9]\\d*").matches("\\d+"));
        assertEquals("14.0v", Owner.waitForText(home, R.id.tv_home_dianya, "14.0v"));
        assertTrue(Owner.waitForText(home, R.id.tv_home_shuiwen, "[1-9]\\d*℃").matches("\\d+℃"));
        assertTrue(Owner.waitForText(home, R.id.tv_home_licheng, "[1-9]\\d*km").matches("\\d+km"));
        // Told to stop the engine at rest, the device reports it on the next poll.
        Owner.get("http://obd.carapp.example:10001/ajaix2.aspx?method=modecontrol&pin=" + pin + "&value=DEV-901%7C4");
        assertEquals("0", Owner.waitForText(home, R.id.tv_home_zhuansu, "0"));
        assertEquals("12.0v", Owner.waitForText(home, R.id.tv_home_dianya, "12.0v"));
        // The map's own-location fix is kept.
        LocatedGeocoder.locate(30.66, 104.07, "成都市", "四川省成都市青羊区人民中路");
        Drive.idle(100);
        assertEquals("30.66", main.getSharedPreferences("student", 0).getString("douLat", ""));
    }
}
