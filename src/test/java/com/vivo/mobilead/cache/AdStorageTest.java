/*
 * Robolectric tests for the ad SDK's storage, each test starting from a bare Application. The
 * first test pushes a generated PNG through the FileCache singleton: the primary tier, byte and
 * file reads, bounds, synchronous and asynchronous decoding, then the unpacking of a zip package
 * and the rejection of a non-zip one. The second test runs DatabaseManager under its own
 * application and package sandbox. It checks that an insert finishes on the queue's thread and
 * that the database file carries the helper's version. A polling helper sleeps and idles the main
 * looper until a condition holds.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.cache2.FileCache;

import ads.host.plugin.ReportApplication;

import obfuscator.runtime.strings.decoder.core.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The ad SDK's storage: the file cache's tiers and unzip directory, and the tracking-URL database queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the ad SDK's parts on their own, without the app's start
public class AdStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Up to 500 rounds of a 10 ms sleep followed by a main-looper idle, so callbacks posted to the
     * main thread get delivered; about 5 s at most.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void fileCacheKeepsImagesAndUnzipsPackages() throws Exception {
        FileCache cache = FileCache.getInstance();
        // FileCache is a singleton and needs a Context before any put or read.
        cache.init(context);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x6 bitmap compressed to PNG gives real image bytes whose size the cache can read
        // back.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://ads.test/img.png";

        assertFalse(cache.containsPrimary(url));
        assertTrue(cache.putInPrimary(url, new ByteArrayInputStream(png.toByteArray())));
        assertTrue(cache.containsPrimary(url));
        // A put into the primary tier must not also mark the secondary tier.
        assertFalse(cache.containsSecondary(url));
        assertArrayEquals(png.toByteArray(), cache.readBytes(url));
        assertTrue(cache.getFile(url).isFile());
        // The size comes back as {width, height}, so {8, 6} for this image.
        assertArrayEquals(new int[]{8, 6}, cache.readImageSize(url));
        assertEquals(8, cache.loadBitmap(url).getWidth());
        // A URL never cached gives null rather than an exception.
        assertNull(cache.loadBitmap("http://ads.test/other.png"));

        AtomicReference<Bitmap> loaded = new AtomicReference<Bitmap>();
        // Passes 2 as the second argument; an 8-pixel-wide image decoded this way comes back 4
        // pixels wide, as the assertion below checks.
        cache.loadBitmapAsync(url, 2, (key, bitmap) -> loaded.set(bitmap));
        await(() -> loaded.get() != null);
        assertEquals(4, loaded.get().getWidth());
        AtomicInteger answers = new AtomicInteger();
        // An empty key still gets an answer; the fixed sleep then idle is used because there is no
        // value to poll for, and the count must be exactly 1.
        cache.loadBitmapAsync("", 2, (key, bitmap) -> answers.incrementAndGet());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.get());

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // try-with-resources closes the ZipOutputStream, which writes the zip's end records before
        // the bytes are read below.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("page/index.html"));
            out.write("<html/>".getBytes("UTF-8"));
        }
        String pkg = "http://ads.test/page.zip";
        assertTrue(cache.saveStream(pkg, new ByteArrayInputStream(zip.toByteArray())));
        // The entry is unpacked, with its folder, under the directory that getFilePath gives for
        // the package URL.
        assertTrue(new File(cache.getFilePath(pkg), "page/index.html").isFile());
        // Two bytes are not a zip archive, so saveStream reports false.
        assertFalse(cache.saveStream("http://ads.test/bad.zip", new ByteArrayInputStream(new byte[]{1, 2})));
    }

    /**
     * The report queue that the app's start opens, in a sandbox of its own (the start's singletons keep their first
     * start). Its table and column names are hidden strings: its CREATE TABLE is placeholders and fails, so an insert
     * runs on the queue's thread and keeps the failed row id (-1), and the query finds nothing.
     */
    @Test
    @Config(application = ReportApplication.class, instrumentedPackages = "com.vivo.mobilead.cache")
    public void databaseQueueRunsItsStatementsOnItsThread() throws Exception {
        DatabaseManager database = DatabaseManager.getInstance();
        AdRecord record = new AdRecord("http://ads.test/track", "src", 1L, 1, 0, 7L);

        database.insert(record);
        // insert returns before the statement runs, so the test polls until the queue's thread has
        // stored the failed row id (-1) in the record's timeout.
        await(() -> record.getTimeout() == -1);
        record.setMode(2);
        database.update(record);
        // update and delete are queued too and must not throw even though no row exists.
        database.delete(record);
        assertTrue(database.queryAll().isEmpty());

        File file = context.getDatabasePath(StringDecoder.decode(new byte[]{}, 136));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The database file exists on disk with DatabaseHelper.DATABASE_VERSION as its version.
        assertEquals(DatabaseHelper.DATABASE_VERSION, db.getVersion());
        db.close();
    }
}
