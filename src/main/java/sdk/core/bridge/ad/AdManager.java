package sdk.core.bridge.ad;

import android.app.Activity;
import android.app.AlertDialog;

import ad.adapter.AdParam;
import ad.nativead.ui.NativeAdManager;

import java.lang.ref.WeakReference;

/**
 * The game activity's side of the ad layer: the activity that shows ads, the ad layers shown again when the game's
 * window gets the focus back, and the ad debug dialog.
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

    public Activity getActivity() {
        return activity.get();
    }

    /** The game's window has the focus again: the ad layers hidden meanwhile show again. */
    public void checkPendingAd() {
        adsdk.core.ad.manager.AdManager.sharedInstance().showAllLayouts();
    }

    /** Shows the ad layer's state: each ad the ad manager holds, then its latest messages. */
    public void showDebugDialog() {
        Activity shown = activity.get();
        if (shown == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (AdParam param : adsdk.core.ad.manager.AdManager.sharedInstance().adsById.values()) {
            text.append(param).append('\n');
        }
        synchronized (NativeAdManager.getInstance()) {
            for (String message : NativeAdManager.getInstance().messages) {
                text.append(message).append('\n');
            }
        }
        new AlertDialog.Builder(shown).setMessage(text.toString()).setPositiveButton(android.R.string.ok, null).show();
    }
}
