/*
 * Tests of the city picker. It lists cities and county-level cities from the bundled region
 * database, and the user picks a hot city, a list row, a search result or the located city. It
 * then sets RESULT_OK with the choice as extras, and saves the choice to the student preferences.
 * open() builds the activity and lets queued work run; click() and positionOf() drive the list
 * through its adapter, whose items are CitymMobile.
 */
package com.obvivio.view.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.LocatedGeocoder;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/** J22: picking a city from the bundled region database. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    private static CityListActivity open() throws Exception {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        Drive.idle(100);
        return activity;
    }

    private static void click(ListView list, int position) {
        // The row view comes from the adapter itself, so the click listener receives a real view
        // for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CitymMobile) list.getAdapter().getItem(i)).getCityname().equals(name)) {
                return i;
            }
        }
        // Fails the test at once when the name is absent, instead of returning -1.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void hotCityIsSavedAndReturned() throws Exception {
        CityListActivity activity = open();
        GridView hot = (GridView) activity.findViewById(R.id.citylist_gvfsv_hotcity);

        // Hot city 6 is expected to be 南京市 with id 320100.
        hot.performItemClick(hot.getAdapter().getView(6, null, hot), 6, 6);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("南京市", shadow.getResultIntent().getStringExtra("cityname"));
        assertEquals("320100", shadow.getResultIntent().getStringExtra("cityid"));
        // The name is also saved under city, the key that the station tests write to choose a
        // city.
        assertEquals("南京市", activity.getSharedPreferences("student", 0).getString("city", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listHoldsTheCitiesAndCountyLevelCitiesInPinyinOrderAndTheLetterBarJumps() throws Exception {
        CityListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.list_view);

        // The bundled database gives 13 entries, with 保定市 first in pinyin order; 仙桃市 has type 2,
        // which the test treats as a county-level city.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("保定市", ((CitymMobile) list.getAdapter().getItem(0)).getCityname());
        assertEquals(2, ((CitymMobile) list.getAdapter().getItem(positionOf(list, "仙桃市"))).getType());

        MyLetterListView letters = (MyLetterListView) activity.findViewById(R.id.MyLetterListView01);
        // The y value is the middle of the S band if the bar splits its height into 26 equal
        // letter bands: S minus A is 18, so y is 18.5/26 of the height.
        float y = letters.getHeight() * ("S".charAt(0) - 'A' + 0.5f) / 26;
        letters.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, letters.getWidth() / 2f, y, 0));

        // The touch selects the first city under S, 上海市, and puts the letter in the dialog view.
        assertEquals(positionOf(list, "上海市"), list.getSelectedItemPosition());
        assertEquals("S", ((android.widget.TextView) activity.findViewById(R.id.dialog)).getText().toString());
    }

    @Test
    public void searchReturnsADistrictAsAnAreaAndACountyLevelCityAsACity() throws Exception {
        CityListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        EditText edit = (EditText) activity.findViewById(R.id.edit);

        edit.setText("东城");
        // setText filters the list at once, and 东城 matches only 东城区.
        assertEquals(1, list.getAdapter().getCount());
        click(list, 0);
        Intent result = shadowOf(activity).getResultIntent();
        // A district returns under areaname and areaid instead of cityname and cityid.
        assertEquals("东城区", result.getStringExtra("areaname"));
        assertEquals("110101", result.getStringExtra("areaid"));
        // findPidById gives the district's parent id, and findNameById turns that id into 北京市.
        assertEquals("北京市", MyDBHelper.findNameById(activity, MyDBHelper.findPidById(activity, "110101")));

        // A fresh activity is opened, so that the first search and its result do not carry over.
        activity = open();
        list = (ListView) activity.findViewById(R.id.list_view);
        ((EditText) activity.findViewById(R.id.edit)).setText("仙");
        click(list, positionOf(list, "仙桃市"));
        assertEquals("仙桃市", shadowOf(activity).getResultIntent().getStringExtra("cityname"));
        // A county-level city returns under cityname and cityid, like a city.
        assertEquals("429004", shadowOf(activity).getResultIntent().getStringExtra("cityid"));
    }

    @Test
    @Config(shadows = LocatedGeocoder.class)
    public void locatedCityCanBeChosen() throws Exception {
        CityListActivity activity = open();

        // With LocatedGeocoder installed as a shadow, locate supplies a position with its city and
        // address to the screen.
        LocatedGeocoder.locate(38.05, 114.55, "石家庄市", "河北省石家庄市长安区中山东路");
        final Button located = (Button) activity.findViewById(R.id.citylistactivity_bt);
        // The located-city button only counts once it is shown, so the test waits for it.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return located.isShown();
            }
        }, 5000));
        located.performClick();

        assertEquals("石家庄市", shadowOf(activity).getResultIntent().getStringExtra("cityname"));
        // Here cityid is an int extra, while the preferences keep it as the string 130100.
        assertEquals(130100, shadowOf(activity).getResultIntent().getIntExtra("cityid", 0));
        assertEquals("130100", activity.getSharedPreferences("student", 0).getString("cityid", ""));
    }
}
