/*
 * Checks that the application stores its first location fix, fed through the LocatedGeocoder
 * shadow, in the "student" preferences as city, address, latitude, longitude and both coordinate
 * orderings.
 */
package com.obvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.obvivio.Drive;
import com.obvivio.LocatedGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The startup location fix: the app's one fix at start is kept as city, address and coordinates. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationLocationTest {

    @Test
    @Config(shadows = LocatedGeocoder.class)
    public void firstFixIsKeptAsCityAddressAndCoordinates() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE, the same "student" file the app writes.
        final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("student", 0);

        LocatedGeocoder.locate(38.05, 114.55, "石家庄市", "河北省石家庄市长安区中山东路");

        // The fix is stored some time after start, so the test waits for the city key before
        // reading any value.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences.contains("city");
            }
        }, 5000));
        assertEquals("石家庄市", preferences.getString("city", ""));
        assertEquals("河北省石家庄市长安区中山东路", preferences.getString("address", ""));
        assertEquals("38.05", preferences.getString("NOWLATITUDE", ""));
        assertEquals("114.55", preferences.getString("NOWLONGITUDE", ""));
        // zuobiao holds latitude then longitude, "38.05,114.55", while zuobiao1 reverses them to
        // "114.55,38.05".
        assertEquals("38.05,114.55", preferences.getString("zuobiao", ""));
        assertEquals("114.55,38.05", preferences.getString("zuobiao1", ""));
    }
}
