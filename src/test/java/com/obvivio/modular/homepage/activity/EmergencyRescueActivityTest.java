/*
 * Tests the rescue map and the rescue request form against the stub servers, which are started
 * once for the whole class. A shadow geocoder supplies a fixed location. mapWithPins feeds it one
 * fix, waits until the map holds three pins and reads the last pin through reflection. One test
 * calls a station from its pin's info window after a confirm dialog. Another opens the map from
 * the service-station screen and the form from the pin, checks each required field in turn, and
 * then finds the request in the server's rescues table. The last test shows that a user with no
 * car gets a message and that no request is stored.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.obvivio.Drive;
import com.obvivio.LocatedGeocoder;
import com.obvivio.activity.ServiceStationActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J48 and J49: the rescue map with its nearby stations, calling one, and asking it for rescue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocatedGeocoder.class)
public class EmergencyRescueActivityTest {

    @BeforeClass
    public static void startServers() {
        // Because the servers start once per class, all tests share one server state, which is why
        // each test logs in with a different phone.
        Servers.start();
    }

    /** Registers a user and keeps him as logged in, as LoginActivity does; with a car when plate is given. */
    static String logIn(String phone, String plate) throws Exception {
        // Registers through the app's own URL; the server assigns the id, which is then found by
        // scanning the users table by loginname.
        Drive.post(URL.registerr, null, null, "phone", phone, "password", "secret");
        String id = null;
        // If several rows share the login name, the last one wins; if none match, id stays null.
        for (Map<String, Object> user : Servers.rows("users")) {
            if (phone.equals(user.get("loginname"))) {
                id = user.get("id").toString();
            }
        }
        // Adds a car through the car-edit endpoint with action "1"; without this call the user
        // owns no car.
        if (plate != null) {
            Drive.post(URL.SITE_URLIN + "home/api/butleredit1", null, null, "phone", phone, "uid", id, "action", "1",
                    "brand", "大众", "plate", plate, "time", "2020-01-01", "colour", "白色", "engine", "E1",
                    "chariotest", "C1", "displacement", "1.6", "mileage", "1000", "maintenance", "2027-01-01",
                    "verification", "2027-01-01", "insurance", "2027-01-01");
        }
        // Stores the keys the app reads for the logged-in user. The name is built from the last
        // four digits of an eleven-digit phone; for example, "13900000481".substring(7) gives
        // "0481".
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit().putString("userid", id)
                .putString("userphone", phone).putString("username", "车主" + phone.substring(7)).commit();
        return id;
    }

    /** The map after the first fix near the Chang'an station, with the pin of the station added last. */
    private static Marker mapWithPins(final EmergencyRescueActivity map) throws Exception {
        // The coordinates and address given here are what the form later shows as its address and
        // sends as the user's position.
        LocatedGeocoder.locate(38.04, 114.52, "石家庄市", "河北省石家庄市长安区中山东路1号");
        // Polls for up to 5000 ms until three pins are on the map, after the stations near the fix
        // have loaded.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.marker_all_map.size() == 3;
            }
        }, 5000));
        // currentMarker is private, so it is read by reflection; it must be the station's pin for
        // the info window checks to hold.
        Field last = EmergencyRescueActivity.class.getDeclaredField("currentMarker");
        last.setAccessible(true);
        return (Marker) last.get(map);
    }

    /** The message of the latest message box ("" while another dialog, such as the loading one, is on top). */
    static String dialogText() {
        // getLatestDialog is null before any dialog has been shown, and the latest dialog may lack
        // the message view; both cases give "".
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_promptdiaog_neirong);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void stationIsCalledAfterConfirming() throws Exception {
        // Built with no intent and no log-in, since showing and calling a station needs neither.
        EmergencyRescueActivity map = Robolectric.buildActivity(EmergencyRescueActivity.class).setup().get();
        Marker pin = mapWithPins(map);

        // The adapter builds the pin's popup; its call button opens a confirm dialog instead of
        // dialling at once.
        View window = map.infoWindowAdapter.getInfoWindow(pin);
        assertEquals("服务站名称:石家庄桥西汽修救援站", ((TextView) window.findViewById(R.id.my_postion)).getText().toString());
        assertEquals("服务站电话:0311-86002002", ((TextView) window.findViewById(R.id.my_dianhua)).getText().toString());
        window.findViewById(R.id.bt_dianhua).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话:0311-86002002",
                ((TextView) confirm.findViewById(R.id.tv_toopromptdiaog_neirong)).getText().toString());
        // The call intent is started only after this confirm, and the test reads it from the
        // shadow rather than placing a call.
        confirm.findViewById(R.id.bt_toopromptdiaog_quedding).performClick();

        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0311-86002002"), call.getData());
    }

    @Test
    public void rescueRequestIsCheckedThenSentToTheStation() throws Exception {
        String uid = logIn("13900000481", "冀A48001");
        ServiceStationActivity stations = Robolectric.buildActivity(ServiceStationActivity.class).setup().get();
        stations.findViewById(R.id.tv_fujin_recuse).performClick();
        // The map is built from the intent the station screen started, so any extras that screen
        // passes reach the map.
        EmergencyRescueActivity map = Robolectric.buildActivity(EmergencyRescueActivity.class,
                shadowOf(stations).getNextStartedActivity()).setup().get();
        Marker pin = mapWithPins(map);
        map.infoWindowAdapter.getInfoWindow(pin).findViewById(R.id.bt_my_jiuyuan).performClick();
        final RescueEvaluationActivity form = Robolectric.buildActivity(RescueEvaluationActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        // chepai is filled once the user's cars have arrived, and the form has to know the plate
        // before a request can be sent.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.chepai != null;
            }
        }, 5000));
        EditText address = (EditText) form.findViewById(R.id.et_rescue_dz);
        TextView phone = (TextView) form.findViewById(R.id.et_rescue_phone);
        EditText reason = (EditText) form.findViewById(R.id.et_rescue_yuanyin);
        View send = form.findViewById(R.id.bt_rescure_bc);
        assertEquals("河北省石家庄市长安区中山东路1号", address.getText().toString());
        assertEquals("13900000481", phone.getText().toString());

        // Each send leaves one required field empty, so the messages come in the order reason,
        // address, phone; the address and phone start prefilled from the fix and the log-in.
        send.performClick();
        assertEquals("原因不能为空", dialogText());
        reason.setText("爆胎");
        address.setText("");
        send.performClick();
        assertEquals("地址不能为空", dialogText());
        address.setText("中山东路1号");
        phone.setText("");
        send.performClick();
        assertEquals("手机号不能为空", dialogText());
        phone.setText("13900000481");
        // With every field filled, the request goes to the server asynchronously, so the success
        // dialog is polled for.
        send.performClick();

        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogText().startsWith("您已发出求救");
            }
        }, 5000));
        Map<String, Object> sent = null;
        // Keeps the last rescue row carrying this user's id.
        for (Map<String, Object> rescue : Servers.rows("rescues")) {
            if (uid.equals(rescue.get("uid"))) {
                sent = rescue;
            }
        }
        assertNotNull(sent);
        assertEquals("2", sent.get("service"));
        assertEquals("冀A48001", sent.get("plate"));
        assertEquals("爆胎", sent.get("reason"));
        // The position is sent as latitude then longitude, taken from the fix given to the
        // geocoder.
        assertEquals("38.04,114.52", sent.get("userposition"));
        assertEquals("0", sent.get("status"));
    }

    @Test
    public void userWithoutACarCannotSendARequest() throws Exception {
        String uid = logIn("13900000482", null);
        // Launches the form directly with the extras the map would pass, since only the car check
        // matters here.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), RescueEvaluationActivity.class)
                .putExtra("address", "中山东路1号").putExtra("email", "0311-86001001").putExtra("fuwuid", "1")
                .putExtra("zuobiao", "38.04,114.52");
        final RescueEvaluationActivity form = Robolectric.buildActivity(RescueEvaluationActivity.class, request).setup().get();
        // the loading dialog closes when the list of cars is in
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.getSupportFragmentManager().getFragments().isEmpty();
            }
        }, 5000));
        ((EditText) form.findViewById(R.id.et_rescue_yuanyin)).setText("爆胎");

        // With a reason filled but no car, sending stops at the no-car message.
        form.findViewById(R.id.bt_rescure_bc).performClick();

        assertEquals("还没有添加自己车辆\n无法发送求救信息", dialogText());
        // No rescue row may carry this user's id, which proves nothing was sent.
        for (Map<String, Object> rescue : Servers.rows("rescues")) {
            assertTrue(!uid.equals(rescue.get("uid")));
        }
    }
}
