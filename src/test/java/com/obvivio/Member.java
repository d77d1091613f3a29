package com.obvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.BBSViewBuilder;
import com.mob.bbssdk.model.User;
import com.obvivio.activity.MoreActivity;
import com.obvivio.app.MainActivity;
import com.obvivio.fragmentdemo.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/**
 * For the profile, message and after-sales tests: a new account registered on the stand-in main site
 * and signed in as the login screen leaves it in the "student" preferences.
 */
public final class Member {

    private Member() {
    }

    /** Starts the servers, registers phone, logs it in and stores the login; returns the user id. */
    public static String signIn(String phone) throws Exception {
        Servers.start();
        Shopper.call("home/app/register", "phone", phone, "password", "secret1");
        JSONObject user = Shopper.call("home/app/login", "user", phone, "password", "secret1", "cid", "");
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("student", 0);
        preferences.edit().putBoolean("login", true).putString("userid", user.getString("id")).putString("userphone", phone)
                .putString("username", user.getString("userName")).commit();
        return user.getString("id");
    }

    /** Taps the view of the screen and shows the screen that the tap starts. */
    public static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the tap started no screen");
        }
        return Drive.launch(next);
    }

    /** The "more" menu, where most of the user's pages start. */
    public static Activity more() throws Exception {
        return Drive.launch(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
    }

    /** The main screen as login leaves it, showing the 我的 (mine) tab. */
    public static MainActivity mine() throws Exception {
        MainActivity main = (MainActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key", "0"));
        main.findViewById(R.id.main_rb_ask).performClick();
        Drive.idle(100);
        return main;
    }

    /** Creates the user's forum account and logs it in, as the login screen does; waits until it is in. */
    public static void signInForum(String phone) throws Exception {
        Shopper.call("home/app/bbsRegister", "phone", phone, "pwd", "secret1", "email", "");
        BBSSDK.getApi(UserAPI.class).login(phone, "secret1", 0, "", false, new APICallback<User>() {
            @Override
            public void onSuccess(API api, int action, User result) {
            }

            @Override
            public void onError(API api, int action, int errorCode, Throwable details) {
            }
        });
        Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BBSViewBuilder.getInstance().ensureLogin(false) != null;
            }
        }, 10000);
    }

    /**
     * The user buys one of the goods through the site (station 1 serves the address) and the shop's staff
     * mark the order received; returns the order id.
     */
    public static String bought(String uid, String goodsId) throws Exception {
        JSONObject address = Shopper.call("Home/api/saveAddress.html", "uid", uid, "name", "车主", "phone", "13700009999",
                "address", "中山东路9号", "areaid1", "130000000", "areaid2", "130100000", "areaid3", "130102000", "serviceid", "1");
        JSONObject order = Shopper.call("home/app/myaddorder", "uid", uid, "goods", "[" + goodsId + "]", "goodsnum", "[1]",
                "consigneeid", address.getJSONObject("data").getString("consigneeid"), "needreceipt", "2");
        String orderNo = order.getJSONObject("data").getJSONArray("orderNo").getString(0);
        received(orderNo);
        return order.getJSONObject("data").getJSONArray("orderId").getString(0);
    }

    /** The staff's part, done on the servers' store: the pay stand-ins never complete a payment. */
    @SuppressWarnings("unchecked")
    private static void received(String orderNo) throws Exception {
        Class<?> store = ClassLoader.getSystemClassLoader().loadClass("stubserver.Store");
        Object orders = store.getMethod("table", String.class).invoke(null, "orders");
        Map<String, Object> row = (Map<String, Object>) orders.getClass().getMethod("first", String.class, Object.class)
                .invoke(orders, "orderNo", orderNo);
        row.put("orderStatus", "5");
    }
}
