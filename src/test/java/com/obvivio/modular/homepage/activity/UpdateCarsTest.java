/*
 * Walks the edit button through the three states of a user's car list: no cars, only a linked car,
 * and a car the user owns. The first two end in a dialog. The own car opens the edit form, which
 * refuses a blank plate and saves a changed plate and brand while keeping the stored time. When
 * the car is deleted on the server while the form is still open, a second save reports that the
 * car no longer exists. own finds the user's own car among the server's car rows.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J64 editing a car: only my own car, with a plate; the edit is stored and the users who linked it see it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCarsTest {

    @Test
    public void editsOnlyMyOwnCarAndKeepsItsPlate() throws Exception {
        String friend = Member.signIn("13700000703");
        // The friend's car is only used to give the user a linked car, not an owned one.
        Map<String, Object> friendsCar = MycharsTest.ownCar(friend, "13700000703", "沪C11111");
        final String uid = Member.signIn("13700000704");
        Mychars cars = MycharsTest.open(0);
        cars.findViewById(R.id.iv_mychars_bianji).performClick();
        // With no cars at all, editing shows a dialog saying there is nothing to manage.
        assertTrue(Shopper.dialogTexts().contains("您还没有管理的车辆哦"));
        ShadowDialog.getLatestDialog().dismiss();

        // Links the friend's car to the user through the server API, using action "2".
        Shopper.call("home/api/butleredit1", "action", "2", "cheid", (String) friendsCar.get("cheId"), "uid", uid);
        cars = MycharsTest.open(1);
        cars.findViewById(R.id.iv_mychars_bianji).performClick();
        // With only a linked car, editing asks the user to choose a car instead of opening the
        // form.
        assertTrue(Shopper.dialogTexts().contains("请选你要管理的车辆"));
        ShadowDialog.getLatestDialog().dismiss();

        MycharsTest.ownCar(uid, "13700000704", "京A12345");
        cars = MycharsTest.open(2);
        GridView strip = (GridView) cars.findViewById(R.id.gv_horizontascrollview);
        // Item 1 of the strip selects the user's own car, as the plate shown right after confirms.
        strip.performItemClick(strip.getChildAt(1), 1, 1);
        assertEquals("京A12345", MycharsTest.text(cars, R.id.tv_mychars_cphmx));
        cars.findViewById(R.id.iv_mychars_bianji).performClick();
        Intent next = Drive.nextActivity(cars, 1000);
        UpdateCars form = (UpdateCars) Drive.launch(next);
        EditText plate = (EditText) form.findViewById(R.id.addcar_lv_chepai);
        assertEquals("京A12345", plate.getText().toString());
        // A plate of a single space counts as empty, so the form trims it before checking.
        plate.setText(" ");
        form.findViewById(R.id.add_queren).performClick();
        assertTrue(Shopper.dialogTexts().contains("车牌号不能为空"));
        ShadowDialog.getLatestDialog().dismiss();

        plate.setText("京B54321");
        ((EditText) form.findViewById(R.id.et_che_brand)).setText("奥迪");
        form.findViewById(R.id.add_queren).performClick();
        assertNotNull(Owner.waitForDialog("修改车辆成功"));
        assertEquals("京B54321", own(uid).get("plate"));
        assertEquals("奥迪", own(uid).get("brand"));
        // The time was not touched in the form and keeps its stored value.
        assertEquals("2016-05-01", own(uid).get("time"));

        // a car removed meanwhile is not updated, and the form says so
        ShadowDialog.getLatestDialog().dismiss();
        // Deletes the car on the server while the form is still open, so the next save has nothing
        // to update.
        Shopper.call("home/api/butlerdelete", "cheid", (String) own(uid).get("cheId"));
        form.findViewById(R.id.add_queren).performClick();
        assertNotNull(Owner.waitForDialog("没有这辆车"));
    }

    /**
     * A car with realid "-1" is one the user owns, while linked cars carry the owner's cheId
     * there; returns null when the user owns none.
     */
    static Map<String, Object> own(String uid) {
        for (Map<String, Object> car : MycharsTest.cars(uid)) {
            if ("-1".equals(car.get("realid"))) {
                return car;
            }
        }
        return null;
    }
}
