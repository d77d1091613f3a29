/*
 * Persists the logged-in user, its access token and the device id in preference files. The user
 * and device id share one "bbs_sdk" file. The token lives in a per-user file that is opened lazily
 * and dropped whenever the user changes. Opening either file requires MobSDK to hold a Context.
 */
package com.mob.bbssdk.core.impl;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.bbssdk.UserNotLoggedInException;
import com.mob.bbssdk.core.SessionStorage;
import com.mob.bbssdk.model.User;
import com.mob.tools.utils.SharePrefrenceHelper;

public class SessionStoreImpl implements SessionStorage {
    private static SessionStoreImpl instance;

    /**
     * Single lock guarding both preference handles. Java monitors are reentrant, so a method
     * holding it can call the others.
     */
    private final Object lock = new Object();

    private SharePrefrenceHelper userPrefs;
    private SharePrefrenceHelper tokenPrefs;

    private SessionStoreImpl() { }

    public synchronized static SessionStoreImpl getInstance() {
        if (instance == null) {
            instance = new SessionStoreImpl();
        }
        return instance;
    }

    private void checkContext() {
        if (MobSDK.getContext() == null) {
            throw new RuntimeException("Please " +
                    "call MobSDK.init(Context) before any action.");
        }
    }

    /**
     * Checks the context on every call, then opens the shared file once under a double-checked
     * lock.
     */
    private void ensureUserPrefs() {
        checkContext();
        if (userPrefs == null) {
            synchronized (lock) {
                if (userPrefs == null) {
                    userPrefs = new SharePrefrenceHelper(MobSDK.getContext());
                    userPrefs.open("bbs_sdk", 1);
                }
            }
        }
    }

    /**
     * The file name depends on the stored user: "bbs_user_" plus the user name, or a fixed
     * placeholder when no user is stored. Tokens saved while logged out therefore go to the
     * placeholder file.
     */
    private void ensureTokenPrefs() {
        if (tokenPrefs == null) {
            ensureUserPrefs();
            synchronized (lock) {
                if (tokenPrefs == null) {
                    User user;
                    try {
                        user = getUser();
                    } catch (Exception e) {
                        user = null;
                    }

                    String pathBase = "bbs_user_" + (user != null? user.userName: "$$_user_null_$$");
                    tokenPrefs = new SharePrefrenceHelper(MobSDK.getContext());
                    tokenPrefs.open(pathBase, 1);
                }
            }
        }
    }

    public User getUser() throws UserNotLoggedInException {
        ensureUserPrefs();
        synchronized (lock) {
            // A missing stored user is reported as UserNotLoggedInException rather than null.
            User user = (User) userPrefs.get("buffered_user");
            if (user == null) {
                throw new UserNotLoggedInException();
            }
            return user;
        }
    }

    public void setUser(User user) {
        ensureUserPrefs();

        synchronized (lock) {
            if (user == null) {
                // The token is cleared before the user is removed, so it is deleted from the
                // departing user's file, not the placeholder file.
                clearToken();
                userPrefs.remove("buffered_user");
            } else {
                userPrefs.put("buffered_user", user);
            }

            // Dropping the handle makes the next token access reopen the file for the new user.
            tokenPrefs = null;
        }
    }

    public String getToken() {
        synchronized (lock) {
            ensureTokenPrefs();
            return tokenPrefs.getString("access_token");
        }
    }

    public void setToken(String token) {
        synchronized (lock) {
            ensureTokenPrefs();
            tokenPrefs.putString("access_token", token);
        }
    }

    private void clearToken() {
        synchronized (lock) {
            ensureTokenPrefs();
            tokenPrefs.remove("access_token");
        }
    }

    public void setDuid(String duid) {
        ensureUserPrefs();

        // A null or empty id removes the stored value instead of saving it.
        if (TextUtils.isEmpty(duid)) {
            synchronized (lock) {
                userPrefs.remove("commons_duid");
            }
        } else {
            synchronized (lock) {
                userPrefs.putString("commons_duid", duid);
            }
        }
    }

    public String getDuid() {
        ensureUserPrefs();
        synchronized (lock) {
            return userPrefs.getString("commons_duid");
        }
    }

}
