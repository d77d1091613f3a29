package com.obvivio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.modular.login.activity.LoginActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/**
 * A car owner for the tests of the home tab's jobs: an account on the stand-in main site that logs in on
 * the login screen, and, as a test asks, an OBD device bound to the phone or a car on the account, set up
 * through the stand-in servers as the device-binding and car screens would.
 */
public final class Owner {

    public final String phone;

    public Owner(String phone) {
        this.phone = phone;
        Servers.start();
    }

    /** Registers the account and logs in on the login screen; returns the main screen that opens. */
    public Activity logIn() throws Exception {
        Drive.post(URL.registerr, null, null, "phone", phone, "password", "pw" + phone);
        Activity login = Drive.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pw" + phone);
        login.findViewById(R.id.bt_login_login).performClick();
        return Drive.launch(Drive.nextActivity(login, 10000));
    }

    /** The account's user id on the main site. */
    public String userId() {
        for (Map<String, Object> user : Servers.rows("users")) {
            if (phone.equals(user.get("loginname"))) {
                return user.get("id").toString();
            }
        }
        throw new AssertionError("no account " + phone);
    }

    /** A PIN issued by the OBD service. */
    public static String issuePin() throws Exception {
        return new JSONObject(get("http://obd.carapp.example:10001/service.aspx?method=getpincode&para=pin")).getString("pin");
    }

    /** Binds the device to the phone with a new PIN, as the device screen does; returns the PIN. */
    public String bind(String device) throws Exception {
        String pin = issuePin();
        get("http://tt.carapp.example:8088/obd/saveObd.ashx?tel=" + phone + "&sim=1390000&anzhuang=fitter&pin=" + pin
                + "&shebei=" + device);
        return pin;
    }

    /** Adds the owner's own car, with the fields the add-car screen sends. */
    public void addCar(String brand, String plate, String mileage, String maintenance, String verification,
            String insurance) throws Exception {
        Drive.post("http://www.carapp.example/index.php/home/api/butleredit1", null, null, "phone", phone,
                "uid", userId(), "action", "1", "brand", brand, "plate", plate, "time", "2015-06-01", "colour", "白色",
                "engine", "E12345", "chariotest", "LVIN0001", "displacement", "1.6L", "mileage", mileage,
                "maintenance", maintenance, "verification", verification, "insurance", insurance);
    }

    /** Idles until the text view is there and shows a text matching the pattern; returns the text it shows then. */
    public static String waitForText(final View root, final int viewId, final String pattern) throws Exception {
        Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) root.findViewById(viewId);
                return view != null && view.getText().toString().matches(pattern);
            }
        }, 10000);
        TextView view = (TextView) root.findViewById(viewId);
        return view == null ? null : view.getText().toString();
    }

    /** Clicks the view and idles until a toast shows; returns its text, or null. */
    public static String toastAfterClick(View view) throws Exception {
        ShadowToast.reset();
        view.performClick();
        Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        }, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles until a dialog that shows the text is showing; returns it, or null. */
    public static Dialog waitForDialog(final String text) throws Exception {
        boolean shown = Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && Drive.texts(dialog.getWindow().getDecorView()).contains(text);
            }
        }, 10000);
        return shown ? ShadowDialog.getLatestDialog() : null;
    }

    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
