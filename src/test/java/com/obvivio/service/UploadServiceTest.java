/*
 * Tests of track upload. record() inserts unsent MapModel points for a phone. alarm() checks and
 * fires the repeating alarm the app scheduled. Each test then compares what MapDao still holds
 * with the trackPoints rows the stub server kept for that phone. Points of the signed-in phone are
 * expected to be sent in order and removed locally, while another phone's point stays. A point the
 * server refuses also stays.
 */
package com.obvivio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Receiver.UpLoadLocationReceiver;
import com.obvivio.modular.homepage.db.MapDao;
import com.obvivio.modular.homepage.db.MapModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** Track upload: the app's 20 s alarm sends the stored points to the server, which keeps them per phone. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One MapDao serves all the helpers; each helper opens and closes the database around its own
     * call.
     */
    private final MapDao dao = new MapDao(app);

    private void record(String phone, double latitude, double longitude, String time) {
        MapModel point = new MapModel();
        point.setLatitude(latitude);
        point.setLongitude(longitude);
        point.setPhoneNum(phone);
        point.setTime(time);
        // Marked as not uploaded, so the upload should take it.
        point.setIsUpLoad(0);
        // startReadableDatabase is used for the insert too; every helper pairs it with
        // closeDatabase.
        dao.startReadableDatabase();
        dao.insert(point);
        dao.closeDatabase();
    }

    private int stored() {
        dao.startReadableDatabase();
        int count = dao.queryCount(null, null);
        dao.closeDatabase();
        return count;
    }

    /** Fires the upload alarm the app set at start, as the system does every 20 s, and lets the upload run. */
    private void alarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the next alarm without removing it. The asserts pin it as
        // a wall-clock wakeup alarm that repeats every 20000 ms and targets
        // UpLoadLocationReceiver.
        ShadowAlarmManager.ScheduledAlarm upload = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, upload.getType());
        assertEquals(20000, upload.getIntervalMs());
        assertEquals(UpLoadLocationReceiver.class.getName(),
                shadowOf(upload.operation).getSavedIntent().getComponent().getClassName());
        // fireAlarm sends the alarm's pending intent now, instead of after the interval.
        alarms.fireAlarm(upload);
        Drive.idle(100);
    }

    private static List<String> track(String phone) {
        List<String> points = new ArrayList<String>();
        for (Map<String, Object> row : Servers.rows("trackPoints")) {
            if (phone.equals(row.get("phone"))) {
                // Each row becomes latitude,longitude,time text, in the server's row order.
                points.add(row.get("latitude") + "," + row.get("longitude") + "," + row.get("time"));
            }
        }
        return points;
    }

    @Test
    public void pointsAreUploadedAndThenDeleted() throws Exception {
        Member.signIn("13900131331");
        record("13900131331", 38.0428, 114.5149, "2024-05-06 08:00:00");
        record("13900131331", 38.0431, 114.5153, "2024-05-06 08:00:05");
        // another phone's point waits for its own upload
        record("13900131330", 38.0440, 114.5160, "2024-05-06 08:00:00");

        alarm();

        // Waits until a single point remains, which must be the other phone's.
        assertEquals(true, Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored() == 1;
            }
        }, 10000));
        // A further idle and check confirm that nothing more is deleted after the first match.
        Drive.idle(100);
        assertEquals(1, stored());
        List<String> track = track("13900131331");
        assertEquals(2, track.size());
        assertEquals("38.0428,114.5149,2024-05-06 08:00:00", track.get(0));
        assertEquals("38.0431,114.5153,2024-05-06 08:00:05", track.get(1));
    }

    @Test
    public void pointsAreKeptWhenTheServerRefusesThem() throws Exception {
        Member.signIn("13900131332");
        // userphone is blanked after sign-in and the point is recorded with an empty phone; the
        // server is expected to refuse it.
        app.getSharedPreferences("student", 0).edit().putString("userphone", "").commit();
        record("", 38.0428, 114.5149, "2024-05-06 08:00:00");

        alarm();
        assertEquals(true, Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // No completion flag is available, so the wait ends when no thread named
                // AbHttpUtil is in the RUNNABLE state, which the test takes to mean the request
                // has returned.
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getName().equals("AbHttpUtil") && thread.getState() == Thread.State.RUNNABLE) {
                        return false;
                    }
                }
                return true;
            }
        }, 10000));
        Drive.idle(100);

        // The refused point stays local and the server holds nothing for the empty phone.
        assertEquals(1, stored());
        assertEquals(0, track("").size());
    }
}
