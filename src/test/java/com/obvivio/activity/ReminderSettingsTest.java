/*
 * Each test logs in a new owner, adds a car with fixed mileage and reminder dates, switches to the
 * mine tab and opens one reminder row. It then checks the date the row's screen loads for that
 * car. The maintenance test also steps through the form's validation toasts in order, then reads
 * the saved row back from the journeys table of Servers.
 */
package com.obvivio.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Servers;

/** The reminder settings of the mine tab (J68-J70). */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {

    @Test
    public void maintenanceReminderNeedsBothMileagesAndSavesThem() throws Exception {
        Activity care = open("13600000940", R.id.ll_baoyang);
        View button = care.findViewById(R.id.btn_confirm);

        assertEquals("2030-01-15", Owner.waitForText(care.getWindow().getDecorView(), R.id.tv_next_time, "2030-01-15"));
        // Validation runs field by field. With both fields empty the current-mileage message comes
        // first, so each field is filled only after its own toast has been seen.
        assertEquals("请输入当前里程", Owner.toastAfterClick(button));
        ((EditText) care.findViewById(R.id.tv_danqian)).setText("23000");
        assertEquals("请输间隔里程", Owner.toastAfterClick(button));
        ((EditText) care.findViewById(R.id.et_jiange)).setText("5000");
        assertEquals("设置成功！", Owner.toastAfterClick(button));
        Map<String, Object> saved = null;
        // The loop keeps the last journeys row in table order whose tel matches this owner. If
        // there is none, saved stays null and the checks below fail.
        for (Map<String, Object> row : Servers.rows("journeys")) {
            if ("13600000940".equals(row.get("tel"))) {
                saved = row;
            }
        }
        // The comparisons use Double values, 23000.0 and 5000.0, so the row must hold the typed
        // mileages as numbers, not as the strings entered.
        assertEquals(23000.0, saved.get("journey"));
        assertEquals(5000.0, saved.get("baoyang"));
    }

    @Test
    public void insuranceReminderShowsTheCarsDate() throws Exception {
        Activity insurance = open("13600000941", R.id.ll_baoxian);
        assertEquals("2028-06-30", Owner.waitForText(insurance.getWindow().getDecorView(), R.id.et_insurance, "2028-06-30"));
    }

    @Test
    public void inspectionReminderShowsTheCarsDate() throws Exception {
        Activity inspection = open("13600000942", R.id.ll_nianshen);
        assertEquals("2029-03-01", Owner.waitForText(inspection.getWindow().getDecorView(), R.id.et_year, "2029-03-01"));
    }

    /** Logs in with a car and opens the mine tab's row. */
    private static Activity open(String phone, int row) throws Exception {
        Owner owner = new Owner(phone);
        Activity main = owner.logIn();
        // The plate takes the phone's digits from index 6 on: 13600000940 gives 川A00940, so each
        // test's car has its own plate. The three dates are the maintenance, inspection and
        // insurance dates that the three tests read back.
        owner.addCar("大众", "川A" + phone.substring(6), "23000", "2030-01-15", "2029-03-01", "2028-06-30");
        main.findViewById(R.id.main_rb_ask).performClick();
        // The short idle lets the tab switch take effect before the row is looked up and clicked.
        Drive.idle(200);
        return Member.open(main, row);
    }
}
