package com.vivo.mobilead.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdContextHolder;

import guard.strings.codec.core.impl.StringDecoder;
import obfuscation.strings.core.decode.StringUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.config.ServerSetting;
import standin.server.AdRoutes;
import standin.server.LocalServer;

/**
 * An ad's app download (AppDownloadTask with the download manager) against the local stand-in: start with part of
 * the file kept, pause while the first answer is on its way (nothing of it is written), resume from the bytes kept
 * (a range request), then install through the file provider. The ad's fields are read under hidden keys, so the
 * test ad is written under their placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {
    private static final String PATH = "/ad/download/app.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private final CountDownLatch gate = new CountDownLatch(1);
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        AdContextHolder.getInstance().init(app, "appId");
        // the first answer waits at the gate, so that the download can be paused meanwhile
        server.route("/ad/download/", request -> {
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return AdRoutes.download(request);
        });
    }

    @After
    public void tearDown() {
        AdRoutes.register(server);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> rangesAsked() {
        return server.requests().stream().filter(r -> r.path.equals(PATH) && r.headers.containsKey("Range"))
                .map(r -> r.headers.get("Range").get(0)).collect(Collectors.toList());
    }

    private AdItem appAd() throws Exception {
        JSONObject app = new JSONObject()
                .put(StringUtils.StringDecoder.decode(new byte[]{}, 116), ServerSetting.url(PATH));
        return new AdItem(new JSONObject()
                .put(StringDecoder.decode(new byte[]{}, 1), "ad1")
                .put(StringDecoder.decode(new byte[]{}, 99), app));
    }

    @Test
    public void downloadStartsPausesResumesAndInstalls() throws Exception {
        AdItem ad = appAd();
        AppDownloadTask task = new AppDownloadTask(ad);
        File apk = new File(DownloadUtils.getApkPath(app, ServerSetting.url(PATH)));
        int kept = 1000; // bytes left by an earlier run
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), Arrays.copyOf(AdRoutes.downloadFile(PATH), kept));

        task.onClick();
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals(PATH)));
        task.prepareDownload(); // the same ad shown again finds its download running
        await(task::isInProgress);

        task.onClick(); // pause
        Thread.sleep(200);
        gate.countDown();
        Thread.sleep(200);
        assertEquals(kept, apk.length()); // the answer that came after the pause is not written

        task.suspend();
        Thread.sleep(200); // the page's pause and resume reach the download manager through a pool, in no set order
        task.onResume();
        await(() -> apk.length() == AdRoutes.DOWNLOAD_SIZE);
        assertEquals(List.of("bytes=" + kept + "-", "bytes=" + kept + "-"), rangesAsked());
        assertArrayEquals(AdRoutes.downloadFile(PATH), Files.readAllBytes(apk.toPath()));

        task.applyStatus(200);
        assertFalse(task.isInProgress());
        task.onClick(); // install
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        try (Cursor cursor = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(apk.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(AdRoutes.DOWNLOAD_SIZE, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
