/*
 * Listener that LoginTask passes to logout; it copies the result into a new map that is discarded,
 * and a null result throws NullPointerException.
 */
package com.t.social;

import app.stats.DataReadyListener;
import app.stats.ParamsHolder;

import java.util.HashMap;

public class LoginCallback implements DataReadyListener {
    public final LoginTask owner;

    public LoginCallback(LoginTask task) {
        this.owner = task;
    }

    @Override
    public void onDataReady(ParamsHolder result) {
        result.fillParams(new HashMap<>());
    }
}
