/*
 * Drives the rescue list, the rating screen and the help post screen against stub servers that are
 * started once for the whole class. Each test logs in a phone number no other test uses, so no
 * other test's rows appear in its list. Requests are added by posting straight to the server. Then
 * the screens are opened and their visible row texts, dialogs and stored server rows are checked.
 * rescueOf reads the server's rescues table, and firstRow waits for the list to finish loading
 * before it reads.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J50, J51 and J52: my rescue requests, rating a rescue, sharing one that is done. */
@RunWith(RobolectricTestRunner.class)
public class RescueTableActivityTest {

    /**
     * Runs once before any test, so every test in the class shares the same servers and their
     * tables.
     */
    @BeforeClass
    public static void startServers() {
        Servers.start();
    }

    /**
     * Scans the stub server's rescues table and returns the first row whose uid matches, or null
     * when there is none; callers chain .get on the result, so they need the request to exist
     * already.
     */
    private static Map<String, Object> rescueOf(String uid) {
        for (Map<String, Object> rescue : Servers.rows("rescues")) {
            if (uid.equals(rescue.get("uid"))) {
                return rescue;
            }
        }
        return null;
    }

    private static ActivityController<RescueTableActivity> openList() {
        // setup() runs create, start and resume, so the views and the first load are under way
        // when this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RescueTableActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(RescueTableActivity.class, intent).setup();
    }

