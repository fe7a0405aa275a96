package sdk.core.bridge.ad;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The game activity's side of the ad layer: the activity that shows ads, the ad shown when the game's window gets
 * the focus back, and the ad debug dialog.
 */
public final class AdManager {

    private static final AdManager instance = new AdManager();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static AdManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Shows the ad that waits for the window's focus; none waits until the ad layer is joined (ads group). */
    public void checkPendingAd() {
    }

    public void showDebugDialog() {
        throw new UnsupportedOperationException("not joined yet: ads");
    }
}
