/*
 * Checks the image loader's two outcomes through one shared callback that records each result in
 * arrival order. Before each test the ad context and the file cache are initialized and a local
 * server is started, so a test can seed the cache and later see which requests reached the server.
 * Results are posted to the main looper, which Robolectric runs only when the test idles it. So
 * awaitResults pumps the looper until the expected count arrives, and the tests read the results
 * by index.
 */
package com.vivo.mobilead.util.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.ServerSetting;
import standin.server.LocalServer;

/**
 * The image loader: a cached image is handed to the callback on the main thread; an image that isn't cached is
 * requested, and the request stops at its hidden method name, which the callback hears as error 40214.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * Thread-safe because loader threads may add results while the test thread polls its size.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private LocalServer server;
    private final ImageLoadListener.Callback callback = new ImageLoadListener.Callback() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            // Bitmap and error callbacks must arrive on the main thread; file callbacks are only
            // recorded.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(bitmap);
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            results.add(file);
        }

        @Override
        public void onError(VivoAdError error) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(error.getCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdContextHolder.getInstance().init(context, "appId");
        // Initialized here because a test seeds it with putInPrimary before loading.
        FileCache.getInstance().init(context);
        server = LocalServer.start(0);
    }

    /**
     * Polls up to 1000 times at 10 ms, idling the main looper each round, then requires exactly
     * count results, so a missing or an extra callback fails.
     */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void cachedImageIsHandedToTheCallback() throws Exception {
        // An 8x6 PNG is stored under the URL in the primary cache, so the loader can answer
        // without any request.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = ServerSetting.url("/ad/img/cached.png");
        FileCache.getInstance().putInPrimary(url, new ByteArrayInputStream(png.toByteArray()));

        ImageLoader.getInstance().loadImage(url, callback);

        awaitResults(1);
        Bitmap bitmap = (Bitmap) results.get(0);
        assertNotNull(bitmap);
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
    }

    @Test
    public void uncachedOrMissingImagesFail() throws Exception {
        ImageLoader.getInstance().loadImage(ServerSetting.url("/ad/img/missing.png"), callback);
        awaitResults(1);
        // The uncached URL yields code 40214, and the server's log shows it was never fetched.
        assertEquals(40214, results.get(0));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/ad/img/missing.png")));

        // An empty URL gives a second, different code, read at index 1.
        ImageLoader.getInstance().loadImage("", callback);
        awaitResults(2);
        assertEquals(40219, results.get(1));
    }
}
