/*
 * Robolectric tests for the ad SDK's lifecycle tracking, registered on the Application before a
 * plain Activity is built and set up. One test moves that activity between the foreground and the
 * background and checks that the shared AdCacheManager's download progress becomes a notification
 * only while the app is in the background. The other test installs two launchable packages in the
 * shadow package manager and asks PageCacheManager to offer them in turn. It checks that the first
 * offer appears as a Button labelled with the app's name and that the second is suppressed. The
 * open button is found as the last child of the activity's decor view.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vivo.mobilead.download.AdCacheManager;
import com.vivo.mobilead.manager.AdContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The ad SDK's activity lifecycle (PageCacheManager.register): the download progress shows in a notification while
 * the app is in the background, and an app installed from an ad is offered for opening (at most once in 5 minutes).
 */
@RunWith(RobolectricTestRunner.class)
public class PageCacheManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        AdContextHolder.getInstance().init(app, "appId");
        // Registered before the activity is built, so the lifecycle callbacks see it from creation
        // on.
        PageCacheManager.getInstance().register(app);
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Sleeps then idles the main looper for up to 500 rounds (about 5 s), so views added through
     * main-thread posts appear; fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Installs a package whose application label is the given name and gives it a MAIN/LAUNCHER
     * activity, so a launch intent for the package can be resolved.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    /**
     * Returns null unless the decor view's last child is a Button, which is how the absence of an
     * offer is detected.
     */
    private Button openButton() {
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof Button ? (Button) last : null;
    }

    @Test
    public void downloadProgressIsNotifiedOnlyInTheBackground() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the activity is in the foreground, a progress update posts no notification.
        AdCacheManager.getInstance().updateProgress(40, "ad app");
        assertEquals(0, shadowOf(notifications).size());

        // Pausing and stopping the only activity puts the app in the background, and the progress
        // (40) then shows as one notification.
        controller.pause().stop();
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(40, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getProgress());

        // Coming back to the foreground removes the notification again.
        controller.start().resume();
        assertEquals(0, shadowOf(notifications).size());
        // AdCacheManager is a singleton, so the progress is cleared to keep it from leaking into
        // other tests.
        AdCacheManager.getInstance().clearProgress();
    }

    @Test
    public void installedAppIsOfferedOnceInFiveMinutes() throws Exception {
        install("com.example.first", "First");
        install("com.example.second", "Second");
        PageCacheManager pages = PageCacheManager.getInstance();
        pages.addPage("com.example.first");
        pages.showPage("com.example.first");
        await(() -> openButton() != null);
        // The button's text is the installed app's label.
        assertEquals("First", openButton().getText().toString());

        // Clicking starts the package's launcher activity and removes the button.
        openButton().performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.first", started.getComponent().getPackageName());
        assertNull(openButton());

        pages.addPage("com.example.second");
        pages.showPage("com.example.second");
        // A fixed wait is used because the check is for absence: within 5 minutes of the first
        // offer, the second app gets no button.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(openButton());
    }
}
