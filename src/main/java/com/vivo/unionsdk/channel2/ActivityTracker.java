/*
 * Mirrors each activity's lifecycle into the shared UnionSdkManager through its static accessors,
 * so the manager knows which activity is current. Every callback clears the login-pending flag
 * except onActivityResumed, which sets it to true, and only for activities that
 * ActivityClassFilter.isTracked accepts. Created activities are added to the collection from
 * getRegisteredPackages and destroyed ones are removed from it. Pause, stop and destroy each pass
 * the activity to removeActivity, with a delay of 200 on pause and 0 otherwise.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.utils.Logger;

import protect.text.text.codec.codec.ByteStringDecoder;
import protect.text.text.codec.codec.StringDecoder;

/**
 * Application-level lifecycle observer.
 *
 * <p>flow:
 * <ol>
 *   <li>On {@code onActivityResumed}, promotes accepted activities to the current activity.</li>
 *   <li>Clears the current activity reference on {@code onActivityDestroyed}.</li>
 *   <li>Posts a follow-up task 200ms after an activity is destroyed.</li>
 *   <li>Updates login pending state on lifecycle transitions.</li>
 * </ol>
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Manager whose state every callback reads and writes; it is also handed on to the
     * DestroyedActivityTask posted on destroy.
     */
    public final UnionSdkManager controller;

    public ActivityTracker(UnionSdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        UnionSdkManager.setLoginPending(this.controller, false);

        UnionSdkManager.getRegisteredPackages(this.controller).add(activity);

        // The sidebar is shown only when the app type is 0 or 1 and the sidebar manager agrees;
        // any other app type skips it even when shouldShow is true.
        if ((UnionSdkManager.getAppType(this.controller) == 0
                || UnionSdkManager.getAppType(this.controller) == 1)
                && UnionSdkManager.getSidebarManager(this.controller).shouldShow()) {
            UnionSdkManager.getSidebarManager(this.controller).show();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UnionSdkManager.setLoginPending(this.controller, false);
        // Identity comparison: the reference is cleared only if this exact instance is current, so
        // destroying an older activity after a newer one resumed leaves the newer one in place.
        if (UnionSdkManager.getCurrentActivity(this.controller) == activity) {
            UnionSdkManager.setCurrentActivity(this.controller, (Activity) null);
        }
        UnionSdkManager.removeActivity(this.controller, activity, 0L,
                ByteStringDecoder.decode(new byte[]{}, 64));
        // Account callbacks are keyed by canonical class name, so one destroy removes the entry
        // shared by every instance of that class; the null check covers a manager without a
        // callback map.
        if (UnionSdkManager.getAccountCallbacks(this.controller) != null) {
            UnionSdkManager.getAccountCallbacks(this.controller).remove(
                    activity.getClass().getCanonicalName());
        }

        UnionSdkManager.getRegisteredPackages(this.controller).remove(activity);

        // Posted after all the removals above, so when the task runs 200 ms later the manager no
        // longer holds this activity.
        UnionSdkManager.getMainHandler(this.controller).postDelayed(new DestroyedActivityTask(this), 200L);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UnionSdkManager.setLoginPending(this.controller, false);
        UnionSdkManager.removeActivity(this.controller, activity, 200L,
                StringDecoder.decode(new byte[]{}, 115));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String msg = ByteStringDecoder.decode(new byte[]{}, 230)
                + activity.getClass().getCanonicalName();
        Logger.info(StringDecoder.decode(new byte[]{}, 130), msg);
        // Untracked activities are only logged; the current activity and the pending flag keep
        // their earlier values.
        if (ActivityClassFilter.isTracked(activity.getClass().getCanonicalName())) {
            UnionSdkManager.setCurrentActivity(this.controller, activity);
            UnionSdkManager.setLoginPending(this.controller, true);
            UnionSdkManager.addActivity(this.controller, activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        UnionSdkManager.setLoginPending(this.controller, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UnionSdkManager.setLoginPending(this.controller, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        UnionSdkManager.setLoginPending(this.controller, false);
        UnionSdkManager.removeActivity(this.controller, activity, 0L,
                ByteStringDecoder.decode(new byte[]{}, 238));
    }
}
