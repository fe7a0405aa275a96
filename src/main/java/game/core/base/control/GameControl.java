package game.core.base.control;

import android.app.Activity;

import app.config.remote.RemoteConfig2;
import app.ui.dialog.PayManager;

/** The game's sign-in switch and its end. */
public final class GameControl {

    /** Setting (ConfigStore) of whether the game signs the player in at start. */
    public static final String LOGIN_ENABLED_KEY = "login_enabled";

    private GameControl() {
    }

    public static boolean isLoginEnabled() {
        return Boolean.parseBoolean(RemoteConfig2.getInstance().getValue(LOGIN_ENABLED_KEY));
    }

    /** Closes the game's activity and ends the app as the pay plugin does it (PayManager's exit action). */
    public static void exitGame(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        PayManager.getInstance5().runExitAction();
    }
}
