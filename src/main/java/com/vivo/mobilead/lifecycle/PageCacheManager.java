/*
 * Tracks packages whose arrival is awaited and, when a package broadcast reports one, opens a page
 * for it over the current activity. addPage records an entry on the work thread, and
 * registerReceiver2 registers a PackageReceiver whose broadcasts call showPage. showPage marks the
 * entry received and, if the app is in the foreground and cacheTimeout has passed since the last
 * load, takes the oldest received entry added within ten minutes and hands it to loadPage, which
 * runs on the main thread. Lifecycle callbacks installed by register keep the current activity,
 * the paused flag and the created-activity names, and feed ForegroundMonitor, whose callback sets
 * foreground.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.download.AdCacheManager;
import com.vivo.mobilead.manager.ForegroundMonitor;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import stringguard.runtime.core.codec.decode.StringDecoder;
import stringguard.runtime.core.codec.decode.ByteStringDecoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cache pages
 */
public class PageCacheManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 114);
    /**
     * Count the number of broadcast receivers
     */
    private AtomicInteger receiverCount = new AtomicInteger(0);
    /**
     * Listens for package broadcasts
     */
    private PackageReceiver receiver;
    /**
     * Start page loading on the main thread
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Minimum interval between two page loads
     */
    private long cacheTimeout = 5 * 60 * 1000L;
    /**
     * Whether page caching is enabled
     */
    private boolean enabled = true;
    /**
     * Simple names of created activities, in creation order
     */
    private final LinkedList<String> activityNames = new LinkedList<>();
    /**
     * All page entries, keyed by package name
     */
    private LinkedHashMap<String, PageEntry> pageEntries = new LinkedHashMap<>();
    /**
     * Whether it is switched to the background
     */
    private boolean paused = false;
    /**
     * Is it running in the foreground
     */
    private boolean foreground;
    /**
     * Time of the last page load
     */
    private long lastTime;
    /**
     * Optional observer called from the lifecycle callbacks; while null, nobody is notified.
     */
    private Listener listener;
    /**
     * Most recently resumed activity; until the first resume, loadPage and both receiver methods
     * return at once and getAppLabel returns empty.
     */
    private Activity activity;
    /**
     * Loading pages
     */
    private PageLoader pageLoader;
    /**
     * Cache pages in a separate thread
     */
    private HandlerThread handlerThread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 87));
    /**
     * Handler on handlerThread's looper; addPage, showPage and receiver registration post here, so
     * the entry map and receiver count are changed one task at a time.
     */
    private Handler workHandler;

    /**
     * Notified when the top activity pauses and when an activity resumes
     */
    public interface Listener {
        void onPaused();

        void onResumed();
    }

    /**
     * Singleton pattern
     */
    public static PageCacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the instance, and with it the started work thread, is created when this class
     * is first used.
     */
    public static class InstanceHolder {
        private static final PageCacheManager INSTANCE = new PageCacheManager();

        public static PageCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isForeground() {
        return foreground;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * True when no names are recorded or the activity's simple name can't be read, otherwise only
     * if it equals the last created name. After creating A then B, pausing A gives false.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityNames.size() == 0) {
            return true;
        }
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return activity.getClass().getSimpleName().equals(activityNames.get(activityNames.size() - 1));
        } else {
            return true;
        }
    }

    /**
     * The thread must be started before getLooper is called, since a thread that is not running
     * has no looper to hand out.
     */
    private PageCacheManager() {
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * The class name is removed on the first destroy, even if another instance of that class is
     * still alive.
     */
    private void removeActivityName(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            activityNames.remove(activity.getClass().getSimpleName());
        }
    }

    /**
     * One name is kept per activity class; a second instance of a listed class neither adds a name
     * nor moves it to the end.
     */
    private void addActivityName(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            if (!activityNames.contains(name)) {
                activityNames.add(name);
            }
        }
    }

    /**
     * Obtain the application name based on the installation package name
     */
    private String getAppLabel(String packageName) {
        if (activity == null) {
            return "";
        }

        // A package that is not installed, or any other failure, yields an empty string, which
        // makes loadPage skip that package.
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return packageManager.getApplicationLabel(applicationInfo).toString();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    private void removePageEntry(String pagepackageName) {
        if (TextUtils.isEmpty(pagepackageName)) {
            return;
        }

        pageEntries.remove(pagepackageName);
    }

    /**
     * The work is posted to the main thread. Any earlier PageLoader is released first, so at most
     * one loader is held.
     */
    public void loadPage(String pagepackageName) {
        if (activity == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = getAppLabel(pagepackageName);
                    if (TextUtils.isEmpty(appName)) {
                        return;
                    }
                    if (pageLoader != null) {
                        pageLoader.release();
                    }

                    pageLoader = new PageLoader(activity);
                    pageLoader.load(pagepackageName, appName);
                } catch (Exception e) {
                    LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 153));
                }
            }
        });
    }

    /**
     * Installs the lifecycle callbacks and lets ForegroundMonitor's changes set foreground, which
     * showPage checks, and drive AdCacheManager. A null application is ignored.
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        ForegroundMonitor.getInstance().setCallback(new ForegroundMonitor.ForegroundCallback() {
            @Override
            public void onForegroundChanged(boolean b) {
                setForeground(b);
                if (b) {
                    AdCacheManager.getInstance().onForeground();
                    AdCacheManager.getInstance().refresh();
                } else {
                    AdCacheManager.getInstance().onBackground();
                }
            }
        });
    }

    /**
     * Negative values are ignored; zero lets every foreground showPage load a page.
     */
    public void setCacheTimeout(long timeout) {
        if (timeout < 0L) {
            return;
        }
        this.cacheTimeout = timeout;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Records a package to wait for, stamped with its add time and not yet received. When
     * disabled, nothing is recorded.
     */
    public void addPage(String pagepackageName) {
        if (!enabled) {
            return;
        }

        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pagepackageName)) {
                    return;
                }
                // An existing entry is left alone, so a repeated addPage does not reset its add
                // time.
                if (pageEntries.get(pagepackageName) == null) {
                    PageEntry pageEntry = new PageEntry();
                    pageEntry.setPackageName(pagepackageName);
                    pageEntry.setAddTime(System.currentTimeMillis());
                    pageEntry.setReceived(false);
                    pageEntries.put(pagepackageName, pageEntry);
                }
            }
        });
    }

    public void showPage(String pagepackageName) {
        // Runs on the work thread
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pagepackageName)) {
                    return;
                }

                PageEntry pageEntry = pageEntries.get(pagepackageName);
                if (pageEntry == null) {
                    return;
                }
                pageEntry.setReceived(true);
                // lastTime starts at zero, so the first check always passes. With the default five
                // minutes, a load at time T blocks further loads until after T plus five minutes.
                boolean b = (System.currentTimeMillis() - lastTime) > cacheTimeout;
                // In the background or inside the timeout, the entry only stays marked received,
                // so a later showPage for any package can still load it.
                if (isForeground() && b) {
                    try {
                        // Iterate over a copy so entries can be removed while scanning
                        for (Map.Entry<String, PageEntry> entry : new ArrayList<>(pageEntries.entrySet())) {
                            PageEntry page = entry.getValue();
                            if (!page.isReceived()) {
                                // Skip packages no broadcast has arrived for yet
                                continue;
                            }
                            String pageName = entry.getKey();
                            // Each received entry reached is removed whether or not it gets
                            // loaded, so an expired one is dropped and the scan moves on.
                            removePageEntry(pageName);

                            long expieredtime = System.currentTimeMillis() - page.getAddTime();
                            // LinkedHashMap keeps insertion order, so the oldest entry is checked
                            // first. One added 8 minutes ago loads and ends the scan; one added 12
                            // minutes ago is only discarded.
                            if (expieredtime <= (10 * 60 * 1000)) {
                                lastTime = System.currentTimeMillis();
                                loadPage(pageName);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        String msg = StringDecoder.decode(new byte[]{}, 186) + e.getMessage();
                        LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 36), msg);
                    }

                    // Once no entries remain, the receiver is unregistered; a new
                    // registerReceiver2 call is needed before further broadcasts reach showPage.
                    if (pageEntries.size() == 0) {
                        unregisterReceiver2();
                    }
                }

            }
        });

    }

    /**
     * Lifecycle callbacks arrive on the main thread; they maintain activity, paused and
     * activityNames, and forward starts and stops to ForegroundMonitor.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityResumed(Activity activity) {
            setPaused(false);
            if (listener != null) {
                listener.onResumed();
            }
            // Set after the listener runs, so during onResumed paused is already false but
            // getActivity still returns the previous activity.
            PageCacheManager.this.activity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only a pause of the last created activity marks the app as paused.
            if (isTopActivity(activity)) {
                setPaused(true);
                if (listener != null) {
                    listener.onPaused();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ForegroundMonitor.getInstance().onActivityStopped();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ForegroundMonitor.getInstance().onActivityStarted(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity releases the current loader, not only the one the loader was
            // built with.
            if (pageLoader != null) {
                pageLoader.release();
                pageLoader = null;
            }
            AdCacheManager.getInstance().onActivityDestroyed();
            removeActivityName(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivityName(activity);
        }
    };

    /**
     * Returns the live list itself, so changes made through it affect isTopActivity.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    /**
     * Does nothing while disabled or before an activity has resumed. Registration happens on the
     * work thread and only while the count is zero, so repeated calls leave one receiver.
     */
    public void registerReceiver2() {
        if (!enabled) {
            return;
        }

        if (activity == null) {
            return;
        }
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (receiverCount.get() == 0) {
                    receiverCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder.decode(new byte[]{}, 55));
                    filter.addDataScheme(StringDecoder.decode(new byte[]{}, 77));
                    receiver = new PackageReceiver();
                    try {
                        // From Android O on, the overload taking flags is used to register the
                        // receiver as exported.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            activity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            activity.getApplicationContext().registerReceiver(receiver, filter);
                        }
                    } catch (Exception e) {
                        LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 19));
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike registerReceiver2. It unregisters only while the count
     * is above zero, so extra calls change nothing.
     */
    public void unregisterReceiver2() {
        if (activity == null) {
            return;
        }
        if (receiverCount.get() > 0) {
            receiverCount.decrementAndGet();
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.error(TAG, ByteStringDecoder.decode(new byte[]{}, 31));
            }
        }
    }

    private void setPaused(boolean paused) {
        this.paused = paused;
    }

    private void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

}
