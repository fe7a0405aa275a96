package com.n.w;

import android.app.Application;
import android.content.Context;

/**
 * A part of the app that starts with the Application: attached in attachBaseContext, initialised in onCreate.
 * ActivityHooks runs the registered modules, the highest priority first.
 */
public abstract class Module {

    public boolean initialized;

    public abstract int getPriority();

    public abstract void attach(Application application, Context context);

    public abstract void init(Application application);

    public void markInitialized() {
        initialized = true;
    }
}
