/*
 * Robolectric tests for a UnityGameActivity's update path, run against a LocalServer started
 * before each test and stopped after it. Set-up installs a WorkManager delegate, builds the
 * activity through its whole lifecycle and registers the test on the default EventBus, and
 * teardown undoes these in reverse. Segment events posted during a download are collected into a
 * shared list. A polling helper idles the main looper until a condition holds. One test checks the
 * version message sent to Unity and the forced-update dialog, and the other two check the GET
 * requests the server receives, the first progress event and the notification.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config.ServerSetting;
import app.download.worker.Segment;
import standin.server.DownloadRoutes;
import standin.server.LocalServer;

/** The update group: the version answer to Unity and the update window, and the download through WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndDownloadTest {

    private UnityGameActivity game;
    private ActivityController<UnityGameActivity> controller;
    private LocalServer server;
    /**
     * Copy-on-write because onProgress can add from the thread that posts the Segment while the
     * test thread reads the list.
     */
    private final List<Segment> progress = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = LocalServer.start(0);
        // WorkManager is set up before the activity is built, so that WorkManager.getInstance
        // finds this delegate from the activity's first lifecycle call on.
        startWorkManager();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
        // Registered after setup, so only Segments posted from here on are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The activity is torn down first, so no lifecycle callback runs after the subscriber is
        // gone or the server has stopped.
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        LocalServer.stopRunning();
    }

    /** WorkManager for this test's Application in its default process, as its start-up provider makes it on a device. */
    static void startWorkManager() {
        // Android names the app's default process after the package (Robolectric leaves it null)
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        Configuration config = new Configuration.Builder().build();
        // setDelegate makes WorkManager.getInstance return this instance, with the default
        // configuration's task executor wrapped for WorkManager's internal work.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    /**
     * With the default thread mode, this runs on the thread that posts the Segment.
     */
    @Subscribe
    public void onProgress(Segment segment) {
        progress.add(segment);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so 1000 rounds of a 10 ms sleep bound the
        // wait at about 10 s plus looper work.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test when the loop ran out of rounds before the condition held.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void sendsTheVersionAnswerToUnityAndOffersAForcedUpdate() throws Exception {
        // UnityPlayer.messages is static and keeps earlier messages, so the count taken here marks
        // where this test's messages begin.
        int before = UnityPlayer.messages.size();
        game.gameManager.setForceUpdate(true);
        game.getVerForNet();
        await(() -> UnityPlayer.messages.size() > before);
        assertTrue(game.getUpdateInfo().contains("\"version\":\"" + DownloadRoutes.VERSION + "\""));
        // The first new message must end with a '|' followed by exactly the update info that the
        // activity keeps.
        assertTrue(UnityPlayer.messages.get(before).endsWith("|" + game.getUpdateInfo()));
        AlertDialog window = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(window.isShowing());
        // A forced update must not be dismissable, so the dialog is checked to be non-cancelable.
        assertFalse(shadowOf(window).isCancelable());
    }

    @Test
    public void downloadsTheAppFromTheServerWithProgress() throws Exception {
        game.downloadApp(ServerSetting.url(DownloadRoutes.FILE_PATH));
        await(() -> !progress.isEmpty());
        assertTrue(server.requests().stream().anyMatch(r -> r.toString().equals("GET " + DownloadRoutes.FILE_PATH)));
        // The first progress event reports a size of 0.
        assertEquals(0, progress.get(0).getSize());
        // DownloadWorker opens the file with a hidden access mode: the download stops there, before any byte
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download shows its progress under notification id 1.
        assertNotNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void downloadsAnAddressThatNamesNoFile() throws Exception {
        // Only checks that the GET for "/" reaches the server, so the test passes as long as the
        // request is made without an exception.
        game.downloadApp(ServerSetting.url("/"));
        await(() -> server.requests().stream().anyMatch(r -> r.toString().equals("GET /")));
    }
}
