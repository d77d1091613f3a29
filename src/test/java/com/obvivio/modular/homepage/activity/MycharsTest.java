/*
 * Tests the my-cars screen against the cars kept on the stub server. ownCar adds a car through the
 * site's car-edit call with action "1" and returns the user's first car row. cars filters the
 * server's cars table by user id. open launches the screen and waits until its list has the
 * expected size and, when the list is not empty, a plate is shown. The test gives the user a
 * friend's car as well, then checks the details and the QR dialog, and finally deletes the
 * selected car and the last car.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.diaog.ErweimaDiaog;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J61 my cars: the list with the details of the selected car, its QR image, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class MycharsTest {

    /** The user's own car, added on the site as the add-car screen does; returns its row. */
    static Map<String, Object> ownCar(String uid, String phone, String plate) throws Exception {
        Shopper.call("home/api/butleredit1", "action", "1", "uid", uid, "phone", phone, "brand", "大众", "plate", plate,
                "time", "2016-05-01", "colour", "白色", "engine", "EA211", "chariotest", "LSVAU2180N2183294",
                "displacement", "1.4T", "mileage", "60000", "maintenance", "2026-08-01", "verification", "2027-05-01",
                "insurance", "2026-12-01");
        // Returns the user's first car row, which is the car just added only when the user owned
        // none before.
        return cars(uid).get(0);
    }

    /** The cars the server keeps for the user. */
    static List<Map<String, Object>> cars(String uid) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : Servers.rows("cars")) {
            // Rows are matched on "userid"; a row without one is skipped, because equals with null
            // is false.
            if (uid.equals(row.get("userid"))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Opens my cars and waits for the list to arrive. */
    static Mychars open(final int count) throws Exception {
        final Mychars screen = (Mychars) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), Mychars.class));
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of zero skips the plate check, since an empty list shows no plate; the
                // wait lasts up to 10000 ms.
                return screen.list.size() == count && (count == 0 || text(screen, R.id.tv_mychars_cphmx).length() > 0);
            }
        }, 10000));
        Drive.idle(300);
        return screen;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button with that text in the dialog shown last. */
    static void tapInDialog(String text) {
        // tap returns false when no view in the dialog shows that text, which fails the test
        // instead of tapping nothing.
        assertTrue(Shopper.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void showsMyCarAndItsQrThenDeletesTheSelectedCarAndTheLastOne() throws Exception {
        String friend = Member.signIn("13700000707");
        Map<String, Object> friendsCar = ownCar(friend, "13700000707", "沪C22222");
        final String uid = Member.signIn("13700000701");
        ownCar(uid, "13700000701", "京A12345");
        // The car-edit call with action "2" and the friend's car id gives the user a second car,
        // so the screen must list two.
        Shopper.call("home/api/butleredit1", "action", "2", "cheid", (String) friendsCar.get("cheId"), "uid", uid);
        final Mychars screen = open(2);
        assertEquals("大众", text(screen, R.id.tv_mychars_pinpaix));
        // The first list entry is selected on opening; the plate is read from the list because the
        // order of the two cars is not fixed by the test.
        assertEquals(screen.list.get(0).getPlate(), text(screen, R.id.tv_mychars_cphmx));
        assertEquals("车架号：LSVAU2180N2183294", text(screen, R.id.tv_mychars_cjh));
        assertEquals("2026-08-01", text(screen, R.id.tv_mychars_xcbysjx));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_erweima).getVisibility());
        screen.findViewById(R.id.iv_erweima).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErweimaDiaog);
        ShadowDialog.getLatestDialog().dismiss();

        // Keeps the first car's plate, because the second car is deleted next and the first must
        // remain.
        final String kept = screen.list.get(0).getPlate();
        GridView row = (GridView) screen.findViewById(R.id.gv_horizontascrollview);
        // Selecting grid item 1 makes the second car current, so the delete acts on it.
        row.performItemClick(row.getChildAt(1), 1, 1);
        assertEquals(screen.list.get(1).getPlate(), text(screen, R.id.tv_mychars_cphmx));
        screen.findViewById(R.id.ll_mychars_shanchu).performClick();
        tapInDialog("确定");
        // The delete counts as done only when the server, the list and the shown plate all agree
        // on the one car left.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cars(uid).size() == 1 && screen.list.size() == 1 && kept.equals(text(screen, R.id.tv_mychars_cphmx));
            }
        }, 10000));
        assertEquals(kept, cars(uid).get(0).get("plate"));

        screen.findViewById(R.id.ll_mychars_shanchu).performClick();
        // Deleting asks for confirmation before anything is removed.
        assertTrue(Shopper.dialogTexts().contains("您确定要删除吗？"));
        tapInDialog("确定");
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cars(uid).isEmpty() && screen.list.isEmpty() && text(screen, R.id.tv_mychars_cphmx).isEmpty();
            }
        }, 10000));
        // With no cars left, the QR image is hidden, and deleting again only shows a toast.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_erweima).getVisibility());
        screen.findViewById(R.id.ll_mychars_shanchu).performClick();
        assertEquals("没有车辆可删除", ShadowToast.getTextOfLatestToast());
    }
}
