package ads.host.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.config.remote.XmlConfigReader;
import app.config.remote.XmlParams;
import app.util.AssetPackLoader;
import app.util.LaunchTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host: the Application, the activity in front and the host's state, for every part of the app.
 */
public final class AdHost {

    /** Told the host's state (READY) once it is ready. */
    public interface IntCallback {
        void onResult(int value);
    }

    public static final int READY = 1;
    /** The asset pack's folder of the start module's config (AppStartupInitializer). */
    public static final String START_CONFIG = "start";

    private static final AdHost instance = new AdHost();

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean ready;
    private final List<IntCallback> intCallbacks = new ArrayList<>();

    public static AdHost getInstance() {
        return instance;
    }

    public static AdHost getInstance4() {
        return instance;
    }

    /** Takes the Application and follows which activity is in front. */
    public void attach(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** Marks the host as started (the Application's onCreate has run). */
    public void markReady() {
        ready = true;
        for (IntCallback callback : intCallbacks) {
            callback.onResult(READY);
        }
        intCallbacks.clear();
    }

    /** Tells the callback once the host is ready, at once when it already is. */
    public void addIntCallback(IntCallback callback) {
        if (ready) {
            callback.onResult(READY);
        } else {
            intCallbacks.add(callback);
        }
    }

    /** The start module's config: the section of the asset pack's XML, or null when there is none. */
    public XmlParams getStartModuleConfig() {
        List<String> entries = AssetPackLoader.loadEntries(application, START_CONFIG);
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        XmlConfigReader reader = new XmlConfigReader();
        reader.parse(entries.get(0));
        return reader.settings == null ? null : new XmlParams(reader.settings);
    }

    /** Whether this run is the app's first launch. */
    public boolean isFirstLaunch() {
        return LaunchTimer.getShared().isFirstLaunch();
    }

    public boolean isReady() {
        return ready;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The activity in front while there is one, else the Application. */
    public Context getDisplayContext() {
        Activity activity = currentActivity.get();
        return activity != null && !activity.isFinishing() ? activity : application;
    }

    /** Turns the app's logcat output on or off. */
    public void setLoggingEnabled(boolean enabled) {
        app.logging.logcat.Logger.getInstance().logcatPrinter.enabled = enabled;
    }
}
