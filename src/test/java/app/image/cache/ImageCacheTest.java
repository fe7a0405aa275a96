/*
 * Drives ImageCache.shared().loadBitmap under Robolectric and waits for its callback by polling,
 * since the answer arrives later and may be posted to the main looper. The load helper stores
 * whichever callback fires into loaded or error, and each test checks that exactly one of them was
 * set. One test fetches a 600x600 image from LocalServer and expects it decoded at a smaller
 * width, while the other asks a loopback port where the test expects no answer.
 */
package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ServerSetting;
import standin.server.LocalServer;

/** The image cache loading images by address, from the image route of the local server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private Bitmap loaded;
    private String error;

    private void load(String url) throws InterruptedException {
        ImageCache.shared().loadBitmap(RuntimeEnvironment.getApplication(), url, new ImageCache.ImageCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                loaded = bitmap;
            }

            @Override
            public void onError(String url, String message) {
                error = message;
            }
        });
        // Polls up to 500 times at 10 ms each, about five seconds, and stops as soon as either
        // callback has set its field; idling the main looper runs callbacks posted there, which
        // Robolectric would otherwise hold back.
        for (int i = 0; i < 500 && loaded == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsALargeImageScaledDown() throws Exception {
        LocalServer.start(0);
        load(ServerSetting.url("/image/600x600.png"));
        assertNull(error);
        assertNotNull(loaded);
        // The 600-pixel source comes back 300 wide, so the cache scaled it down by half.
        assertEquals(300, loaded.getWidth());
    }

    @Test
    public void reportsAnUnreachableServer() throws Exception {
        // Nothing is expected to answer on port 1 of loopback, so only onError should fire.
        load("http://127.0.0.1:1/image/10x10.png");
        assertNull(loaded);
        assertNotNull(error);
    }
}
