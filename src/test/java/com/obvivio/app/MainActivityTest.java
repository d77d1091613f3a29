/*
 * Drives the main screen under Robolectric against the servers that Servers.start brings up once
 * for the class. Each test seeds the shared "student" preferences through open, which then builds
 * MainActivity with key "0" and idles it. Tests click tabs, dialog buttons or the back key and
 * then read the next started intent or the dialog text to check dialing, profile and logout, the
 * forced return to login, the exit to home, and the update offer and install. After each test the
 * static MainActivity.isError is set to true.
 */
package com.obvivio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.tool.ShareUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** The main screen: its tabs (J53 consult, J54 mine), J5 forced logout, J6 logout, J7 exit, J8 update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServers() {
        // Started once for the whole class; the forced-logout and update tests post to these
        // servers before the screen is opened.
        Servers.start();
    }

    @After
    public void stopCidPolling() {
        // isError is static, so it outlives each activity; every test ends with it true, the same
        // value the logout test expects the screen itself to leave.
        MainActivity.isError = true;
    }

    @Test
    public void theConsultTabOffersToDialTheHotline() throws Exception {
        // An empty cid is stored, so this test does not depend on any cid the server holds.
        MainActivity main = open("13600000001", "");
        // The texts come from the activity's decor view, so all five tab labels must already be
        // laid out after setup and the idle.
        assertTrue(screenTexts(main).containsAll(java.util.Arrays.asList("首页", "发现", "救援", "咨询", "我的")));

        // Switching tabs is followed by an idle so the newly shown page is in the view tree before
        // its texts are read.
        main.findViewById(R.id.main_rb_kapo).performClick();
        Drive.idle(100);
        assertTrue(screenTexts(main).contains("客服电话：4000-000-000"));
        main.findViewById(R.id.bt_chat_call).performClick();
        // The dial only happens after the confirm button of the latest dialog is clicked, not on
        // the first button click.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_toopromptdiaog_quedding).performClick();

        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call; the
        // tel: URI carries the number shown on the tab unchanged.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());
    }

    @Test
    public void theMineTabShowsTheProfileAndLogsOut() throws Exception {
        // The stored username is what the mine tab shows after the nickname label, and ShareUtils
        // gets a nonzero key value that logout is expected to reset to 0.
        prefs().edit().putString("username", "张三").commit();
        ShareUtils.isSetKey(RuntimeEnvironment.getApplication(), 2);
        MainActivity main = open("13600000002", "");

        main.findViewById(R.id.main_rb_ask).performClick();
        Drive.idle(100);
        List<String> texts = screenTexts(main);
        assertTrue(texts.contains("昵称：张三"));
        assertTrue(texts.contains("手机号：13600000002"));
        main.findViewById(R.id.liner_exit).performClick();

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mcid extra differs by route: 789 after this logout, 123 after a forced logout and
        // 456 from the splash.
        assertEquals("789", login.getStringExtra("mcid"));
        assertTrue(main.isFinishing());
        assertTrue(MainActivity.isError);
        assertEquals(0, (int) ShareUtils.isGetKey(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToTheLoginScreen() throws Exception {
        String phone = "13500000301";
        // The phone is registered and then logged in with a different cid before this screen opens
        // with its own cid, and the test expects this mismatch to send the screen back to login.
        Drive.post(URL.registerr, null, null, "phone", phone, "password", "pw");
        Drive.post(URL.login, null, null, "user", phone, "password", "pw", "cid", "cid-other-device");
        MainActivity main = open(phone, "cid-this-device");

        // The return to login is not immediate, so the test waits for the next started activity
        // instead of reading it once.
        Intent login = Drive.nextActivity(main, 10000);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("123", login.getStringExtra("mcid"));

        // Launching the login intent is what shows the other-device prompt; only its confirm
        // button is visible, so the user cannot dismiss it with cancel.
        Drive.launch(login);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Drive.texts(prompt.getWindow().getDecorView()).contains("该用户在其他设备登录！"));
        assertFalse(prompt.findViewById(R.id.bt_toopromptdiaog_quxiao).isShown());
    }

    @Test
    public void backAsksFirstThenLeavesToTheHomeScreen() throws Exception {
        MainActivity main = open("13600000003", "");

        // onKeyDown is called directly with a back key-down event, which is enough to raise the
        // exit prompt.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Drive.texts(prompt.getWindow().getDecorView()).contains("是否退出程序"));
        prompt.findViewById(R.id.bt_toopromptdiaog_quedding).performClick();

        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // ShadowProcess only records the kill of this pid, so the test JVM keeps running and the
        // kill can be asserted.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void anOlderInstallIsOfferedTheReleaseDownloadsItAndInstallsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The posted bytes are both the published package and what the downloaded file must
        // contain at the end.
        byte[] apk = "release 1.0 package".getBytes("UTF-8");
        Drive.post("http://www.service.example/admin/app/version", "fragmentdemo.apk", apk,
                "type", "Android-kh", "versionCode", "1", "versionName", "1.0");
        // The installed versionCode is forced to 0 while version 1 is published, so 1 > 0 makes
        // the installed app older and the offer appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;

        MainActivity main = open("13600000004", "");
        // A one-element array lets the anonymous Callable hand the found dialog back out, since
        // captured locals must be effectively final.
        final AlertDialog[] offer = new AlertDialog[1];
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    // Only a showing AlertDialog counts; other shown dialogs are skipped, and when
                    // several match the last one in the list is kept.
                    if (dialog instanceof AlertDialog && dialog.isShowing()) {
                        offer[0] = (AlertDialog) dialog;
                    }
                }
                return offer[0] != null;
            }
        }, 10000));
        assertTrue(Drive.texts(offer[0].getWindow().getDecorView()).contains("发现新版本：1.0，是否现在更新？"));
        // Accepting with the positive button starts the download; the install intent is started
        // only after it finishes, hence the wait.
        offer[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = Drive.nextActivity(main, 10000);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading the file at the install URI's path and comparing it byte for byte shows the
        // download was written unchanged.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    private static MainActivity open(String phone, String cid) throws Exception {
        // commit writes synchronously, so the phone, cid and login flag are in place before
        // onCreate reads them.
        prefs().edit().putString("userphone", phone).putString("cid", cid).putBoolean("login", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", "0")).setup().get();
        Drive.idle(200);
        return main;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("student", Context.MODE_PRIVATE);
    }

    private static List<String> screenTexts(MainActivity main) {
        // Only the activity window's texts are collected; dialogs have their own windows, so tests
        // read those from the dialog's decor view.
        return Drive.texts(main.getWindow().getDecorView());
    }
}
