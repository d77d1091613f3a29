package com.obvivio;

import android.widget.ListView;

import com.obvivio.fragmentdemo.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Servers;

/**
 * For the car school tests: members who post, the posts the stand-in main site keeps, and waits for
 * what a list or a message box shows.
 */
public final class CarSchoolPosts {

    private CarSchoolPosts() {
    }

    /**
     * A new member who has given a name in the profile (posting needs one), signed in as the login
     * screen leaves it; returns the user id.
     */
    public static String author(String phone, String name) throws Exception {
        String uid = Member.signIn(phone);
        Shopper.call("home/app/registinfor", "userId", uid, "nickname", name);
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit().putString("username", name).commit();
        return uid;
    }

    /** Taps the button of the latest message box. */
    public static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_promptdiaog_quedding).performClick();
        Drive.idle(100);
    }

    /** The newest stored post with the given title, or null. */
    public static Map<String, Object> post(String title) {
        Map<String, Object> found = null;
        for (Map<String, Object> post : Servers.rows("posts")) {
            if (title.equals(post.get("d_title"))) {
                found = post;
            }
        }
        return found;
    }

    /** Idles until a row of the list shows the text; returns its position, or -1. */
    public static int row(final ListView list, final String text) throws Exception {
        final int[] position = {-1};
        Drive.until(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
                if (Drive.texts(list.getChildAt(i)).contains(text)) {
                    position[0] = list.getFirstVisiblePosition() + i;
                }
            }
            return position[0] >= 0;
        }, 10000);
        return position[0];
    }

    /** Idles until the latest message box shows the text; returns whether it did. */
    public static boolean told(final String text) throws Exception {
        return Drive.until(() -> Shopper.dialogTexts().contains(text), 10000);
    }
}
