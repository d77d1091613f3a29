/*
 * Launches the main activity straight onto its rescue tab, with a logged-in phone in the student
 * preferences. It feeds a location fix through the LocatedGeocoder shadow and waits until the tab
 * has pinned three stations. It then builds the info window of the marker held in a private field,
 * taps its rescue button and checks that the form intent carries that station and the fix. The
 * records button is checked to open the request list with type 1. Servers are started once for the
 * class.
 */
package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.obvivio.Drive;
import com.obvivio.LocatedGeocoder;
import com.obvivio.app.MainActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.RescueEvaluationActivity;
import com.obvivio.modular.homepage.activity.RescueTableActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** The rescue tab of the main screen (J48 and J50 from there): nearby stations, the rescue form, my requests. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocatedGeocoder.class)
public class NewRescueFragmentTest {

    @BeforeClass
    public static void startServers() {
        Servers.start();
    }

    @After
    public void stopCidPolling() {
        // isError is static, so the value set after each test stays for whatever runs next in the
        // same process.
        MainActivity.isError = true;
    }

    @Test
    public void rescueTabPinsNearbyStationsAndLeadsToTheFormAndToMyRequests() throws Exception {
        // The phone and login flag are committed before the activity is built, so they are in
        // place when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit()
                .putString("userphone", "13900000480").putBoolean("login", true).commit();
        // "key" 1 opens the rescue tab, as the rescue push message does
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", "1")).setup().get();
        // Only a NewRescueFragment that is visible is taken; if several match, the last one wins.
        NewRescueFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewRescueFragment && fragment.isVisible()) {
                tab = (NewRescueFragment) fragment;
            }
        }
        // A final copy is needed so the anonymous Callable can read the fragment.
        final NewRescueFragment rescue = tab;

        LocatedGeocoder.locate(38.04, 114.52, "石家庄市", "河北省石家庄市长安区中山东路1号");
        // The wait ends only when the marker list holds exactly 3 entries, so fewer or more
        // stations fail.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rescue.marker_all_map.size() == 3;
            }
        }, 5000));
        // currentMarker is private, so it is read by reflection. Its info window must name the
        // station checked below.
        Field last = NewRescueFragment.class.getDeclaredField("currentMarker");
        last.setAccessible(true);
        View window = rescue.infoWindowAdapter.getInfoWindow((Marker) last.get(rescue));
        assertEquals("服务站名称:石家庄桥西汽修救援站", ((TextView) window.findViewById(R.id.my_postion)).getText().toString());
        window.findViewById(R.id.bt_my_jiuyuan).performClick();

        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(RescueEvaluationActivity.class.getName(), form.getComponent().getClassName());
        // fuwuid and email carry the station's values. address and zuobiao carry the geocoded
        // address and the fix, joined as latitude,longitude: 38.04 and 114.52 give "38.04,114.52".
        assertEquals("2", form.getSerializableExtra("fuwuid"));
        assertEquals("0311-86002002", form.getSerializableExtra("email"));
        assertEquals("河北省石家庄市长安区中山东路1号", form.getSerializableExtra("address"));
        assertEquals("38.04,114.52", form.getSerializableExtra("zuobiao"));

        rescue.getView().findViewById(R.id.recuse_table).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(RescueTableActivity.class.getName(), mine.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so a missing type also fails the
        // check for 1.
        assertEquals(1, mine.getIntExtra("type", 0));
    }
}
