package com.mob.bbssdk.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.mob.MobSDK;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.model.User;
import com.mob.tools.gui.BitmapProcessor;
import com.mob.tools.utils.BitmapHelper;

/**
 * State the forum GUI shares: the current user's avatar image, and the broadcast ACTION_LOGIN
 * that tells open forum views the user (or the avatar) changed.
 */
public class GUIManager {

    public static final String ACTION_LOGIN = "com.mob.bbssdk.gui.ACTION_LOGIN";

    /** Told on the main thread when the avatar has been loaded again (null when there is none). */
    public interface AvatarUpdateListener {
        void onAvatarUpdated(Bitmap avatar);
    }

    private static GUIManager instance;
    private Bitmap currentUserAvatar;

    public static synchronized GUIManager getInstance() {
        if (instance == null) {
            instance = new GUIManager();
        }
        return instance;
    }

    public static void sendLoginBroadcast() {
        LocalBroadcastManager.getInstance(MobSDK.getContext()).sendBroadcast(new Intent(ACTION_LOGIN));
    }

    public Bitmap getCurrentUserAvatar() {
        return currentUserAvatar;
    }

    public void setCurrentUserAvatar(Bitmap avatar) {
        currentUserAvatar = avatar;
        sendLoginBroadcast();
    }

    /** Loads the current user's avatar from the server again, past the image cache. */
    public void forceUpdateCurrentUserAvatar(final AvatarUpdateListener listener) {
        new Thread("avatar") {
            @Override
            public void run() {
                Bitmap avatar = null;
                try {
                    User user = BBSSDK.getApi(UserAPI.class).getCurrentUser();
                    if (user.avatar != null && user.avatar.length() > 0) {
                        BitmapProcessor.deleteCachedFile(user.avatar, null);
                        avatar = BitmapHelper.getBitmap(user.avatar);
                    }
                } catch (Throwable t) {
                    avatar = currentUserAvatar;
                }
                final Bitmap loaded = avatar;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        setCurrentUserAvatar(loaded);
                        if (listener != null) {
                            listener.onAvatarUpdated(loaded);
                        }
                    }
                });
            }
        }.start();
    }
}
