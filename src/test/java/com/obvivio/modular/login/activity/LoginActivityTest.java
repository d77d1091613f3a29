/*
 * Exercises the login screen against shared stub servers: logging in, validating fields, a wrong
 * password, registering, a phone already registered, resetting a password and exiting. Accounts
 * are created by posting to the register endpoint, and each test uses its own phone number so
 * server rows do not clash. Results are read from the "student" preferences, from the server's
 * users table and from the latest dialog's texts. open builds the screen with the mcid extra and
 * lets its startup work run.
 */
package com.obvivio.modular.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obvivio.Drive;
import com.obvivio.app.MainActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J2 log in, J3 register, J4 reset a forgotten password, J7 exit, on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServers() {
        Servers.start();
    }

    @Test
    public void logsInRemembersThePasswordAndOpensTheMainScreen() throws Exception {
        String phone = "13700000201";
        Drive.post(URL.registerr, null, null, "phone", phone, "password", "pw-" + phone);
        // A cid stored before login is sent along and ends up on the server's user row.
        prefs().edit().putString("cid", "cid-" + phone).commit();
        LoginActivity login = open("456");

        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "pw-" + phone);
        // Turns on remembering the password, which the second screen shows as a checked box.
        login.findViewById(R.id.tv_login_jipassword).performClick();
        login.findViewById(R.id.bt_login_login).performClick();

        // Waits up to 10000 for the screen to start the next one after the asynchronous login.
        Intent next = Drive.nextActivity(login, 10000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("key"));
        assertTrue(login.isFinishing());
        Map<String, Object> user = user(phone);
        assertEquals("cid-" + phone, user.get("cid"));
        assertTrue(prefs().getBoolean("login", false));
        assertEquals(phone, prefs().getString("userphone", ""));
        assertEquals("pw-" + phone, prefs().getString("pwd", ""));
        // The saved userid matches the id of the server's user row.
        assertEquals(user.get("id"), prefs().getString("userid", ""));

        // A new login screen fills in the saved phone and password itself.
        LoginActivity again = open("456");
        assertEquals(phone, text(again, R.id.et_login_phone));
        assertEquals("pw-" + phone, text(again, R.id.et_login_password));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_login_password)).isChecked());
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedBeforeAnythingIsSent() throws Exception {
        LoginActivity login = open("456");
        type(login, R.id.et_login_phone, "");
        type(login, R.id.et_login_password, "");

        // The empty phone is reported first; the password check only happens once a phone is set.
        login.findViewById(R.id.bt_login_login).performClick();
        assertTrue(dialogTexts().contains("手机号不能为空"));
        type(login, R.id.et_login_phone, "13700000202");
        login.findViewById(R.id.bt_login_login).performClick();
        assertTrue(dialogTexts().contains("密码不能为空"));

        // No screen is started within 1000, so the check happens locally without a request.
        assertNull(Drive.nextActivity(login, 1000));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysHere() throws Exception {
        String phone = "13700000203";
        Drive.post(URL.registerr, null, null, "phone", phone, "password", "right");
        LoginActivity login = open("456");
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "wrong");

        login.findViewById(R.id.bt_login_login).performClick();

        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The message comes from the server's reply, so the test waits for it.
                return dialogTexts().contains("密码错误");
            }
        }, 10000));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login leaves the login flag false.
        assertFalse(prefs().getBoolean("login", false));
    }

    @Test
    public void registersAnAccountThroughTheRegisterDialog() throws Exception {
        String phone = "13700000204";
        LoginActivity login = open("456");

        login.findViewById(R.id.tv_login_register).performClick();
        // The register link opens a dialog, which becomes the latest one.
        final Dialog register = ShadowDialog.getLatestDialog();
        type(register, R.id.et_register_phone, phone);
        type(register, R.id.et_register_password, "pw-" + phone);
        register.findViewById(R.id.bt_register_login).performClick();

        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "注册成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000));
        // The register dialog closes once registration succeeds.
        assertFalse(register.isShowing());
        assertEquals("pw-" + phone, user(phone).get("password"));
    }

    @Test
    public void aPhoneRegisteredAlreadyIsRefusedWithTheServersMessage() throws Exception {
        String phone = "13700000205";
        Drive.post(URL.registerr, null, null, "phone", phone, "password", "first");
        LoginActivity login = open("456");

        login.findViewById(R.id.tv_login_register).performClick();
        final Dialog register = ShadowDialog.getLatestDialog();
        type(register, R.id.et_register_phone, phone);
        type(register, R.id.et_register_password, "second");
        register.findViewById(R.id.bt_register_login).performClick();

        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogTexts().contains("该手机号已注册");
            }
        }, 10000));
        // A refused registration keeps the dialog open and leaves the first password stored.
        assertTrue(register.isShowing());
        assertEquals("first", user(phone).get("password"));
    }

    @Test
    public void resetsAForgottenPasswordThroughItsDialog() throws Exception {
        String phone = "13700000206";
        Drive.post(URL.registerr, null, null, "phone", phone, "password", "old");
        LoginActivity login = open("456");

        login.findViewById(R.id.tv_login_password).performClick();
        final Dialog forget = ShadowDialog.getLatestDialog();
        type(forget, R.id.et_forgetpassword_phone, phone);
        type(forget, R.id.et_forgetpassword_newpassword, "new");
        forget.findViewById(R.id.bt_forgetpassword_login).performClick();

        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Success is recognised by the dialog closing, after which the new password is on
                // the server.
                return !forget.isShowing();
            }
        }, 10000));
        assertEquals("new", user(phone).get("password"));
    }

    @Test
    public void backAsksFirstThenLeavesToTheHomeScreen() throws Exception {
        LoginActivity login = open("456");

        // Calls onKeyDown directly, as a back key press would.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Drive.texts(prompt.getWindow().getDecorView()).contains("是否退出程序"));
        // Confirming starts the home screen and kills the process, which ShadowProcess records.
        prompt.findViewById(R.id.bt_toopromptdiaog_quedding).performClick();

        Intent home = shadowOf(login).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * The idle after setup lets the screen's startup work run before the test types anything.
     */
    private static LoginActivity open(String mcid) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("mcid", mcid)).setup().get();
        Drive.idle(100);
        return login;
    }

    static SharedPreferences prefs() {
        // The same "student" preferences that the other tests read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("student", Context.MODE_PRIVATE);
    }

    /**
     * Throws instead of returning null, so a missing user fails with its phone number in the
     * message.
     */
    static Map<String, Object> user(String phone) {
        for (Map<String, Object> row : Servers.rows("users")) {
            if (phone.equals(row.get("loginname"))) {
                return row;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /**
     * Returns an empty list while no dialog exists, so polling before any dialog gives false
     * instead of throwing.
     */
    private static java.util.List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? java.util.Collections.<String>emptyList() : Drive.texts(dialog.getWindow().getDecorView());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Reads the current text of an EditText; used to check the fields a new screen fills in.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
