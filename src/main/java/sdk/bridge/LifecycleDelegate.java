/*
 * Forwards a host activity's lifecycle callbacks to a LifecycleRegistry it owns, so observers of
 * getLifecycle follow the activity's state. Create, resume, pause, new intent and activity result
 * are also passed to ActivityHooks. On resume and on a new intent, handleDeepLink gathers intent
 * extras and URI query parameters into one map for BannerAdManager. This only happens when the
 * target class name contains the remotely configured name. maybeShowAd asks AdManager to check for
 * a pending ad unless the banner manager's hide flag is 1. The host must call each method from its
 * matching callback to keep the registry state in step.
 */
package sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import sdk.common.codec.text.decoder.ByteStringDecoder;
import sdk.common.codec.text.decoder.StringUtils;
import sdk.core.bridge.ad.AdManager;
import app.config.remote.RemoteConfig2;
import ads.host.plugin.ActivityHooks;
import ads.host.plugin.Reporter;
import app.util.Logger;

import java.util.HashMap;

public class LifecycleDelegate {

    public LifecycleRegistry registry;

    public LifecycleDelegate(LifecycleOwner o) {
        registry = new LifecycleRegistry(o);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.logDebug(StringUtils.decode(new byte[]{}, 188), ByteStringDecoder.decode(new byte[]{}, 50));
    }

    // Collects intent extras and URI query parameters as deeplink params
    public final void handleDeepLink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName comp = intent.getComponent();
        if (comp == null) {
            return;
        }
        String cn = comp.getClassName();
        // The match is by substring, so any target class whose name contains the configured name
        // qualifies, and a shorter configured name matches more classes.
        String hint_ref = RemoteConfig2.getInstance().getDeepLinkActivityName();

        if (cn.contains(hint_ref)) {
            Bundle args = intent.getExtras();
            // Returning here also skips the URI query, so an intent with query parameters but no
            // extras produces no params.
            if (args == null) {
                return;
            }

            HashMap<String, String> jumpRef = new HashMap<>();

            for (String key : args.keySet()) {
                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 96),
                        StringUtils.decode(new byte[]{}, 118) + key + StringUtils.decode(new byte[]{}, 111) + args.get(key));
                // Bundle.getString gives null for extras that are not strings, so those keys map
                // to null even though the log line shows the raw value.
                jumpRef.put(key, args.getString(key));
            }

            Uri data = intent.getData();
            if (data != null) {
                for (String key : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(key);
                    // Query parameters are added after extras, so a query key equal to an extra
                    // key overwrites that value; for a repeated query key, getQueryParameter
                    // returns the first value.
                    jumpRef.put(key, value);
                    Logger.logDebug(StringUtils.decode(new byte[]{}, 242),
                            StringUtils.decode(new byte[]{},
                                    86) + key + ByteStringDecoder.decode(new byte[]{}, 57) + value);
                }
            }

            // No call is made when nothing was collected.
            if (jumpRef.size() > 0) {
                BannerAdManager.getInstance().setDeeplinkParams(jumpRef);
            }
        }
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onLowMemory() {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityHooks.onNewIntent(activity, intent);
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 57), ByteStringDecoder.decode(new byte[]{}, 60) + intent);
        handleDeepLink(intent);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHooks.onCreate(activity);
        Reporter.reportLevel(4);
        RemoteConfig2.getInstance().applyFullscreen(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityHooks.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHooks.onResume(activity);
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 167), ByteStringDecoder.decode(new byte[]{}, 56));

        // The activity's current intent is re-read on every resume, so the same deep-link params
        // are collected and handed over again each time the activity returns to the foreground.
        handleDeepLink(activity.getIntent());


    }

    public void maybeShowAd(boolean canShow) {
        int hideAd=BannerAdManager.getInstance().getHideAdFlag();
        // Only a hide flag of exactly 1 suppresses the check; any other value, with canShow true,
        // triggers it.
        if (canShow&& hideAd!=1) {
            AdManager.getInstance().checkPendingAd();
        }
    }

    /** The back key goes to the game through onKeyDown/onKeyUp; the activity stays. */
    public void onBackPressed() {
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHooks.onPause(activity);
    }

    public void onDestroy() {

        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
