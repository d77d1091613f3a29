/*
 * Tests the delivery address form. With all address keys removed it refuses a submit and a station
 * pick; with region codes stored it shows the region, lists that region's stations in an
 * AlertDialog, rejects a short phone number and saves. The save is checked through the screen's
 * result code, the last "addresses" row that Servers holds and the fields written back to
 * preferences. open relaunches the screen so it reads preferences again.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J46: the delivery address form, its checks, the station picker and the save. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrder_useritemTest {

    @Test
    public void checksThenPicksAStationOfTheRegionAndSaves() throws Exception {
        SharedPreferences preferences = Shopper.signIn();
        // Every addressinfodb key is removed so the form starts without name, phone, address,
        // station or region, whatever signIn stored.
        preferences.edit().remove("addressinfodbname").remove("addressinfodbphone").remove("addressinfodbaddress")
                .remove("addressinfodbserviceid").remove("addressinfodbservicename").remove("addressinfodba1")
                .remove("addressinfodba2").remove("addressinfodba3").commit();
        ConfirmOrder_useritem screen = open();

        // Submitting with empty fields only shows the incomplete-information prompt.
        screen.findViewById(R.id.confurnorder_useritem_tijiao).performClick();
        assertTrue(Shopper.dialogTexts().contains("请填写完整信息"));
        screen.findViewById(R.id.confurnorder_useritme_fuwuzhan).performClick();
        // Without a region the station picker does not open; a toast asks for the region first.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

        // the region as the login screen stores it from the member's address
        preferences.edit().putString("addressinfodba1", "130000000").putString("addressinfodba2", "130100000")
                .putString("addressinfodba3", "130102000").commit();
        // The region codes are read when the screen is created, so it is reopened after they are
        // stored.
        screen = open();
        assertEquals("河北省石家庄市长安区", text(screen, R.id.confurnorder_useritem_diqu));
        screen.findViewById(R.id.confurnorder_useritme_fuwuzhan).performClick();
        // The station list comes from the server, so the test waits for a showing AlertDialog
        // whose window contains the lv_upolad list.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
                return picker != null && picker.isShowing() && picker.getWindow().findViewById(R.id.lv_upolad) != null;
            }
        }, 10000));
        ListView stations = (ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.lv_upolad);
        // The stored district 130102000 has exactly one station.
        assertEquals(1, stations.getAdapter().getCount());
        // A row view is built from the adapter and clicked at position 0 with id 0, which runs the
        // list's item click handler.
        stations.performItemClick(stations.getAdapter().getView(0, null, stations), 0, 0);
        assertEquals("石家庄长安救援服务站", text(screen, R.id.confurnorder_useritem_xuanzefuwu));

        ((EditText) screen.findViewById(R.id.confurnorder_useritem_username)).setText("王师傅");
        ((EditText) screen.findViewById(R.id.confurnorder_useritem_photo)).setText("1360000");
        ((EditText) screen.findViewById(R.id.confurnorder_useritem_shouhuodizhi)).setText("中山东路100号");
        screen.findViewById(R.id.confurnorder_useritem_tijiao).performClick();
        // "1360000" has only 7 digits and is rejected; the 11-digit number below passes.
        assertTrue(Shopper.dialogTexts().contains("请输入正确手机号"));

        ((EditText) screen.findViewById(R.id.confurnorder_useritem_photo)).setText("13600000901");
        screen.findViewById(R.id.confurnorder_useritem_tijiao).performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains("收货地址添加成功");
            }
        }, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_promptdiaog_quedding).performClick();

        // Confirming the success prompt sets RESULT_OK for the screen that opened the form.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Map<String, Object> saved = null;
        // The loop keeps the last row returned, taken as the address just saved.
        for (Map<String, Object> row : Servers.rows("addresses")) {
            saved = row;
        }
        assertEquals("王师傅", saved.get("name"));
        assertEquals("1", saved.get("serviceId"));
        assertEquals("130102000", saved.get("areaId3"));
        // The id of the saved row is stored back as addressinfodbid, along with the chosen
        // station's name.
        assertEquals(saved.get("id"), preferences.getString("addressinfodbid", ""));
        assertEquals("石家庄长安救援服务站", preferences.getString("addressinfodbservicename", ""));
    }

    private static ConfirmOrder_useritem open() throws Exception {
        return (ConfirmOrder_useritem) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrder_useritem.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
