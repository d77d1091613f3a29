package com.obvivio;

import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivio.https.Request;
import com.obvivio.tool.ImageLoaderHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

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
        // what MyApplication does at start
        Request.intoRequest(RuntimeEnvironment.getApplication());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderHelper.init(RuntimeEnvironment.getApplication());
        }
        Shopper.call("home/app/register", "phone", phone, "password", "secret1");
        JSONObject user = Shopper.call("home/app/login", "user", phone, "password", "secret1", "cid", "");
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("student", 0);
        preferences.edit().putBoolean("login", true).putString("userid", user.getString("id")).putString("userphone", phone)
                .putString("username", user.getString("userName")).putString("banben", "1.0").commit();
        return user.getString("id");
    }
}
