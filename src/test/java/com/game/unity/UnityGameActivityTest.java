/*
 * Checks the launcher activity's start-up and the simple services it offers the game: the
 * reporting application and ad host it starts through, package and device info, config lookups
 * from settings and an asset pack, permissions, key locking around pause and resume, and toasts,
 * vibration and notifications. Each test builds and resumes a fresh activity and drains the main
 * looper, so start-up work is done before any check.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ads.host.plugin.AdHost;
import ads.host.plugin.ReportApplication;
import app.analytics.SdkMain;
import app.util.AssetPackLoader;

/** The jobs of the start, called on the launcher activity as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {

    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startsThroughTheApplicationAndReportsTheLaunchSteps() {
        // The Robolectric application is a ReportApplication, and the ad host holds this activity
        // as current and ready.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ReportApplication);
        assertSame(activity, AdHost.getInstance().getCurrentActivity());
        assertTrue(AdHost.getInstance().isReady());
        // At least three launch events reach the analytics list.
        assertTrue(SdkMain.events.size() >= 3);
        // Back is swallowed: the activity doesn't finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void answersDeviceAndAppInfo() {
        assertEquals("com.ex.xxpsd.vivo", activity.getPkgName());
        assertEquals("1.0", activity.getVerName());
        assertEquals("vivo", activity.getChannel());
        assertEquals("100001", activity.getPrjid());
        // The UUID is 36 characters, the hyphenated form, and the same string on each call.
        String uuid = activity.getUuid();
        assertEquals(36, uuid.length());
        assertEquals(uuid, activity.getUuid());
        // The Android id is read from Settings.Secure, so writing it here sets what getAndroidId
        // returns.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", activity.getAndroidId());
        // Robolectric's device reports 0, not HarmonyOS.
        assertEquals(0, activity.getIsHarmonyOs());
        assertTrue(activity.getElapsedRealtime() >= 0);
    }

    @Test
    public void readsConfigFromTheSettingsAndTheAssetPack() throws Exception {
        assertEquals("vivo", activity.getConfigValue("channel"));
        // Missing keys give an empty string, not null.
        assertEquals("", activity.getConfigValue("absent"));
        assertEquals("", activity.getCustomSwitch("absent"));
        // The pack's file name comes from AssetPackLoader.deriveFileName and is joined to the
        // files directory by plain concatenation.
        File pack = new File(activity.getFilesDir().getAbsolutePath() + AssetPackLoader.deriveFileName(activity));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("level/1.json"));
            zip.write("{\"size\":3}".getBytes(StandardCharsets.UTF_8));
        }
        // A zip entry's contents come back as text; an entry not in the pack gives an empty
        // string.
        assertEquals("{\"size\":3}", activity.getAssetsFileData("level/1.json"));
        assertEquals("", activity.getAssetsFileData("absent.json"));
    }

    @Test
    public void checksAndRequestsPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        assertTrue(activity.grantedPermission("android.permission.INTERNET"));
        assertFalse(activity.grantedPermission("android.permission.CAMERA"));
        // An empty permission name counts as not granted.
        assertFalse(activity.grantedPermission(""));

        // An empty list requests nothing, so no request is recorded.
        activity.requestPermissions("");
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        // The list is split on commas with spaces trimmed and sent with request code 1;
        // RECORD_AUDIO comes second.
        activity.requestPermissions("android.permission.CAMERA, android.permission.RECORD_AUDIO");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertEquals("android.permission.RECORD_AUDIO", request.requestedPermissions[1]);
    }

    @Test
    public void keysAreOffWhilePausedAndBackShortlyAfterResume() {
        // Keys stay off through a pause and resume and come back by themselves once 600 ms have
        // passed on the main looper.
        activity.setKeyEnable(false);
        assertFalse(activity.getKeyEnable());
        controller.pause().resume();
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void showsToastsVibratesAndNotifies() {
        activity.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // The vibrator is already on right after the call.
        activity.shockPhoneTime(50);
        assertTrue(shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // The notification is posted under id 7 with the given title; the idle lets any posted
        // work run before the manager is read.
        activity.notifyNotification(7, "Come back", 1700000000000L, 1, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Come back",
                shadowOf(manager).getNotification(7).extras.getString(android.app.Notification.EXTRA_TITLE));

        // Opening notification settings returns true and starts the app notification settings
        // screen.
        assertTrue(activity.openNotificationSettings());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
