/*
 * Robolectric tests of the service-station screen against stub servers that stay up for the whole
 * class. Each test opens ServiceStationActivity, reads the station list through stations() and
 * changes filters through pick(). pick() clicks a filter tab, chooses a row in its popup and waits
 * until the list adapter reports a data change. setUp clears the static star and tags filters
 * first, because they outlive a screen and would otherwise carry one test's choice into the next.
 * Station names are compared as each entity's remark, not as view text.
 */
package com.obvivio.modular.rescue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.Drive;
import com.obvivio.Owner;
import com.obvivio.activity.ServiceStationActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.modular.rescue.fragment.Activity.RescueFragment_item;
import com.obvivio.modular.rescue.fragment.Entity.RescueFragment_Entity;
import com.obvivio.view.cityselect.CityListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J21: finding service stations by area, star and service type; the city picker (J22) on the way. */
@RunWith(RobolectricTestRunner.class)
public class RescueFragmentTest {

    @BeforeClass
    public static void startServers() {
        // Runs once before all tests, so every test shares the same stub servers and their rows;
        // rows written by one test can still be there in the next, which is why the rating test
        // counts earlier ratings first.
        Servers.start();
    }

    @Before
    public void setUp() {
        // the filters are static: a new screen starts from the last choice, so each test starts unfiltered
        RescueFragment.star = null;
        RescueFragment.tags = null;
    }

    private static ServiceStationActivity open() throws Exception {
        // setup() takes the activity through create, start and resume; the idle call that follows
        // lets work the screen queued on start run before any view is read.
        ServiceStationActivity activity = Robolectric.buildActivity(ServiceStationActivity.class).setup().get();
        Drive.idle(100);
        return activity;
    }

