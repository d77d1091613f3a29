/*
 * Creates an author and two posts through Shopper.call, the second with typeid 26. It then hosts
 * the community tab fragment in a bare FragmentActivity and taps between its three list buttons.
 * tapAndCount taps a button, waits until the list's adapter reports a change or is replaced, then
 * counts the rows that hold a title, so a missing or doubled post shows up. The sequence revisits
 * the rescue and video lists to check that switching back neither doubles rows nor keeps old ones.
 * It ends by tapping the video row and checking the intent that starts.
 */
package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obvivio.CarSchoolPosts;
import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.CarSchool_Help_Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J78: the community tab's 交流, 救援 and 视频 lists, each row opening its page. */
@RunWith(RobolectricTestRunner.class)
public class NewNewsFragmentTest {

    /** Taps the tab button and idles until its list has arrived; returns how many rows show the title. */
    private static int tapAndCount(NewNewsFragment tab, int button, String title) throws Exception {
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_news);
        tab.getView().findViewById(button).performClick();
        // the reply either notifies the tab's adapter or sets new ones
        final boolean[] arrived = {false};
        // The adapter in place right after the tap is watched. If the reply installs a new adapter
        // instead of notifying this one, the reference comparison in the wait ends it.
        final ListAdapter tapped = list.getAdapter();
        tapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                arrived[0] = true;
            }
        });
        // If neither a change notice nor a new adapter arrives, the wait reaches its bound and the
        // assertion fails.
        assertTrue(Drive.until(() -> arrived[0] || list.getAdapter() != tapped, 10000));
        ListAdapter adapter = list.getAdapter();
        int count = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built with getView and a null convertView, so each is inflated fresh. The
            // count does not depend on which rows are on screen.
            if (Shopper.has(adapter.getView(i, null, list), title)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void switchesBetweenItsThreeListsEachShowingItsPostsOnce() throws Exception {
        String uid = CarSchoolPosts.author("13700001107", "车友小赵");
        Shopper.call("home/app/postInfo", "uid", uid, "d_title", "新车磨合期注意", "d_content", "前三千公里不要高转速。");
        // The test expects this post, with typeid 26, under the rescue button, and the post
        // without a typeid under the exchange button.
        Shopper.call("home/app/postInfo", "uid", uid, "d_title", "救援车半小时就到", "d_content", "服务站很专业。", "typeid", "26");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewNewsFragment tab = new NewNewsFragment();
        // commitNow adds the fragment synchronously, so its view exists for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_news);
        // The exchange list is already loaded before any tap. row gives a negative index when the
        // title is absent.
        assertTrue(CarSchoolPosts.row(list, "新车磨合期注意") >= 0);
        assertEquals(1, tapAndCount(tab, R.id.tv_communicate, "新车磨合期注意"));

        assertEquals(1, tapAndCount(tab, R.id.tv_rescue, "救援车半小时就到"));
        // After switching, the exchange post must be gone from the list, so a tab's rows replace
        // the previous tab's rows rather than adding to them.
        assertTrue(!Drive.texts(list).contains("新车磨合期注意"));
        // The video title is not posted by this test; the video list is expected to hold it
        // already.
        assertEquals(1, tapAndCount(tab, R.id.tv_video, "轮胎更换演示"));
        assertEquals(1, tapAndCount(tab, R.id.tv_rescue, "救援车半小时就到"));
        assertEquals(1, tapAndCount(tab, R.id.tv_video, "轮胎更换演示"));

        int row = CarSchoolPosts.row(list, "轮胎更换演示");
        assertTrue(row >= 0);
        // The row index is passed as both position and id. The tap must start CarSchool_Help_Item
        // with the id of the post of that title.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(CarSchool_Help_Item.class.getName(), video.getComponent().getClassName());
        assertEquals(CarSchoolPosts.post("轮胎更换演示").get("id"), video.getStringExtra("id"));
    }
}
