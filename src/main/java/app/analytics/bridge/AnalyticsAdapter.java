/*
 * Defines the contract an analytics back end implements: app and activity lifecycle hooks, custom
 * events, user sign-in, virtual-currency payments and item flows, level progress, and a few
 * settings. A concrete subclass must supply every abstract method, while the page, parameter,
 * account and first-launch methods at the end are empty defaults that it overrides only when it
 * supports them.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsAdapter {

    /**
     * init is the only abstract method that returns a value; what the boolean means is left to
     * each subclass.
     */
    public abstract boolean init(Context context);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onCreate(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void applicationOnCreate(Application application);
    public abstract void applicationAttachBaseContext(Application application);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);
    public abstract void event(Context context, String eventId, String label);
    public abstract void event(Context context, String eventId, HashMap<String, String> params);
    /**
     * Same shape as the map overload of event, plus an int value passed alongside the map.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    public abstract void profileSignIn(String userId);
    public abstract void profileSignIn(String provider, String userId);
    public abstract void profileSignOff();

    /**
     * The pay and bonus overloads differ in whether they record bare currency amounts or a product
     * with count and unit price; channel and reason are int codes whose values are not defined
     * here.
     */
    public abstract void pay(double realCurrency, double virtualCurrency, int channel);
    public abstract void pay(double price, String productName, int count, double virtualCurrency, int channel);
    public abstract void bonus(double virtualCurrency, int reason);
    public abstract void bonus(String productId, int count, double pricePerUnit, int reason);
    public abstract void use(String item, int count, double pricePerUnit);
    public abstract void buy(String item, int count, double pricePerUnit);

    public abstract void startLevel(String level);
    public abstract void finishLevel(String level, String result);
    public abstract void failLevel(String level, String reason);

    public abstract void setDebugMode(boolean debug);
    public abstract void setOpenGLContext(GL10 gl10);
    public abstract void setPlayerLevel(int level);
    /**
     * These defaults do nothing unless overridden, so callers can invoke them on any adapter
     * without checking support.
     */
    public void onPageStart(String pageName){}
    public void onPageEnd(String pageName){}
    public void trackCustomParameter(String key){}
    public void trackCommonParameter(Map<String, Object> params){}
    public void setAccountId(String accountId){}

    public void setFirstLaunchEvent(Context context, List<String> eventIds){}
}
