/*
 * Passes page lifecycle and raw events to EventTracker and flattens the game's typed calls into
 * string maps through params. The label, value and game-call paths all end in the three-argument
 * event, which is therefore the single place a subclass overrides to see them. The one-argument
 * event goes straight to trackEvent and bypasses that override. The setup that matters is split
 * between two calls: applicationAttachBaseContext starts EventReporter, and init starts
 * EventTracker.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import ads.host.plugin.AdHost;
import app.analytics.bridge.AnalyticsAdapter;
import app.config.remote2.EventTracker;
import app.database.EventReporter;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The app's own analytics adapter: it hands the calls to the in-house event pipeline (app.config.remote2's
 * EventTracker). The game's calls (levels, pay, items, sign-in) go on through event() as events named after the call,
 * with the arguments under their parameter names, so an adapter for another service that extends this one and gives
 * its own event() gets them too.
 */
public class AnalyticsBase extends AnalyticsAdapter {

    @Override
    public boolean init(Context context) {
        // Always reports success; any failure inside EventTracker is not surfaced here.
        EventTracker.getInstance().init(context);
        return true;
    }

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().onPageResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        EventTracker.getInstance().onPagePause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Every activity destroy passed to this adapter ends the tracker's session.
        EventTracker.getInstance().onExit();
    }

    @Override
    public void applicationOnCreate(Application application) {
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // EventReporter starts at the base-context step, earlier than EventTracker in init.
        EventReporter.getInstance().init(application);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void event(Context context, String eventId) {
        // Sends no parameters and skips the three-argument event, so a subclass's override of that
        // method does not see these calls.
        EventTracker.getInstance().trackEvent(eventId, null);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        HashMap<String, String> params = new HashMap<>();
        // The label is stored under the event id itself: event("level", "3") sends {"level": "3"}.
        params.put(eventId, label);
        event(context, eventId, params);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // The string map is copied into an Object map for the tracker, so params must not be null.
        EventTracker.getInstance().trackEvent(eventId, new HashMap<String, Object>(params));
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
        // Works on a copy, leaving the caller's map unchanged; a "value" key already in params is
        // overwritten, e.g. value 5 gives "value" = "5".
        HashMap<String, String> withValue = new HashMap<>(params);
        withValue.put("value", String.valueOf(value));
        event(context, eventId, withValue);
    }

    @Override
    public void profileSignIn(String userId) {
        gameEvent("profileSignIn", "userId", userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        gameEvent("profileSignIn", "provider", provider, "userId", userId);
    }

    @Override
    public void profileSignOff() {
        gameEvent("profileSignOff");
    }

    @Override
    public void pay(double realCurrency, double virtualCurrency, int channel) {
        // Numbers become text through String.valueOf, so realCurrency 1 arrives as "1.0" and
        // channel 2 as "2".
        gameEvent("pay", "realCurrency", realCurrency, "virtualCurrency", virtualCurrency, "channel", channel);
    }

    @Override
    public void pay(double price, String productName, int count, double virtualCurrency, int channel) {
        gameEvent("pay", "price", price, "productName", productName, "count", count,
                "virtualCurrency", virtualCurrency, "channel", channel);
    }

    @Override
    public void bonus(double virtualCurrency, int reason) {
        gameEvent("bonus", "virtualCurrency", virtualCurrency, "reason", reason);
    }

    @Override
    public void bonus(String productId, int count, double pricePerUnit, int reason) {
        gameEvent("bonus", "productId", productId, "count", count, "pricePerUnit", pricePerUnit, "reason", reason);
    }

    @Override
    public void use(String item, int count, double pricePerUnit) {
        gameEvent("use", "item", item, "count", count, "pricePerUnit", pricePerUnit);
    }

    @Override
    public void buy(String item, int count, double pricePerUnit) {
        gameEvent("buy", "item", item, "count", count, "pricePerUnit", pricePerUnit);
    }

    @Override
    public void startLevel(String level) {
        gameEvent("startLevel", "level", level);
    }

    @Override
    public void finishLevel(String level, String result) {
        gameEvent("finishLevel", "level", level, "result", result);
    }

    @Override
    public void failLevel(String level, String reason) {
        gameEvent("failLevel", "level", level, "reason", reason);
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int level) {
        gameEvent("setPlayerLevel", "level", level);
    }

    @Override
    public void trackCustomParameter(String key) {
        // The key is passed through as the tracker's user name.
        EventTracker.getInstance().setUserName(key);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
        EventTracker.getInstance().sendRecord(params);
    }

    /** Reports a game call as an event: its name, then its arguments as name, value pairs. */
    private void gameEvent(String name, Object... arguments) {
        // Events carry the front activity while one is showing, else the Application.
        event(AdHost.getInstance().getDisplayContext(), name, params(arguments));
    }

    /** The params of a call: its arguments given as name, value pairs, the values as text. */
    public static HashMap<String, String> params(Object... namesAndValues) {
        HashMap<String, String> params = new HashMap<>();
        // The loop stops at i + 1 < length, so a trailing name without a value is dropped: ("a",
        // 1, "b") gives {"a": "1"}.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // Each name must be a String or the cast throws; a null value becomes "null", and a
            // repeated name keeps its last value.
            params.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
        return params;
    }
}
