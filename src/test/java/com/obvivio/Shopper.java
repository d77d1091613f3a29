package com.obvivio;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivio.https.Request;
import com.obvivio.tool.ImageLoaderHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Servers;

/**
 * For the shop tests: the seeded points member (stubs/server/seed.json, user 900) signed in as the
 * login screen leaves it in the "student" preferences, with a saved consignee address, and the shop
 * calls a screen makes, sent straight to the stand-in main site.
 */
public final class Shopper {

    public static final String USER = "900";
    public static final String SITE = "http://www.carapp.example/index.php/";

    private Shopper() {
    }

    /** Starts the servers and stores the member's login in the preferences. */
    public static SharedPreferences signIn() throws Exception {
        Servers.start();
        // what MyApplication does at start
        Request.intoRequest(RuntimeEnvironment.getApplication());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderHelper.init(RuntimeEnvironment.getApplication());
        }
        JSONObject address = call("Home/api/saveAddress.html", "uid", USER, "name", "积分会员", "phone", "13600000900",
                "address", "中山东路1号", "areaid1", "130000000", "areaid2", "130100000", "areaid3", "130102000", "serviceid", "1");
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("student", 0);
        preferences.edit().putString("userid", USER).putString("userjifen", score()).putString("jifen", score())
                .putString("addressinfodbid", address.getJSONObject("data").getString("consigneeid"))
                .putString("addressinfodbname", "积分会员").putString("addressinfodbphone", "13600000900")
                .putString("addressinfodbaddress", "中山东路1号").commit();
        return preferences;
    }

    /** The member's points as the server keeps them. */
    public static String score() throws Exception {
        return call("home/app/getuserscore.html", "uid", USER).getJSONObject("data").getString("userScore");
    }

    /** Posts to the main site, as a screen would; returns the reply. */
    public static JSONObject call(String path, String... keysAndValues) throws Exception {
        return new JSONObject(Drive.post(SITE + path, null, null, keysAndValues));
    }

    /** Taps the shown view whose text is the given one, under root; returns whether there was one. */
    public static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a text view under root (shown or not) holds the given text. */
    public static boolean has(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (has(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the latest dialog's message, as Promptdiaog and TooPromptdiaog show it. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : Drive.texts(dialog.getWindow().getDecorView());
    }

    /** The member's newest order, as the server stores it. */
    public static Map<String, Object> lastOrder() {
        Map<String, Object> last = null;
        for (Map<String, Object> row : Servers.rows("orders")) {
            if (USER.equals(row.get("uid"))) {
                last = row;
            }
        }
        return last;
    }

    /** Places an order of one goods through the server, as ConfirmOrder does; returns its number. */
    public static String order(String goodsId, int count) throws Exception {
        JSONObject reply = call("home/app/myaddorder", "uid", USER, "goods", "[" + goodsId + "]", "goodsnum", "[" + count + "]",
                "consigneeid", RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).getString("addressinfodbid", ""),
                "needreceipt", "2");
        return reply.getJSONObject("data").getJSONArray("orderNo").getString(0);
    }
}