    /** The station names the list shows (once the first reply is in). */
    private static List<String> stations(final View root) throws Exception {
        final ListView list = (ListView) root.findViewById(R.id.rf_item_lv);
        // The wait ends either when the adapter has rows or when order_tv is shown, which the
        // tests read as the empty-list message. A filter that matches nothing therefore yields an
        // empty list instead of failing this assertTrue.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0 || root.findViewById(R.id.order_tv).isShown();
            }
        }, 5000));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast requires the adapter to hold RescueFragment_Entity items; their remark
            // holds the station name that the assertions compare.
            names.add(((RescueFragment_Entity) list.getAdapter().getItem(i)).getRemark());
        }
        return names;
    }

    /** Opens the drop-down of a filter tab, picks the item at position and waits for the new list. */
    private static void pick(View root, int tab, int position) throws Exception {
        root.findViewById(tab).performClick();
        // getLatestPopupWindow returns the popup the application showed most recently, so the tab
        // click must already have shown the drop-down when this line runs.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView().findViewById(R.id.spiner_listview);
        // The row view is taken from the popup's own adapter at the same position, and the
        // position is passed as the id too; position 0 is the first entry, and in the area list
        // the districts follow it.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // A one-element array lets the anonymous observer set a flag that the polling callable can
        // read, since captured locals must be final.
        final boolean[] changed = new boolean[1];
        DataSetObserver reply = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        ListAdapter stations = ((ListView) root.findViewById(R.id.rf_item_lv)).getAdapter();
        // The observer is registered after the click, so only a change that arrives later sets the
        // flag; a change fired during the click itself would be missed and the wait would fail.
        stations.registerDataSetObserver(reply);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changed[0];
            }
        }, 5000));
        // Removed so that later picks on the same adapter are not seen by an observer whose wait
        // is already over.
        stations.unregisterDataSetObserver(reply);
    }

    @Test
    public void stationsOfTheDefaultCityNarrowByStarAndServiceTypeDownToNone() throws Exception {
        // R.id.line is the root that the helpers search for the list, the filter tabs and their
        // labels.
        View root = open().findViewById(R.id.line);

        // With no filter the default city has three stations; the second stations() call returns
        // at once because rows are already present.
        assertEquals(3, stations(root).size());
        assertTrue(stations(root).contains("石家庄长安救援服务站"));

        // Star position 4 puts 四星 in the label and leaves one station, and order_tv must stay
        // hidden while rows are shown.
        pick(root, R.id.xingji, 4);
        assertEquals("四星", ((TextView) root.findViewById(R.id.tv_xingxing)).getText().toString());
        assertEquals("[石家庄桥西汽修救援站]", stations(root).toString());
        assertTrue(!root.findViewById(R.id.order_tv).isShown());

        // 轮胎更换 is the fourth service type; the four-star station does not offer it
        pick(root, R.id.fenlei, 4);
        assertEquals("轮胎更换", ((TextView) root.findViewById(R.id.tv_fuwu)).getText().toString());
        // The star choice is still in force when the service type is picked, so both apply and no
        // station matches, which shows 暂无数据.
        assertEquals(0, stations(root).size());
        assertTrue(root.findViewById(R.id.order_tv).isShown());
        assertEquals("暂无数据", ((TextView) root.findViewById(R.id.order_tv)).getText().toString());

        pick(root, R.id.xingji, 0);
        // After star position 0 the list shows a station that the four-star filter had excluded,
        // while 轮胎更换 still narrows it to one.
        assertEquals("[石家庄裕华拖车服务站]", stations(root).toString());
    }

    @Test
    public void aCityMissingFromTheRegionTablesFallsBackToTheDefaultCity() throws Exception {
        // 杭州市 is not in province_data.xml: its stations and districts are 石家庄市's
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit()
                .putString("city", "杭州市").commit();
        // The city is written to the student preferences before the screen opens, so it is read on
        // start. Three stations and 长安区 as the first district are the default city's.
        View root = open().findViewById(R.id.line);
        assertEquals(3, stations(root).size());
        pick(root, R.id.quyue, 1);
        assertEquals("长安区", ((TextView) root.findViewById(R.id.tv_diqu)).getText().toString());
    }

    @Test
    public void pickedCityRequeriesItsStationsAndItsDistricts() throws Exception {
        ServiceStationActivity activity = open();
        View root = activity.findViewById(R.id.line);
        // Waits for the first list, so the city click lands on a loaded screen.
        stations(root);

        root.findViewById(R.id.rescuefragmen_diqu).performClick();
        // The click must start CityListActivity for a result. The test then builds the picker
        // itself and hands its result intent back, because Robolectric only records the started
        // activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), request.getComponent().getClassName());
        CityListActivity picker = Robolectric.buildActivity(CityListActivity.class, request).setup().get();
        GridView hot = (GridView) picker.findViewById(R.id.citylist_gvfsv_hotcity);
        // Hot city 0 is picked; the assertions below expect it to be 北京市.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        // receiveResult delivers RESULT_OK and the picker's intent to the screen, as
        // onActivityResult would; after this the label, the list and the districts change.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals("北京市", ((TextView) root.findViewById(R.id.rescuefragmen_diqu)).getText().toString());
        assertEquals("[北京朝阳道路救援站]", stations(root).toString());
        // the area drop-down now lists 北京市's districts after 全部: 东城区, 西城区, 朝阳区
        pick(root, R.id.quyue, 1);
        assertEquals("东城区", ((TextView) root.findViewById(R.id.tv_diqu)).getText().toString());
        // Position 1 is 东城区, which has no station; position 3 is 朝阳区, whose one station comes
        // back.
        assertEquals(0, stations(root).size());
        pick(root, R.id.quyue, 3);
        assertEquals("[北京朝阳道路救援站]", stations(root).toString());
    }

    @Test
    public void stationDetailsShowDistanceServicesAndRatingsAPageAtATime() throws Exception {
        // twelve rated rescues of station 1, as users leave them after a rescue (J51), by a member of its own;
        // other tests may have rated the station before
        Drive.post(URL.registerr, null, null, "phone", "13900000901", "password", "pw13900000901");
        String uid = new Owner("13900000901").userId();
        // Counted before the new ratings because the stub servers keep rows from other tests; the
        // final count adds this number.
        int earlier = ratings("1");
        // Twelve rescues for service 1, each with a plate ending in its own number, so that each
        // rating text can be told apart.
        for (int i = 1; i <= 12; i++) {
            Drive.post(URL.addrescue, null, null, "uid", uid, "plate", "冀A0000" + i, "address", "中山东路",
                    "userposition", "38.05,114.55", "telephone", "13900000901", "reason", "爆胎", "service", "1",
                    "phone", "0311-86001001");
        }
        // Each rescue of this member gets status 2, a rating text made from its plate and score 4;
        // rescues of other users are left as they are.
        for (java.util.Map<String, Object> rescue : Servers.rows("rescues")) {
            if (uid.equals(rescue.get("uid"))) {
                Drive.post(URL.updaterescue, null, null, "id", rescue.get("id").toString(), "status", "2",
                        "pingjia", "评价" + rescue.get("plate"), "score", "4");
            }
        }
        // zuobiao1 holds the device position as longitude then latitude, the reverse of the
        // userposition order above; the expected 1.11Km depends on this value.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit()
                .putString("zuobiao1", "114.55,38.06").commit();
        ServiceStationActivity list = open();
        View root = list.findViewById(R.id.line);
        // The position is looked up by name, since the list order comes from the server's reply.
        int position = stations(root).indexOf("石家庄长安救援服务站");
        ListView stationList = (ListView) root.findViewById(R.id.rf_item_lv);
        // No row view is passed, only the position and id; the activity it starts must carry
        // station id 1.
        stationList.performItemClick(null, position, position);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("id"));
        final RescueFragment_item details = Robolectric.buildActivity(RescueFragment_item.class, next).setup().get();
        final TextView name = (TextView) details.findViewById(R.id.rf_aty_it_name);
        // The wait ends once the tags label has text, which is read as the details having loaded.
        // Its result is not asserted, so a timeout shows up as failing field checks.
        Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.rf_lift_tags)).length() > 0;
            }
        }, 5000);
        assertEquals("石家庄长安救援服务站", name.getText().toString());
        assertEquals("1.11Km", ((TextView) details.findViewById(R.id.rf_aty_it_juli)).getText().toString());
        // The expected tags are joined by two spaces.
        assertEquals("道路救援  拖车服务  搭电服务", ((TextView) details.findViewById(R.id.rf_lift_tags)).getText().toString());

        // The click on rf_aty_it_rl_you should show the ratings, whose rows are added as children
        // of rf_reight_list.
        details.findViewById(R.id.rf_aty_it_rl_you).performClick();
        Drive.idle(100);
        final android.widget.LinearLayout comments = (android.widget.LinearLayout) details.findViewById(R.id.rf_reight_list);
        Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getChildCount() > 0;
            }
        }, 5000);
        // The first page holds ten ratings, although at least twelve exist.
        assertEquals(10, comments.getChildCount());
        // onFooterLoad is called directly, as a pull at the foot of the ratings would call it, to
        // load the next page.
        details.onFooterLoad((AbPullToRefreshView) details.findViewById(R.id.rf_it_rg_pullToRefreshView));
        Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getChildCount() > 10;
            }
        }, 5000);
        // After the second page every rating is shown: the twelve from this test plus those
        // counted before.
        assertEquals(12 + earlier, comments.getChildCount());
        // The assertion expects newest first: this test's twelve ratings fill children 0 to 11, so
        // child 11 is the rating of the first plate.
        assertEquals("评价冀A00001", ((TextView) comments.getChildAt(11).findViewById(R.id.rf_comment_content)).getText().toString());
    }

    /** How many rescues of the station have been rated. */
    private static int ratings(String station) {
        int rated = 0;
        for (java.util.Map<String, Object> rescue : Servers.rows("rescues")) {
            // A row counts as rated unless both pingjia and score are empty strings; rows of other
            // stations are skipped through the service field.
            if (station.equals(rescue.get("service")) && !("".equals(rescue.get("pingjia")) && "".equals(rescue.get("score")))) {
                rated++;
            }
        }
        return rated;
    }
}
