/*
 * Passes the app's startup and the game activity's lifecycle to the host, the modules and the
 * optional services. The Application's base-context step must call attach first: it builds the
 * module list that init and later steps reuse. init runs at the Application's create and ends by
 * marking the host ready. Each activity method hands its event to whichever of the three
 * ServiceLocator services is set, and most also pass it to AdManager.
 */
package ads.host.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alvivio.LauncherHelper;
import com.app.holder.ClassHolder;
import com.n.w.Module;

import adsdk.core.ad.manager.AdManager;
import app.tracking.callback.InitCallback;
import app.tracking.callback.TrackingInitTask;
import app.tracking.callback.TrackingInitializer;
import app.util.MmkvStore;
import app.services.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app with the Application (the modules listed in ClassHolder, the lifecycle services) and hands the
 * game activity's lifecycle to the services; the launcher activity's start runs the launch helper.
 */
public final class ActivityHooks {

    /**
     * Filled and sorted by attach and only read afterwards, so init called before attach finds no
     * modules.
     */
    private static final List<Module> modules = new ArrayList<>();

    private ActivityHooks() {
    }

    /**
     * Order matters: the host and the key-value store come first, then the modules by priority,
     * then the services, and AdManager last.
     */
    public static void attach(Application application, Context base) {
        AdHost.getInstance().attach(application);
        // Opens the store before any module or service that may read it is created or attached.
        MmkvStore.init(base);
        // Cleared so a repeated attach does not add a second instance of each module.
        modules.clear();
        for (Class clazz : new ClassHolder().clzz) {
            // Only classes that implement Module are created, through their no-argument
            // constructor; any other class in ClassHolder is skipped.
            if (Module.class.isAssignableFrom(clazz)) {
                try {
                    modules.add((Module) clazz.newInstance());
                } catch (ReflectiveOperationException e) {
                    // A module that cannot be created stops the whole startup instead of being
                    // left out.
                    throw new IllegalStateException(e);
                }
            }
        }
        // Sorts from highest to lowest priority, so priorities 5, 10 and 1 run as 10, 5, 1; the
        // sort is stable, so equal priorities keep their ClassHolder order.
        Collections.sort(modules, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (Module module : modules) {
            module.attach(application, base);
        }
        // Each service is optional; an unset one is skipped here and in every later step.
        if (ServiceLocator.lifecycleCallbacks != null) {
            ServiceLocator.lifecycleCallbacks.prepare();
            ServiceLocator.lifecycleCallbacks.attachBaseContext(application, base);
        }
        if (ServiceLocator.analyticsService != null) {
            ServiceLocator.analyticsService.preload();
            ServiceLocator.analyticsService.attachBaseContext(application, base);
        }
        // Progress levels 1, 2 and 3 mark the end of attach, the start of init and the point where
        // the host is ready.
        Reporter.reportLevel(1);
        if (ServiceLocator.lifecycleListener != null) {
            ServiceLocator.lifecycleListener.onLaunch();
        }
        AdManager.sharedInstance().applicationAttachBaseContext(application, base);
    }

    /**
     * Relies on attach having filled the module list; modules get init in the same priority order
     * as attach.
     */
    public static void init(Application application) {
        Reporter.reportLevel(2);
        // run() is called directly, so tracking setup happens on the calling thread before any
        // module's init.
        new TrackingInitTask(new TrackingInitializer(application, new InitCallback(null))).run();
        for (Module module : modules) {
            module.init(application);
        }
        if (ServiceLocator.lifecycleCallbacks != null) {
            ServiceLocator.lifecycleCallbacks.onApplicationCreate(application);
            ServiceLocator.lifecycleCallbacks.init(application);
        }
        if (ServiceLocator.analyticsService != null) {
            ServiceLocator.analyticsService.onApplicationCreate(application);
            ServiceLocator.analyticsService.init(application);
        }
        if (ServiceLocator.lifecycleListener != null) {
            ServiceLocator.lifecycleListener.init(application);
        }
        AdManager.sharedInstance().applicationOnCreate(application);
        // Marked ready only after every module and service has initialized, so callbacks queued on
        // the host see a fully started app.
        AdHost.getInstance().markReady();
        Reporter.reportLevel(3);
    }

    public static void onCreate(Activity activity) {
        if (ServiceLocator.lifecycleCallbacks != null) {
            ServiceLocator.lifecycleCallbacks.onCreate(activity);
        }
        if (ServiceLocator.analyticsService != null) {
            ServiceLocator.analyticsService.onActivityCreate(activity);
        }
        if (ServiceLocator.lifecycleListener != null) {
            ServiceLocator.lifecycleListener.onActivityCreated(activity);
        }
        AdManager.sharedInstance().activityOnCreate(activity);
        // The launch helper runs after the services and AdManager have seen the new activity.
        new LauncherHelper().init(activity);
    }

    public static void onResume(Activity activity) {
        if (ServiceLocator.lifecycleCallbacks != null) {
            ServiceLocator.lifecycleCallbacks.onResume(activity);
        }
        if (ServiceLocator.analyticsService != null) {
            ServiceLocator.analyticsService.onActivityResume(activity);
        }
        if (ServiceLocator.lifecycleListener != null) {
            ServiceLocator.lifecycleListener.onActivityResumed(activity);
        }
        AdManager.sharedInstance().activityOnResume(activity);
    }

    public static void onPause(Activity activity) {
        if (ServiceLocator.lifecycleCallbacks != null) {
            ServiceLocator.lifecycleCallbacks.onPause(activity);
        }
        if (ServiceLocator.analyticsService != null) {
            ServiceLocator.analyticsService.onActivityPause(activity);
        }
        if (ServiceLocator.lifecycleListener != null) {
            ServiceLocator.lifecycleListener.onActivityPaused(activity);
        }
        AdManager.sharedInstance().activityOnPause(activity);
    }

    /**
     * Only the lifecycle callbacks service receives the intent; the activity argument is not used.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        if (ServiceLocator.lifecycleCallbacks != null) {
            ServiceLocator.lifecycleCallbacks.onNewIntent(intent);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (ServiceLocator.lifecycleCallbacks != null) {
            ServiceLocator.lifecycleCallbacks.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