    /** The texts of the first row once the list has loaded, or null when it says there are none. */
    private static List<String> firstRow(final RescueTableActivity list) throws Exception {
        // Loading is asynchronous, so the rows cannot be read until the list has either filled or
        // shown its empty label.
        final ListView rows = (ListView) list.findViewById(R.id.lv_recuse_list);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait; if neither comes within the 5000 passed to
                // Drive.until, assertTrue fails the test.
                return rows.getAdapter().getCount() > 0 || list.findViewById(R.id.tv_recuse_wu).isShown();
            }
        }, 5000));
        // Asks the adapter for a fresh view of position 0 with no recycled view, so the texts come
        // from the adapter even if the list has not laid out its children.
        return rows.getAdapter().getCount() == 0 ? null : texts(rows.getAdapter().getView(0, null, rows), new ArrayList<String>());
    }

    /** The texts of the visible TextViews of a row. */
    private static List<String> texts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all of its children, so labels the row
        // hides in some state are left out of the result.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and EditTexts are TextViews too, so their texts are collected as well, in
        // depth-first order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void tapFirstRow(RescueTableActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.lv_recuse_list);
        // Passing a null view with position 0 and id 0 is enough to call the list's item click
        // listener for the first row.
        rows.performItemClick(null, 0, 0);
    }

    @Test
    public void withoutRequestsTheListSaysSo() throws Exception {
        EmergencyRescueActivityTest.logIn("13900000501", null);

        RescueTableActivity list = openList().get();

        // null means the empty label appeared instead of a row.
        assertNull(firstRow(list));
        assertEquals("暂无求救信息", ((TextView) list.findViewById(R.id.tv_recuse_wu)).getText().toString());
        assertEquals("救援列表", ((TextView) list.findViewById(R.id.tv_title_rescue)).getText().toString());
    }

    @Test
    public void requestIsListedThenRatedOnceTheStationAcceptedIt() throws Exception {
        final String uid = EmergencyRescueActivityTest.logIn("13900000502", "冀A50201");
        // Creates the request directly on the server rather than through the request screen.
        Drive.post(URL.addrescue, null, null, "uid", uid, "plate", "冀A50201", "address", "中山东路1号",
                "userposition", "38.04,114.52", "telephone", "13900000502", "reason", "没油了", "service", "1",
                "phone", "0311-86001001");
        ActivityController<RescueTableActivity> controller = openList();
        RescueTableActivity list = controller.get();

        List<String> row = firstRow(list);
        // The row's texts serve as the failure message, so a failing run shows what the row
        // actually held.
        assertTrue(row.toString(), row.contains("石家庄长安救援服务站") && row.contains("未受理"));
        tapFirstRow(list);
        // A request the station has not accepted opens nothing when tapped.
        assertNull(shadowOf(list).getNextStartedActivity());

        // the station accepts the request
        String id = rescueOf(uid).get("id").toString();
        // Status "1" marks the request as accepted, and the row should then read 受理中.
        Drive.post(URL.updaterescue, null, null, "id", id, "status", "1");
        // Pausing and resuming is what makes the list reload; without it the row would keep its
        // old status.
        controller.pause().resume();
        assertTrue(firstRow(list).contains("受理中"));
        tapFirstRow(list);
        // The rating screen is built from the very intent the list started, so it receives the
        // list's extras.
        final RecusePingJiaActivity rating = Robolectric.buildActivity(RecusePingJiaActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("服务站名称：石家庄长安救援服务站", ((TextView) rating.findViewById(R.id.pingjia_id)).getText().toString());
        ((CheckBox) rating.findViewById(R.id.ck_pingjia_4)).setChecked(true);
        // Checking the fourth star also checks the first, so every star up to the chosen one ends
        // up checked.
        assertTrue(((CheckBox) rating.findViewById(R.id.ck_pingjia_1)).isChecked());
        ((EditText) rating.findViewById(R.id.et_pengjia)).setText("来得很快");
        rating.findViewById(R.id.tv_pingjia_fabiao).performClick();

        // Waits both for the server row to reach status "2" and for the success dialog, because
        // the post and the dialog finish asynchronously.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(rescueOf(uid).get("status"))
                        && "评价成功".equals(EmergencyRescueActivityTest.dialogText());
            }
        }, 5000));
        Map<String, Object> rated = rescueOf(uid);
        assertEquals("2", rated.get("status"));
        assertEquals("4", rated.get("score"));
        assertEquals("来得很快", rated.get("pingjia"));

        controller.pause().resume();
        row = firstRow(list);
        // Once rated, the request reads 已完成 and offers sharing; tapping it opens the help post
        // screen.
        assertTrue(row.toString(), row.contains("已完成") && row.contains("救援分享"));
        tapFirstRow(list);
        assertEquals(Help_FaBu.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreIsTheNumberOfStarsLeftChecked() throws Exception {
        final String uid = EmergencyRescueActivityTest.logIn("13900000511", null);
        Drive.post(URL.addrescue, null, null, "uid", uid, "plate", "冀A51101", "address", "中山东路1号",
                "userposition", "38.04,114.52", "telephone", "13900000511", "reason", "打不着火", "service", "1",
                "phone", "0311-86001001");
        // Opens the rating screen directly with the extras it reads; key carries the rescue id,
        // and the other extras carry the details it shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecusePingJiaActivity.class)
                .putExtra("key", rescueOf(uid).get("id").toString()).putExtra("name", "石家庄长安救援服务站")
                .putExtra("address", "中山东路100号").putExtra("time", "2026-12-18 10:00:00").putExtra("url", "");
        RecusePingJiaActivity rating = Robolectric.buildActivity(RecusePingJiaActivity.class, intent).setup().get();

        ((CheckBox) rating.findViewById(R.id.ck_pingjia_5)).setChecked(true);
        ((CheckBox) rating.findViewById(R.id.ck_pingjia_3)).setChecked(false);
        rating.findViewById(R.id.tv_pingjia_fabiao).performClick();

        assertTrue(((CheckBox) rating.findViewById(R.id.ck_pingjia_2)).isChecked());
        assertTrue(!((CheckBox) rating.findViewById(R.id.ck_pingjia_4)).isChecked());
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(rescueOf(uid).get("score"));
            }
        }, 5000));
    }

    @Test
    public void helpPostNeedsTitleContentAndAUserName() throws Exception {
        String uid = EmergencyRescueActivityTest.logIn("13900000521", null);
        // An empty user name is written with commit, so it is on disk before the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit().putString("username", "").commit();
        Help_FaBu post = Robolectric.buildActivity(Help_FaBu.class).setup().get();
        View publish = post.findViewById(R.id.help_fabu__queren);

        ((EditText) post.findViewById(R.id.help_fabu_titel)).setText("高速爆胎");
        // With only a title filled in, the screen refuses to publish and asks for complete
        // content.
        publish.performClick();
        assertEquals("请填写完整内容", EmergencyRescueActivityTest.dialogText());
        ((EditText) post.findViewById(R.id.help_fabu_content)).setText("救援车二十分钟就到了");
        publish.performClick();
        // With title and content filled in but no user name, publishing fails with its own
        // message.
        assertEquals("发布失败,没有用户名", EmergencyRescueActivityTest.dialogText());

        // The same screen publishes after the name is set, so it reads the name from preferences
        // at click time.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit().putString("username", "老王").commit();
        publish.performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发布成功".equals(EmergencyRescueActivityTest.dialogText());
            }
        }, 5000));
        Map<String, Object> stored = null;
        // The loop does not break, so if the uid posted more than once, the last matching row is
        // the one checked.
        for (Map<String, Object> row : Servers.rows("posts")) {
            if (uid.equals(row.get("uid"))) {
                stored = row;
            }
        }
        assertNotNull(stored);
        assertEquals("高速爆胎", stored.get("d_title"));
        // The stored post carries typeid "26" along with its title.
        assertEquals("26", stored.get("typeid"));
    }
}
