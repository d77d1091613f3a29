package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * The app's side of scene restoring: told when a check for a link scene begins and ends, gets the
 * scene data of a link that opened an activity, and may start a fallback link's intent itself.
 */
public interface RestoreSceneListener {

    void onBeginCheckScene();

    void onFinishCheckScene();

    void onReturnSceneData(Activity activity, HashMap<String, Object> result);

    /** False lets the dispatcher start the intent. */
    boolean onReturnSceneIntent(String url, Intent intent);
}
