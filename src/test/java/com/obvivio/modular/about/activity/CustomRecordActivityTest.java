/*
 * Signs a member in, buys goods "2" for them, files two after-sales requests for that order and
 * refuses the later one through the review call, then opens the after-sales screen from the More
 * page and checks each of its tabs. Each tab's list is read through rows(), which uses page() to
 * find the fragment of a given class among the activity's support fragments, waits until its
 * adapter has a row and then collects the row texts. The server calls must come before the screen
 * opens: the review call picks the last stored request, and the lists only show what the server
 * holds when they load.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.fragment.ShouhouAccestFragment;
import com.obvivio.modular.about.fragment.ShouhouAlreadyFragment;
import com.obvivio.modular.about.fragment.ShouhouWaitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/**
 * J35 (from More): the four after-sales pages: the goods bought with the days left of their 180, the refused, the
 * under-review (with its details) and the passed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRecordActivityTest {

    @Test
    public void showsPurchasesAndRequestsByState() throws Exception {
        String uid = Member.signIn("13700000107");
        String orderId = Member.bought(uid, "2");
        // Each reason files one request against the same order, so two request rows exist; the
        // first, with "漏油", is never reviewed and is the one the details page shows later.
        for (String reason : new String[] {"漏油", "异响"}) {
            Shopper.call("home/app/maintain.html", "userid", uid, "goodsid", "2", "orderid", orderId, "shopid", "石家庄长安救援服务站",
                    "phone", "0311-86001001", "content", reason, "address", "中山东路9号", "newFilePath", "Upload/a.jpg|Upload/b.jpg");
        }
        // The row at index size() - 1 is the latest stored request, so only the second request is
        // refused ("agree" "0" with a reason) and the first keeps its under-review state.
        List<Map<String, Object>> requests = Servers.rows("afterSales");
        Shopper.call("admin/app/maintainReview", "id", (String) requests.get(requests.size() - 1).get("id"), "agree", "0",
                "reason", "照片不清晰");
        CustomRecordActivity screen = (CustomRecordActivity) Member.open(Member.more(), R.id.rl_more_shouhou);

        // Straight after buying, the bought list must show the goods name and the full 180 days
        // left.
        List<String> bought = rows(screen, CustomFragment.class, R.id.lv_custom);
        assertTrue(bought.toString(), bought.contains("机油滤清器LF3000"));
        assertTrue(bought.toString(), bought.contains("剩余时间:180天"));

        // A tab click swaps the shown fragment, so rows() looks the new page up by its fragment
        // class rather than keeping the earlier view.
        screen.findViewById(R.id.tv_shouhouwait).performClick();
        List<String> refused = rows(screen, ShouhouWaitFragment.class, R.id.shouhouwaitlist);
        assertTrue(refused.toString(), refused.contains("未通过"));

        screen.findViewById(R.id.tv_shouhoualready).performClick();
        List<String> underReview = rows(screen, ShouhouAccestFragment.class, R.id.shouhouwaitlist);
        assertTrue(underReview.toString(), underReview.contains("审核中"));
        // getChildAt(0) needs the rows laid out, which the idles inside rows() allow; the first
        // row is the "漏油" request that is still under review.
        ListView list = (ListView) page(screen, ShouhouAccestFragment.class).findViewById(R.id.shouhouwaitlist);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The click only records the intent in the shadow; Drive.launch then starts ShouhouDetails
        // with that intent's extras so its fields can be read.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShouhouDetails.class.getName(), details.getComponent().getClassName());
        ShouhouDetails detail = (ShouhouDetails) Drive.launch(details);
        assertEquals("审核结果:审核中", ((TextView) detail.findViewById(R.id.tv_shenhe)).getText().toString());
        assertEquals("漏油", ((TextView) detail.findViewById(R.id.tv_reson)).getText().toString());

        // No request was ever passed, so the passed page is expected to show its tv_shouhou_wu
        // view once its empty load finishes.
        screen.findViewById(R.id.tv_shouhou_accest).performClick();
        final View passed = page(screen, ShouhouAlreadyFragment.class);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return passed.findViewById(R.id.tv_shouhou_wu).getVisibility() == View.VISIBLE;
            }
        }, 10000));
    }

    /** The texts of the list of the page shown by the fragment of that type, once it has a row. */
    private static List<String> rows(CustomRecordActivity screen, Class<?> type, int listId) throws Exception {
        // The short idle lets the fragment create its view before page() reads it; page() throws
        // an AssertionError when no fragment of that class is attached.
        Drive.idle(100);
        final ListView list = (ListView) page(screen, type).findViewById(listId);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        }, 10000));
        // A second idle after the adapter has rows lets the ListView lay them out before
        // Drive.texts reads them.
        Drive.idle(100);
        return Drive.texts(list);
    }

    private static View page(CustomRecordActivity screen, Class<?> type) {
        // The first fragment that is an instance of the class wins, and its view is returned as
        // is, which is null if the fragment has no view yet.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
