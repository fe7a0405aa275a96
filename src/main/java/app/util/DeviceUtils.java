package app.util;

import android.app.Activity;
import android.view.View;

/**
 * Window set-up of the app's own screens.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Keeps the game's immersive look over the screen: status and navigation bars hidden until swiped in. */
    public static void setup(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
