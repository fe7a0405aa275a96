/*
 * Listener that LoginTypeTask passes to onRequestResult; it copies the result into a discarded map
 * and needs a non-null result.
 */
package com.t.social;

import app.stats.DataReadyListener;
import app.stats.ParamsHolder;

import java.util.HashMap;

public class LoginTypeCallback implements DataReadyListener {
    public final LoginTypeTask owner;

    public LoginTypeCallback(LoginTypeTask task) {
        this.owner = task;
    }

    @Override
    public void onDataReady(ParamsHolder result) {
        result.fillParams(new HashMap<>());
    }
}
