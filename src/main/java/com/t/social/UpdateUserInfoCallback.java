/*
 * Listener used by UpdateUserInfoTask for mode 0; it fills a discarded map from the result and
 * throws NullPointerException on a null result.
 */
package com.t.social;

import app.stats.DataReadyListener;
import app.stats.ParamsHolder;

import java.util.HashMap;

public class UpdateUserInfoCallback implements DataReadyListener {
    public final UpdateUserInfoTask owner;

    public UpdateUserInfoCallback(UpdateUserInfoTask task) {
        this.owner = task;
    }

    @Override
    public void onDataReady(ParamsHolder result) {
        result.fillParams(new HashMap<>());
    }
}
