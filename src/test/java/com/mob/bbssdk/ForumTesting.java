package com.mob.bbssdk;

import com.mob.MobSDK;
import com.mob.bbssdk.core.SessionManager;
import com.mob.bbssdk.gui.GUIManager;
import com.obvivio.Drive;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/**
 * For the forum tests: the stand-in servers and the forum SDK started as the app starts them, a
 * forum account made through the main site as the login screen makes it, and a callback that keeps
 * the answer of a forum call.
 */
public final class ForumTesting {

    private ForumTesting() {
    }

    /** As the app starts on a device where no forum user is logged in. */
    public static void start() {
        Servers.start();
        MobSDK.init(RuntimeEnvironment.getApplication());
        SessionManager.getInstance().setUser(null);
        GUIManager.getInstance().setCurrentUserAvatar(null);
    }

    /** The main site's bbsRegister, as LoginActivity.registerbbs sends it. */
    public static void register(String phone, String password) throws Exception {
        URL url = new URL("http://www.carapp.example/index.php/home/app/bbsRegister?phone=" + phone + "&pwd="
                + URLEncoder.encode(password, "UTF-8") + "&email=");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream in = connection.getInputStream();
        while (in.read() != -1) {
            continue;
        }
        in.close();
    }

    /** The forum account the stand-in server keeps for the user name, or null. */
    public static Map<String, Object> account(String userName) {
        for (Map<String, Object> row : Servers.rows("forumUsers")) {
            if (userName.equals(row.get("userName"))) {
                return row;
            }
        }
        return null;
    }

    /** Keeps the answer of one call; await() idles the main looper until it has come. */
    public static class Answer<T> implements APICallback<T> {
        public T result;
        public int errorCode;
        public Throwable details;
        private volatile boolean answered;

        public void onSuccess(API api, int action, T result) {
            this.result = result;
            answered = true;
        }

        public void onError(API api, int action, int errorCode, Throwable details) {
            this.errorCode = errorCode;
            this.details = details;
            answered = true;
        }

        public Answer<T> await() throws Exception {
            if (!Drive.until(new Callable<Boolean>() {
                public Boolean call() {
                    return answered;
                }
            }, 10000)) {
                throw new AssertionError("no answer from the forum API");
            }
            return this;
        }
    }
}
