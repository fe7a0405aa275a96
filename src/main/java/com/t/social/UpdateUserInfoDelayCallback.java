/*
 * Listener that UpdateUserInfoTask passes to exit for any non-zero mode; it fills a discarded map
 * and needs a non-null result.
 */
package com.t.social;

import app.stats.DataReadyListener;
import app.stats.ParamsHolder;

import java.util.HashMap;

public class UpdateUserInfoDelayCallback implements DataReadyListener {
    public final UpdateUserInfoTask owner;

    public UpdateUserInfoDelayCallback(UpdateUserInfoTask task) {
        this.owner = task;
    }

    @Override
    public void onDataReady(ParamsHolder result) {
        result.fillParams(new HashMap<>());
    }
}
