/*
 * Drives pushed payloads through PushManager.deliverPayload and checks what each leaves behind:
 * the prompt dialog, the screen its confirm button starts, and the notification posted under id 1
 * with the screen its content intent opens. The helpers push, notification and opened read those
 * results, and shownTab finds the main screen's visible tab. Which screen a message reaches
 * depends on its prefix and on the "student" preferences, so each test sets those up first, with
 * Member.signIn, with only a user id, or not at all.
 */
package com.obvivio.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.igexin.sdk.PushManager;
import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.app.MainActivity;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.fragmentdemo.DemoPushService;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.IntegralMallfenlei;
import com.obvivio.modular.homepage.activity.RescueTableActivity;
import com.obvivio.modular.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The push client id and J67: pushed messages open their screen, or the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivers the payload as the push client would and idles so the receiver runs; returns null
     * when no dialog is showing, so an earlier dialog that was already closed does not count as
     * this push's.
     */
    private Dialog push(String text) throws Exception {
        PushManager.deliverPayload(app, "task1", "message1", text.getBytes("UTF-8"));
        Drive.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The tests expect every push to post under id 1, so this reads the newest notification.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    /**
     * The intent saved in the notification's PendingIntent, that is, the screen a tap on it would
     * open.
     */
    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The tab that the main screen shows. */
    private static Class<?> shownTab(Activity main) {
        // Returns the class of the first visible fragment, or null when none is visible.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                return tab.getClass();
            }
        }
        return null;
    }

    @Test
    public void clientIdIsKept() throws Exception {
        PushManager.getInstance().initialize(app, DemoPushService.class);
        Drive.idle(100);

        String cid = PushManager.getInstance().getClientid(app);
        // The client id must be 32 characters long and be kept in the "student" preferences under
        // "cid".
        assertEquals(32, cid.length());
        assertEquals(cid, app.getSharedPreferences("student", 0).getString("cid", ""));
    }

    @Test
    public void eachKindOfMessageOpensItsScreen() throws Exception {
        // A full login, so each message reaches its own screen rather than the login screen.
        Member.signIn("13900131301");
        // payload, dialog text, screen the dialog opens, screen the notification opens, the main screen's tab
        Object[][] kinds = {
            {"积分消息：签到奖励10积分", "恭喜你获得积分，快去查看一下积分吧", MainActivity.class, MainActivity.class,
                IntegralMallfenlei.class},
            {"救援消息：服务站已派车", "服务站已接受救援，去看看？", RescueTableActivity.class, RescueTableActivity.class},
            {"平台消息：系统升级通知", "有您的新消息，是否去查看？", MyMessageActivity.class, MyMessageActivity.class},
            {"保养消息：已行驶5000公里", "您的爱车需要保养了，是否去查看？", MainMyDearcarActivity.class, MainActivity.class},
        };
        for (Object[] kind : kinds) {
            Dialog dialog = push((String) kind[0]);
            assertTrue(Drive.texts(dialog.getWindow().getDecorView()).contains(kind[1]));
            dialog.findViewById(R.id.bt_toopromptdiaog_quedding).performClick();

            assertFalse(dialog.isShowing());
            // getNextStartedActivity removes the intent it returns, so each row reads only the
            // screen its own dialog started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) kind[2]).getName(), started.getComponent().getClassName());
            Activity screen = Drive.launch(started);
            assertFalse(screen.isFinishing());
            Notification notification = notification();
            assertEquals("您有一条新的消息", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(((Class<?>) kind[3]).getName(), opened(notification).getComponent().getClassName());
            // Only the points row has a fifth entry: both the screen from the dialog and the one
            // from the notification must show the IntegralMallfenlei tab.
            if (kind.length > 4) {
                assertEquals(kind[4], shownTab(screen));
                assertEquals(kind[4], shownTab(Drive.launch(opened(notification))));
            }
        }
    }

    @Test
    public void notLoggedInOpensTheLoginScreen() throws Exception {
        // No login is stored in this test, so the dialog's confirm button and the notification
        // both lead to LoginActivity.
        Dialog dialog = push("个人消息：您的订单已发货");
        dialog.findViewById(R.id.bt_toopromptdiaog_quedding).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), opened(notification()).getComponent().getClassName());
    }

    @Test
    public void otherMessageOnlyNotifiesWithItsFirstFiveCharactersAndPlaysTheTune() throws Exception {
        SharedPreferences preferences = app.getSharedPreferences("student", 0);
        // Only a user id is stored, without the login flag, phone and name that Member.signIn
        // adds.
        preferences.edit().putString("userid", "7").commit();
        // a points message before it leaves a notification that opens the points tab (key "2")
        push("积分消息：签到奖励10积分").dismiss();
        assertEquals("2", opened(notification()).getStringExtra("key"));

        // A text with none of the known prefixes shows no dialog and only notifies.
        assertNull(push("车辆年检将于下月到期"));

        Notification notification = notification();
        // The notification text is the first five characters: "车辆年检将于下月到期" becomes "车辆年检将".
        assertEquals("车辆年检将", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("android.resource://com.obvivio.fragmentdemo/" + R.raw.yinyue, notification.sound.toString());
        Intent opens = opened(notification);
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Unlike the points message before it, whose notification carried key "2", this one opens
        // the main screen with key "3".
        assertEquals("3", opens.getStringExtra("key"));
    }
}
