/*
 * A runnable for a background thread. It loads a down-sampled bitmap from the file cache under a
 * key, then posts the key and the bitmap, which may be null, to the callback on the main thread.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.unified.base.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 在后台从文件缓存加载（按采样率缩小的）图片，在主线程回调
 */
public class AsyncLoadTask extends SafeRunnable {
    private final String key;
    private final int sample;
    private final ImageLoadCallback callback;

    public AsyncLoadTask(String key, int sample, ImageLoadCallback callback) {
        this.key = key;
        this.sample = sample;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // This runs on whatever thread executes the task, so the decoding stays off the main
        // thread; the sample value goes to the cache unchanged.
        final Bitmap bitmap = FileCache.getInstance().loadBitmapSampled(key, sample);
        if (callback != null) {
            // When no callback was given, nothing is posted.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(key, bitmap);
                }
            });
        }
    }
}
