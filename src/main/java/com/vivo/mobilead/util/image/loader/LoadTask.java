/*
 * Resolves one image request. It first reads the URL from FileCache and, on a hit, calls back
 * directly on the main thread. On a miss it either joins an in-flight ImageLoadCall for the same
 * URL or starts one on the large pool, waits up to ten seconds and notifies that call's callbacks.
 * Changes to callbackMap for joining and cleanup run on ImageLoader's handler thread.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import strings.guard.runtime.codec.impl.ByteStringDecoder;
import strings.guard.runtime.codec.impl.StringDecoder;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LoadTask extends SafeRunnable {
    final ImageLoader imageLoader;

    final String url;
    final ImageLoadListener.Callback callback;

    public LoadTask(ImageLoader imageLoader, String url, ImageLoadListener.Callback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // File-suffix URLs are read as a File on P and later or as bytes before that; all others
        // are read as a bitmap, matching ImageLoadCall's outputs.
        boolean isFile = url.endsWith(ByteStringDecoder.decode(new byte[]{}, 177));
        byte[] bytes = null;
        File gifFile = null;
        Bitmap bitmap = null;
        if (isFile) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                gifFile = FileCache.getInstance().getFile(url);
            } else {
                bytes = FileCache.getInstance().readBytes(url);
            }
        }else {
            bitmap = FileCache.getInstance().loadBitmap(url);
        }
        // All three being null means a cache miss.
        if (bitmap == null && bytes == null && gifFile==null) {
            ImageLoadCall icall = (ImageLoadCall) ImageLoader.getCallbackMap().get(url);
            // Joining needs a callback. A task without one takes the else branch and starts its
            // own call, replacing the map entry.
            if (icall != null && callback != null) {
                ImageLoader.getHandler(imageLoader).post(new Runnable() {
                    @Override
                    public void run() {
                        // a load for this url is already running: it calls back this caller too, or, where it has
                        // called back already, this load runs again and finds the image in the cache
                        if (!icall.addCallback(callback)) {
                            ThreadUtils.executeOnPool(LoadTask.this);
                        }
                    }
                });
            } else {

                ImageLoadCall imageLoadCall = new ImageLoadCall.Builder(url).setCallback(callback).build();
                ImageLoader.getCallbackMap().put(url, imageLoadCall);

                // This worker blocks while the call runs on LargePool.
                Future<AdResult> future = ThreadUtils.LargePool.getPool().submit(imageLoadCall);
                try {
                    final AdResult result = future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // Non-file URLs report a bitmap; file URLs report bytes and file exactly
                        // as the call filled them.
                        if (!url.endsWith(ByteStringDecoder.decode(new byte[]{}, 228))) {
                            imageLoadCall.notifyBitmap(result.bitmap);
                        } else {
                            imageLoadCall.notifyFile(result.bytes,result.file);
                        }
                    } else {
                        imageLoadCall.notifyError(result.error);
                    }
                } catch (Exception e) {
                    // A timeout, interruption or failure inside the call is reported as error
                    // 402110.
                    if (imageLoadCall != null) {
                        imageLoadCall.notifyError(new VivoAdError(402110, StringDecoder.decode(new byte[]{}, 91)));
                    }
                } finally {
                    // Removal is posted to the same handler thread that runs the join attempts. A
                    // joiner either attaches before notification and is notified, or is rejected
                    // and reruns this task.
                    ImageLoader.getHandler(imageLoader).post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getCallbackMap().remove(url);
                        }
                    });
                }
            }
        } else {
            // Effectively final copies for use inside the anonymous runnable.
            byte[] finalBytes = bytes;
            File finalGifFile = gifFile;
            Bitmap finalBitmap=bitmap;
            ThreadUtils.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // A bitmap is delivered first. Otherwise bytes are passed with a null file,
                    // or, on P and later, the file with null bytes.
                    if (finalBitmap != null) {
                        callback.onBitmapLoaded(url, finalBitmap);
                    } else if (finalBytes != null){
                        callback.onFileLoaded(url, finalBytes,finalGifFile);
                    }else {
                        callback.onFileLoaded(url, null,finalGifFile);
                    }
                }
            });
        }
    }
}
