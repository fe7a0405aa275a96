/*
 * Follows the app's activity lifecycle. On resume it stores the activity as the manager's current
 * one. On destroy it clears that slot if it held this activity, and removes the callback entry for
 * the activity's class. The other lifecycle callbacks do nothing.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps AccountManager's current activity and drops an activity's account callback when it is destroyed. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public ActivityLifecycleTracker(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume, so the most recently resumed activity is the current one.
        AccountManager.setActivity(manager, activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the stored activity clears the slot. An older activity ending after a newer one
        // resumed must not wipe out the current activity.
        if (AccountManager.getActivity(manager) == activity) {
            AccountManager.setActivity(manager, null);
        }
        if (AccountManager.getCallbacks(manager) != null) {
            // Removal is by canonical class name, so destroying one instance drops the entry
            // shared by every activity of that class.
            AccountManager.getCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
