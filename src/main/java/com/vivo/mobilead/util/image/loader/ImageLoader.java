/*
 * Entry point for image loads. Each non-empty URL is handed to a LoadTask on the shared pool,
 * while an empty URL reports error 40219 to the callback on the main thread. The singleton owns a
 * HandlerThread, whose handler LoadTask uses to serialize joining and removing in-flight loads in
 * callbackMap, which is keyed by URL.
 */
package com.vivo.mobilead.util.image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import strings.guard.runtime.codec.impl.ByteStringDecoder;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    private static volatile ImageLoader instance = null;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Static, so it is shared by all loaders and outlives any one instance. It holds one in-flight
     * call per URL, because put replaces an earlier entry.
     */
    private static ConcurrentHashMap<String, ImageLoadCall> callbackMap = new ConcurrentHashMap<String, ImageLoadCall>();

    private ImageLoader() {
        thread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 129));
        // The thread is started before its looper is read, so the handler is bound to a running
        // looper.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

    public static ConcurrentHashMap getCallbackMap() {
        return callbackMap;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadImage(String urlString) {
        loadImage(urlString, null);
    }

    public void loadImage(String urlString, final ImageLoadListener.Callback callback) {
        // An empty or null URL never reaches the pool; with a null callback the error is simply
        // not reported.
        if (TextUtils.isEmpty(urlString)) {
            ThreadUtils.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(40219, ByteStringDecoder.decode(new byte[]{}, 219)));
                    }
                }
            });
            return;
        }

        ThreadUtils.executeOnPool(new LoadTask(this, urlString, callback));
    }
}
