package com.mob.bbssdk.gui;

import com.mob.MobSDK;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.utils.ToastUtils;
import com.mob.bbssdk.model.User;

/**
 * Builds the forum GUI in the installed theme (a theme's init() installs it, e.g.
 * theme0.BBSTheme0.init()).
 */
public class BBSViewBuilder {

    private static BBSViewBuilder instance;

    protected static synchronized void init(BBSViewBuilder theme) {
        instance = theme;
    }

    public static synchronized BBSViewBuilder getInstance() {
        if (instance == null) {
            instance = new BBSViewBuilder();
        }
        return instance;
    }

    /**
     * The logged-in forum user, or null when there is none; then, when tell is true, the user is
     * asked to log in first.
     */
    public User ensureLogin(boolean tell) {
        try {
            return BBSSDK.getApi(UserAPI.class).getCurrentUser();
        } catch (Exception notLoggedIn) {
            if (tell) {
                ToastUtils.showToast(MobSDK.getContext(), "请先登录论坛");
            }
            return null;
        }
    }
}
