/*
 * Loads one image URL as a Callable. If FileCache lacks the URL, it downloads it with one retry,
 * then reads the cached copy back. The copy comes back as a bitmap, or, for URLs with the file
 * suffix, as a File on Android P and later or raw bytes before that. The runner, LoadTask, then
 * calls one notify method, which posts every collected callback to the main thread and closes the
 * call. addCallback and the notify methods are synchronized on the call, so each callback is
 * either notified or rejected.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.net.AppInfoRequest;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import strings.guard.runtime.codec.impl.ByteStringDecoder;
import strings.guard.runtime.codec.impl.StringDecoder;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadCall implements Callable<AdResult> {

    public Builder request;

    /**
     * A Vector, so adds and the iteration in the notify methods are synchronized; it is cleared
     * after notification.
     */
    public List<ImageLoadListener.Callback> callbacks;

    /**
     * Set by every notify method and never reset, so a call delivers its callbacks only once.
     */
    private boolean notified;

    public ImageLoadCall(Builder request) {
        super();
        this.request = request;
        callbacks = new Vector<ImageLoadListener.Callback>();
        // The builder's callback is optional; a call built without one starts with an empty list.
        if (Builder.getCallback(request) != null) {
            callbacks.add(Builder.getCallback(request));
        }
    }

    /**
     * Returns false once notified. The caller must then get its result another way, which LoadTask
     * does by running the load again.
     */
    public synchronized boolean addCallback(ImageLoadListener.Callback callback) {
        if (notified) {
            return false;
        }
        callbacks.add(callback);
        return true;
    }

    @Override
    public AdResult call() {
        String url = Builder.getUrl(request);
        // The suffix decides the output type: a URL without it is decoded to a bitmap, and an
        // empty URL counts as not a file.
        boolean isFile = !TextUtils.isEmpty(url) && url.endsWith(ByteStringDecoder.decode(new byte[]{}, 170));
        boolean hasCache = FileCache.getInstance().containsPrimary(url);
        AdResult result = new AdResult();
        // The download is skipped when the primary cache already holds the URL.
        if (!hasCache) {
            AppInfoRequest appInfoRequest = new AppInfoRequest(url,null);
            HttpRequestTask downloadTask = new HttpRequestTask(appInfoRequest);
            try {
                // A result of another type falls through to reading the cache as if the download
                // had succeeded.
                Object obj = downloadTask.requestWithRetry(1);
                if (obj instanceof AppInfoRequest.Result) {
                    AppInfoRequest.Result appInfoResult = (AppInfoRequest.Result) obj;
                    // A failed download returns error 40214 with no bitmap, bytes or file.
                    if (!appInfoResult.success) {
                        result.error = new VivoAdError(40214, ByteStringDecoder.decode(new byte[]{}, 185));
                        return result;
                    }
                }
            } catch (RequestException e) {
                // A request exception also yields 40214, with its own message, after the exception
                // text is logged.
                LogUtil.e(StringDecoder.decode(new byte[]{}, 42), ByteStringDecoder.decode(new byte[]{}, 180) + e.getMessage());
                result.error = new VivoAdError(40214, ByteStringDecoder.decode(new byte[]{}, 219));
                return result;
            }
        }
        if (!isFile) {
            result.bitmap = FileCache.getInstance().loadBitmap(url);
        } else {
            // On P and later the cached File is returned, otherwise its bytes, so for file URLs
            // only one of the two fields is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = FileCache.getInstance().getFile(url);
            } else {
                result.bytes = FileCache.getInstance().readBytes(url);
            }
        }
        return result;
    }

    /**
     * Marks the call notified, then posts one main-thread task per non-null callback, passing the
     * URL and the bitmap as given.
     */
    public synchronized void notifyBitmap(final Bitmap bitmap) {
        notified = true;
        try {
            for (ImageLoadListener.Callback callback : callbacks) {
                final ImageLoadListener.Callback cb = callback;
                if (cb != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            cb.onBitmapLoaded(Builder.getUrl(request), bitmap);
                        }
                    });
                }
            }
            // Clearing after posting is enough, because each posted task has already captured its
            // own callback.
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.e(ByteStringDecoder.decode(new byte[]{}, 194), e.getMessage());
        }
    }

    /**
     * Follows the same steps as notifyBitmap but passes bytes and file, of which LoadTask's call
     * fills one according to the Android version.
     */
    public synchronized void notifyFile(final byte[] bytes, final File file) {
        notified = true;
        try {
            for (ImageLoadListener.Callback callback : callbacks) {
                final ImageLoadListener.Callback cb = callback;
                if (cb != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            cb.onFileLoaded(Builder.getUrl(request), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 220), e.getMessage());
        }
    }

    /**
     * Posts onError with the given error to every non-null callback on the main thread, then
     * clears the list.
     */
    public synchronized void notifyError(final VivoAdError adError) {
        notified = true;
        for (ImageLoadListener.Callback callback : callbacks) {
            final ImageLoadListener.Callback cb = callback;
            if (cb != null) {
                postTask(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        cb.onError(adError);
                    }
                });
            }
        }
        callbacks.clear();
    }

    private void postTask(SafeRunnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    /**
     * Holds the URL and at most one initial callback. The static getters give ImageLoadCall access
     * to these private fields.
     */
    public static class Builder {
        @NonNull
        private String url;
        private ImageLoadListener.Callback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadListener.Callback callback) {
            this.callback = callback;
            return this;
        }

        public static ImageLoadListener.Callback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public ImageLoadCall build() {
            return new ImageLoadCall(this);
        }
    }
}
