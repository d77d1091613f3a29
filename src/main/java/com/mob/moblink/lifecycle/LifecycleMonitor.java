/*
 * Forwards the application's activity lifecycle events to an ActivityCallbacks, which mirrors
 * Application.ActivityLifecycleCallbacks without the save-state event. registerCallbacks wraps the
 * given callbacks in an anonymous adapter and registers it on the Application taken from
 * MobSDK.getContext(). Events then reach the callbacks for every activity from that point on.
 */
package com.mob.moblink.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mob.MobSDK;

/**
 * Tells the link SDK about the app's activities (the application's activity lifecycle callbacks).
 */
public class LifecycleMonitor {

    public interface ActivityCallbacks {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * Requires MobSDK.getContext() to be the Application itself, or the cast throws
     * ClassCastException. Each call registers another adapter, so calling twice delivers every
     * event twice, and nothing here unregisters.
     */
    public void registerCallbacks(final ActivityCallbacks callbacks) {
        ((Application) MobSDK.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                callbacks.onActivityCreated(activity, savedInstanceState);
            }

            public void onActivityStarted(Activity activity) {
                callbacks.onActivityStarted(activity);
            }

            public void onActivityResumed(Activity activity) {
                callbacks.onActivityResumed(activity);
            }

            public void onActivityPaused(Activity activity) {
                callbacks.onActivityPaused(activity);
            }

            public void onActivityStopped(Activity activity) {
                callbacks.onActivityStopped(activity);
            }

            // Save-state events have no counterpart in ActivityCallbacks and are dropped.
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                callbacks.onActivityDestroyed(activity);
            }
        });
    }
}
