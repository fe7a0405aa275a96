/*
 * Reads a cached image file back into a Bitmap on a worker thread. ImageCache.loadFromDisk builds
 * the task from the cache, the image's URL key and the caller's callback, then passes it to
 * ExecutorManager, which calls doWork. The file path is looked up in the cache's URL-to-path
 * LruCache each time it is needed. A decoded bitmap is posted to the main thread, while errors
 * reach the callback directly on the worker thread.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.image.cache.ImageCache.ImageCallback;
import app.message.task.Task;
import app.util.Logger;
import app.util.MainThread;

import common.StringUtils.ByteStringDecoder;
import common.StringUtils.StringDecoder;

import java.io.File;

public class DiskLoadTask extends Task {
    /**
     * URL key into the cache's path map, not a filesystem path; the same value is handed back to
     * the callback as its url.
     */
    private final String path;
    private final ImageCallback callback;
    private final ImageCache cache;

    public DiskLoadTask(ImageCache imageCache, String str, ImageCallback imageCallback) {
        cache = imageCache;
        path = str;
        callback = imageCallback;
    }

    @Override
    public void doWork() {
        // A recorded path can outlive its file, so the file's existence is checked first; a
        // missing file goes to the error branch without any decode attempt.
        if (new File((String) ImageCache.getPathCache(cache).get(path)).exists()) {
            String fileTag = ByteStringDecoder.decode(new byte[]{}, 215);

            try {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, 38));
                sb.append((String) ImageCache.getPathCache(cache).get(path));
                String sb2 = sb.toString();
                Logger.logDebugAlt(fileTag, sb2);
                // Decodes the stored file at full size with default options, since no sample size
                // is set here.
                Bitmap originalBitmap = BitmapFactory.decodeFile((String) ImageCache.getPathCache(cache).get(path));
                String nullTag = StringDecoder.decode(new byte[]{}, 63);
                StringBuilder sb5 = new StringBuilder();
                sb5.append(ByteStringDecoder.decode(new byte[]{}, 39));
                sb5.append(originalBitmap == null);
                String sb6 = sb5.toString();
                Logger.logDebugAlt(nullTag, sb6);
                String sizeTag = StringDecoder.decode(new byte[]{}, 241);
                StringBuilder sb7 = new StringBuilder();
                sb7.append(ByteStringDecoder.decode(new byte[]{}, 239));
                sb7.append(originalBitmap.getByteCount());
                sb7.append(StringDecoder.decode(new byte[]{}, 161));
                sb7.append(ImageCache.formatSize((long) originalBitmap.getByteCount()));
                String sb8 = sb7.toString();
                Logger.logDebugAlt(sizeTag, sb8);
                if (originalBitmap != null) {
                    final Bitmap bitmap = originalBitmap;
                    // Success is posted to the main-thread handler so onSuccess runs on the UI
                    // thread; anything the callback throws is caught and printed inside the
                    // runnable, so it does not escape into the handler.
                    MainThread.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess(path, bitmap);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Throwable th) {
                // Any failure while logging or decoding lands here and is reported synchronously
                // on the worker thread, unlike success, which is posted.
                callback.onError(path, ByteStringDecoder.decode(new byte[]{}, 50));
                th.printStackTrace();
            }
        } else {
            // The missing-file case is also reported on the worker thread, not posted.
            callback.onError(path, StringDecoder.decode(new byte[]{}, 123));
        }
    }
}
