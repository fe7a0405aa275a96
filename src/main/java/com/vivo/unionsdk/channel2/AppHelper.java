package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

/**
 * The game's side of the service connection: whether the connected service app offers missed orders and the
 * secretary (both need its service API, not the legacy connection), the service's events, and ending the game.
 */
public class AppHelper {
    private final Context appContext;
    private boolean ready;

    public AppHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The connection is up: the service's events reach the game from now on. */
    public void init() {
        ready = true;
    }

    /** Ends the game (the service app signed it out for good, or the player confirmed the exit). */
    public void exitGame() {
        Activity activity = UnionSdkManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
        DeviceInfo.killGame();
    }

    /** An event of the service app for the game; the game registers no listener for them, so it is logged. */
    public void dispatchEvent(int code, boolean flag, String data) {
        Logger.i("AppHelper", "event " + code + " " + flag + " " + data + (ready ? "" : " (not connected)"));
    }

    public void dispatchStatus(boolean first, boolean second, int code) {
        Logger.i("AppHelper", "status " + first + " " + second + " " + code + (ready ? "" : " (not connected)"));
    }

    public boolean isMissOrderSupported(Context context) {
        return UnionSdkManager.getInstance().getInvoker() instanceof ServiceConnector;
    }

    public boolean isSecretarySupported() {
        return UnionSdkManager.getInstance().getInvoker() instanceof ServiceConnector;
    }
}
