/*
 * Gives the SDK four shared execution targets: the main-thread handler, a 2-thread pool, a
 * 4-thread pool and one background HandlerThread. Each is created lazily the first time its holder
 * class is touched. The static helpers pick a target by the calling thread or by the caller's
 * choice. Posts to either handler run one at a time in order. Pool tasks can run concurrently, so
 * they must not assume any order.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import obfuscation.support.strings.codec.StringUtils.StringDecoder;
import obfuscation.support.strings.codec.StringUtils.ByteStringDecoder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程工具类
 *
 */
public class ThreadUtils {
    // 主线程处理器
    public static class MainHandler {
        /**
         * Built when MainHandler is first loaded, and bound to the main looper whichever thread
         * triggers that load.
         */
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    // 小线程池，2个线程
    public static class SmallPool {
        /**
         * Core and maximum sizes are both 2 and the deque is unbounded, so the pool never grows
         * past 2 threads. Extra tasks wait in the queue, and the 15-second keep-alive only applies
         * to threads above the core size, of which there are none.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(
                2,
                2,
                15,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(ByteStringDecoder.decode(new byte[]{}, 32)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    // 大线程池，4个线程
    public static class LargePool {
        /**
         * Same layout as SmallPool with 4 fixed threads. Excess tasks queue without limit instead
         * of being rejected.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(
                4,
                4,
                15,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 62)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    // 后台工作handler
    public static class BackgroundThread {
        private static final HandlerThread thread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 164));
        private static Handler handler;

        static {
            // 启动后台线程
            thread.start();
            // The thread is started on the line above because HandlerThread.getLooper returns null
            // for a thread that has not started. Once started, the call blocks until the looper
            // exists.
            Looper loop = thread.getLooper();
            handler = new Handler(loop);
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    /**
     * 在非UI线程，直接执行runnable
     *
     * @param runnable 待执行的Runnable
     */
    public static void executeOffMainThread(Runnable runnable) {
        // Off the main thread the runnable runs synchronously on the caller's thread, so the
        // caller waits for it and sees any exception it throws. On the main thread it is queued on
        // LargePool instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 在UI线程，切换到后台线程执行
            LargePool.getPool().execute(runnable);
        } else {
            // 在非UI线程，直接执行runnable
            runnable.run();
        }
    }

    /**
     * 在后台线程执行runnable
     *
     * @param runnable 待执行的runnable
     */
    public static void executeOnPool(Runnable runnable) {
        LargePool.getPool().execute(runnable);
    }

    /**
     * 在(非UI)后台线程，先清除已有任务，再延迟执行runnable
     *
     * @param runnable    待执行的runnable
     * @param delayMillis 延迟时间，单位毫秒
     */
    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        // Passing null clears every pending task and message on the shared background handler,
        // including ones other callers posted. Example: post A with 500 ms and then B with 100 ms
        // before A fires; A is dropped and only B runs.
        BackgroundThread.getHandler().removeCallbacksAndMessages(null);
        BackgroundThread.getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 在小线程池执行runnable
     */
    public static void executeOnSmallPool(Runnable runnable) {
        SmallPool.getPool().execute(runnable);
    }

    /**
     * 运行在主线程
     *
     * @param runnable runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // When already on the main thread the runnable finishes before this method returns.
        // Otherwise it is only queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandler.getHandler().post(runnable);
        }
    }

    /**
     * 在主线程，取消runnable
     */
    public static void cancelMainTask(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance; a run already in progress is
        // not interrupted.
        MainHandler.getHandler().removeCallbacks(runnable);
    }

    /**
     * 在主线程，延迟执行任务runnable
     */
    public static void postMainDelayed(Runnable runnable, long delay) {
        MainHandler.getHandler().postDelayed(runnable, delay);
    }

    public static void cancelBackgroundTasks() {
        // Clears all pending background work, including tasks from postBackgroundDelayed.
        BackgroundThread.getHandler().removeCallbacksAndMessages(null);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandler.getHandler().removeCallbacks(runnable);
    }
}
