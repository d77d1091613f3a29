/*
 * Checks the my-car screen's tabs (device binding, reminders, car info and fuel) for owners with
 * and without a binding or a car. A binding is made either through the screen's own form or by
 * Owner.bind. Results are checked in the views and in the obdBindings table of Servers. Reminder
 * dates come from day, relative to the current date, so the expected countdowns are the same on
 * any run day.
 */
package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubserver.Servers;

/** The my-car screen's tabs (J10-J13), reached from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MyDearcarTest {

    @Test
    public void bindsADeviceFromTheHomePromptOnceItsFourFieldsAreFilled() throws Exception {
        Owner owner = new Owner("13600000910");
        Activity main = owner.logIn();
        // A new owner has no binding, so the home tab shows the bind prompt. Its confirm button
        // starts the my-car screen, which the test launches itself from the captured intent.
        Owner.waitForDialog("是否去绑定设备").findViewById(R.id.bt_toopromptdiaog_quedding).performClick();
        Activity car = Drive.launch(Drive.nextActivity(main, 5000));
        TextView bind = (TextView) car.findViewById(R.id.btn_bangding);

        // Each tap with a field still empty gives that field's toast, in the order SIM, installer,
        // PIN, device number. So the fields are filled one at a time to reach the next check.
        assertEquals("SIM为空", Owner.toastAfterClick(bind));
        ((EditText) car.findViewById(R.id.et_sim)).setText("13912345678");
        assertEquals("安装人员为空", Owner.toastAfterClick(bind));
        ((EditText) car.findViewById(R.id.et_anzhuang)).setText("王师傅");
        assertEquals("PIN码为空", Owner.toastAfterClick(bind));
        car.findViewById(R.id.btn_getpin).performClick();
        // The pin is not typed but fetched with the get-pin button. The digits shown are kept and
        // later compared with the stored binding.
        String pin = Owner.waitForText(car.getWindow().getDecorView(), R.id.tv_pin, "\\d+");
        assertEquals("设备号为空", Owner.toastAfterClick(bind));
        ((EditText) car.findViewById(R.id.et_equipment)).setText("DEV-910");
        // After the success toast, the binding row is read back to check that all four values
        // reached it.
        assertEquals("pin已经保存", Owner.toastAfterClick(bind));

        Map<String, Object> binding = binding("13600000910");
        assertEquals("DEV-910", binding.get("shebei"));
        assertEquals(pin, binding.get("pin"));
        assertEquals("13912345678", binding.get("sim"));
        assertEquals("王师傅", binding.get("anzhuang"));
    }

    @Test
    public void theDeviceTabShowsAnExistingBindingLocked() throws Exception {
        Owner owner = new Owner("13600000911");
        // bind returns the pin it registered, which the device tab must show unchanged.
        String pin = owner.bind("DEV-911");
        Activity car = Member.open(owner.logIn(), R.id.rl_homepage_mycar);
        car.findViewById(R.id.main_rb_shebei).performClick();

        assertEquals("DEV-911", Owner.waitForText(car.getWindow().getDecorView(), R.id.et_equipment, "DEV-911"));
        assertEquals(pin, ((TextView) car.findViewById(R.id.tv_pin)).getText().toString());
        // An existing binding locks the form: the SIM field takes no focus, and the bind and
        // get-pin buttons ignore taps.
        assertFalse(car.findViewById(R.id.et_sim).isFocusable());
        assertFalse(car.findViewById(R.id.btn_bangding).isClickable());
        assertFalse(car.findViewById(R.id.btn_getpin).isClickable());
    }

    @Test
    public void theReminderTabCountsTheDaysToEachDate() throws Exception {
        Owner owner = new Owner("13600000912");
        Activity main = owner.logIn();
        // Maintenance is 30 days ahead, inspection one day back and insurance 100 days ahead. The
        // tab is expected to show 30, 已到期 and 100: a past date shows the expired text, not a
        // negative count.
        owner.addCar("大众", "川A12345", "23000", day(30), day(-1), day(100));
        Activity car = Member.open(main, R.id.rl_homepage_mycar);

        assertEquals("23000", Owner.waitForText(car.getWindow().getDecorView(), R.id.tv_mile, "23000"));
        assertEquals("30", ((TextView) car.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("已到期", ((TextView) car.findViewById(R.id.tv_yeartime)).getText().toString());
        assertEquals("100", ((TextView) car.findViewById(R.id.tv_insurancetime)).getText().toString());
    }

    @Test
    public void theCarInfoTabShowsTheCar() throws Exception {
        Owner owner = new Owner("13600000913");
        Activity main = owner.logIn();
        owner.addCar("丰田", "川A54321", "8000", day(10), day(10), day(10));
        Activity car = Member.open(main, R.id.rl_homepage_mycar);
        car.findViewById(R.id.main_rb_carinfo).performClick();

        assertEquals("丰田", Owner.waitForText(car.getWindow().getDecorView(), R.id.tv_pinpai, "丰田"));
        assertEquals("川A54321", ((TextView) car.findViewById(R.id.tv_chepai)).getText().toString());
        // Displacement and monitor number are not among the addCar arguments. These assertions fix
        // the values the car record holds for them.
        assertEquals("1.6L", ((TextView) car.findViewById(R.id.tv_pail)).getText().toString());
        assertEquals("E12345", ((TextView) car.findViewById(R.id.tv_monitornum)).getText().toString());
    }

    @Test
    public void theFuelTabShowsTheFuelTheDeviceReports() throws Exception {
        Owner owner = new Owner("13600000914");
        owner.bind("DEV-914");
        Activity car = Member.open(owner.logIn(), R.id.rl_homepage_mycar);
        car.findViewById(R.id.main_rb_youhao).performClick();

        String fuel = Owner.waitForText(car.getWindow().getDecorView(), R.id.tv_fireoil, "[1-9]\\d*ml");
        // The pattern requires a positive millilitre reading, and the parsed number must not
        // exceed 45000. The shown text is the failure message, so a failing run reports it.
        assertTrue(fuel, Integer.parseInt(fuel.replace("ml", "")) <= 45000);
    }

    @Test
    public void theFuelTabSaysWhenNoDeviceIsBound() throws Exception {
        Activity car = Member.open(new Owner("13600000915").logIn(), R.id.rl_homepage_mycar);

        // Without a binding, tapping the fuel tab gives a toast instead of a reading.
        assertEquals("暂未绑定obd设备", Owner.toastAfterClick(car.findViewById(R.id.main_rb_youhao)));
    }

    /**
     * Returns the first obdBindings row whose tel matches. With no match, assertNotNull on null
     * always fails with the phone in its message, so the return after it is never reached.
     */
    private static Map<String, Object> binding(String tel) {
        for (Map<String, Object> row : Servers.rows("obdBindings")) {
            if (tel.equals(row.get("tel"))) {
                return row;
            }
        }
        assertNotNull("no binding for " + tel, null);
        return null;
    }

    /** The date days from today, as the car screens enter dates. */
    static String day(int days) {
        // 86400000L is the number of milliseconds in a day, and the L makes the product a long. As
        // an int, 30 * 86400000 = 2,592,000,000 would exceed 2,147,483,647 and overflow. day(0) is
        // today, formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }
}
