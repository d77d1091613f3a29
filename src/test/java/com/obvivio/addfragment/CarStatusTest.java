/*
 * Drives the car-status screen opened from the home tab, for owners with and without a bound
 * device, through its owner, condition, record and diagnosis tabs. Server state is prepared before
 * the screen opens, by direct HTTP calls. Results are read from the views and from the obdDevices
 * table of Servers. faultCheck serves three tests, so each of them only sets up the binding or
 * fault before calling it.
 */
package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Servers;

/** The car-status screen (J14-J17), reached from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class CarStatusTest {

    @Test
    public void ownerTabShowsTheOwnerAndLiveDataAndSetsTheDrivingMode() throws Exception {
        Owner owner = new Owner("13600000920");
        owner.bind("DEV-920");
        Activity status = Member.open(owner.logIn(), R.id.rl_homepage_carstatus);
        View screen = status.getWindow().getDecorView();

        // The patterns decide when each wait ends. "[1-9]\\d*" rejects 0 and leading zeros, so the
        // speed and voltage waits end only on a positive reading. The fault-code count must
        // instead end at "0".
        assertEquals("手机：13600000920", Owner.waitForText(screen, R.id.chistory_tv_userphone, "手机：\\d+"));
        assertTrue(Owner.waitForText(screen, R.id.tv_zhuansu, "[1-9]\\d*r/min").endsWith("r/min"));
        assertTrue(Owner.waitForText(screen, R.id.tv_guiya, "[1-9]\\d*").matches("\\d+"));
        assertEquals("0", Owner.waitForText(screen, R.id.tv_guzhangma, "\\d+"));
        // The toast only confirms the request. The stored device row is then checked to hold mode
        // "3" for this button.
        assertEquals("模式设置成功", Owner.toastAfterClick(status.findViewById(R.id.ibtn_yundong)));
        assertEquals("3", device("DEV-920").get("mode"));
    }

    @Test
    public void drivingModeIsRefusedWithoutABoundDevice() throws Exception {
        Activity status = Member.open(new Owner("13600000921").logIn(), R.id.rl_homepage_carstatus);
        // Without a binding the screen opens a bind prompt. It is dismissed before the mode button
        // is tapped.
        Owner.waitForDialog("是否去绑定设备").dismiss();

        assertEquals("没有绑定设备，不能修改模式！", Owner.toastAfterClick(status.findViewById(R.id.ibtn_chaozai)));
    }

    @Test
    public void recordTabsListTheOwnersRescuesAndRecommendations() throws Exception {
        Owner owner = new Owner("13600000922");
        Activity main = owner.logIn();
        // The rescue request is posted before the screen opens, so the records tab has exactly one
        // entry to load.
        Drive.post("http://www.carapp.example/index.php/Home/app/addrescue", null, null, "uid", owner.userId(),
                "plate", "川A00922", "address", "成都市武侯区", "userposition", "104.06,30.65", "telephone", owner.phone,
                "reason", "爆胎", "service", "1", "phone", owner.phone);
        Activity status = Member.open(main, R.id.rl_homepage_carstatus);
        status.findViewById(R.id.tv_curmorjyjl).performClick();

        TextView empty = (TextView) status.findViewById(R.id.tv_customerhhistory_wu);
        final ListView list = (ListView) status.findViewById(R.id.lv_customerhhistory);
        // The wait is for any non-empty adapter, and the test then asserts exactly one row, so a
        // doubled load fails instead of being waited through.
        Drive.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());

        // 历史推荐, the sixth tab, 历史推荐 again: each load shows the one recommendation once
        Drive.post("http://www.carapp.example/index.php/home/app/userrecommend.html", null, null, "action", "1",
                "uid", owner.userId(), "name", "李师傅", "phone", "13922223333", "province", "130000000",
                "city", "130100000", "district", "130102000", "address", "建设北大街8号");
        // loads is a one-element array so the anonymous observer can increment it and the lambdas
        // can read it. The observer is registered only on the first pass, while loads is 0, so all
        // three taps are counted on the adapter present at that time.
        final int[] loads = {0};
        for (int tab : new int[] {R.id.tv_curmorlstj, R.id.tv_curmor_blacklist, R.id.tv_curmorlstj}) {
            status.findViewById(tab).performClick();
            if (loads[0] == 0) {
                list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        loads[0]++;
                    }
                });
            }
            // Each pass waits for a change notice newer than its tap, then expects one row. The
            // recommendation tab is visited twice, so rows added on top of the earlier load would
            // show 2.
            final int before = loads[0];
            assertTrue(Drive.until(() -> loads[0] > before, 10000));
            assertEquals(1, list.getAdapter().getCount());
        }
    }

    @Test
    public void conditionTabShowsTheDevicesReadings() throws Exception {
        Owner owner = new Owner("13600000923");
        owner.bind("DEV-923");
        Activity status = Member.open(owner.logIn(), R.id.rl_homepage_carstatus);
        status.findViewById(R.id.main_rb_kapop).performClick();
        View screen = status.getWindow().getDecorView();

        assertTrue(Owner.waitForText(screen, R.id.tv_circlespeed, "[1-9]\\d*r/min").endsWith("r/min"));
        assertTrue(((TextView) status.findViewById(R.id.tv_temp)).getText().toString().matches("\\d+℃"));
        assertTrue(((TextView) status.findViewById(R.id.tv_oil)).getText().toString().matches("\\d+mL"));
        assertEquals("0", Owner.waitForText(screen, R.id.tv_guzhangma, "\\d+"));
    }

    @Test
    public void faultCheckFindsNoFault() throws Exception {
        Owner owner = new Owner("13600000924");
        owner.bind("DEV-924");
        assertEquals("恭喜您，您的车辆未发现故障，请您放心行驶", faultCheck(owner));
    }

    @Test
    public void faultCheckFindsTheFaultTheDeviceReported() throws Exception {
        Owner owner = new Owner("13600000925");
        owner.bind("DEV-925");
        // A fault is recorded for DEV-925 before the check runs, so the diagnosis tab is expected
        // to report a fault instead of the all-clear message.
        Owner.get("http://obd.carapp.example:10001/device/dtc?device=DEV-925&err_code=P0217&err_desc=%E5%8F%91%E5%8A%A8%E6%9C%BA%E8%BF%87%E7%83%AD");
        assertEquals("发现故障，请前往服务站检修", faultCheck(owner));
    }

    @Test
    public void faultCheckOfABindingWithoutADeviceIsAServerError() throws Exception {
        Owner owner = new Owner("13600000926");
        // This binding is made from the phone and a freshly issued pin only, with no device
        // number. The check is then expected to show the server-error text.
        Owner.get("http://tt.carapp.example:8088/OBD/Addobd.ashx?tel=13600000926&pin=" + Owner.issuePin());
        assertEquals("服务器异常", faultCheck(owner));
    }

    /** Runs the fault check of the diagnosis tab to its end; returns the result it shows. */
    private static String faultCheck(Owner owner) throws Exception {
        // faultCheck logs the owner in itself, so callers must create the binding and any fault
        // before calling it.
        final Activity status = Member.open(owner.logIn(), R.id.rl_homepage_carstatus);
        status.findViewById(R.id.main_rb_rescue).performClick();
        // The result view is looked up again on each poll and may still be null until the tab's
        // view exists. The 20000 bound is twice the other waits.
        Drive.until(() -> status.findViewById(R.id.fragment_tv_cardata2) != null
                && status.findViewById(R.id.fragment_tv_cardata2).getVisibility() == View.VISIBLE, 20000);
        return ((TextView) status.findViewById(R.id.fragment_tv_cardata2)).getText().toString();
    }

    /**
     * Returns the first obdDevices row whose id equals number. With no match it throws an
     * AssertionError that names the number.
     */
    private static Map<String, Object> device(String number) {
        for (Map<String, Object> row : Servers.rows("obdDevices")) {
            if (number.equals(row.get("id"))) {
                return row;
            }
        }
        throw new AssertionError("no device " + number);
    }
}
