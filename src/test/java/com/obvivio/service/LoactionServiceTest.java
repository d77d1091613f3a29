/*
 * Tests of track recording. fix() feeds a GPS location to the shadow LocationManager and lets five
 * seconds pass. points() reads the MapModel rows stored for one phone through MapDao. A point is
 * expected only when the login flag and a user phone are set and the fix is accurate enough. The
 * latest position still reaches the preferences when a fix is not stored.
 */
package com.obvivio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.obvivio.Drive;
import com.obvivio.modular.homepage.db.MapDao;
import com.obvivio.modular.homepage.db.MapModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Track recording: while logged in with tracking on, accurate fixes are stored as track points. */
@RunWith(RobolectricTestRunner.class)
public class LoactionServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("student", 0);

    /** The device reports a satellite fix, then 5 s pass (the service's interval). */
    private void fix(double latitude, double longitude, float accuracy) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        // Both wall time and elapsed time come from the current clocks, so the fix carries a
        // current timestamp on either scale.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Drive.idle(5000);
    }

    private List<MapModel> points(String phone) {
        MapDao dao = new MapDao(app);
        // The database is opened before the query and closed after it, on every call.
        dao.startReadableDatabase();
        List<MapModel> points = dao.queryList("phoneNum=?", new String[] {phone});
        dao.closeDatabase();
        return points;
    }

    @Test
    public void accurateFixIsRecordedForTheUser() throws Exception {
        preferences.edit().putBoolean("login", true).putString("userphone", "13900131321").commit();
        Drive.idle(100);

        fix(38.0428, 114.5149, 8);

        List<MapModel> points = points("13900131321");
        assertEquals(1, points.size());
        assertEquals(38.0428, points.get(0).getLatitude(), 0);
        assertEquals(114.5149, points.get(0).getLongitude(), 0);
        // The time is stored as text in the yyyy-MM-dd HH:mm:ss form.
        assertTrue(points.get(0).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void onlyFixesWithin20MetresWhileLoggedInAreRecorded() throws Exception {
        preferences.edit().putString("userphone", "13900131322").commit();
        Drive.idle(100);
        // Login is not set yet, so this accurate fix must not be stored.
        fix(38.01, 114.51, 8);
        preferences.edit().putBoolean("login", true).commit();
        // An accuracy of exactly 20 is not stored, and neither is an accuracy of 0 on the next
        // line.
        fix(38.02, 114.52, 20);
        fix(38.03, 114.53, 0);

        assertEquals(0, points("13900131322").size());
        // The last fix still becomes the current position, kept as strings, even though it was not
        // stored as a point.
        assertEquals("38.03", preferences.getString("NOWLATITUDE", ""));
        assertEquals("114.53", preferences.getString("NOWLONGITUDE", ""));
    }
}
