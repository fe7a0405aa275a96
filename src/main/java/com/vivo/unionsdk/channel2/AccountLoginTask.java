/*
 * When run, files the game's account callback in the controller's map under the activity's
 * canonical class name. Each key holds a set of callbacks, and both the map and the set are made
 * on first use.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** Task: registers the game's account callback under its activity's class (removed when the activity ends). */
public class AccountLoginTask implements Runnable {

    public final UnionSdkManager controller;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountLoginTask(UnionSdkManager controller, Activity activity, VivoAccountCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without an activity or a callback there is nothing to key or store, so the task does
        // nothing.
        if (this.activity == null || this.callback == null) {
            return;
        }
        HashMap callbacks = UnionSdkManager.getAccountCallbacks(this.controller);
        if (callbacks == null) {
            // The new map is set on the controller, and the returned value is used from here on.
            callbacks = UnionSdkManager.setAccountCallbacks(this.controller, new HashMap());
        }
        // Keying by class rather than by instance means activities of the same class share one
        // set. The HashSet keeps a given callback only once.
        String key = this.activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(this.callback);
    }
}
