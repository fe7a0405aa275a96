package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * The game sidebar of vivo's game mode, which the service app draws: the SDK keeps whether it is started and
 * shown while game activities are in front.
 */
public class SidebarManager {
    private final Context appContext;
    private final int appType;
    private boolean started;
    private boolean shown;

    public SidebarManager(Context context, int appType) {
        this.appContext = context.getApplicationContext();
        this.appType = appType;
    }

    public void start() {
        started = true;
    }

    public boolean shouldShow() {
        return started && !shown;
    }

    public void show() {
        if (started) {
            shown = true;
            Logger.d("SidebarManager", "show for " + appContext.getPackageName() + " type " + appType);
        }
    }

    public void hide() {
        shown = false;
    }
}
