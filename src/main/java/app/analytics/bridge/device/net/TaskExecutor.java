/*
 * Provides one shared thread pool for background tasks, sized from the CPU count, with a small
 * bounded queue and a handler that only logs rejected work. The pool sits in a static field set by
 * the TaskExecutor constructor, so getInstance must run before execute2.
 */
package app.analytics.bridge.device.net;

import app.util.Logger;

import app.common.text.codec.decoder.ByteStringDecoder;
import app.common.text.codec.decoder.StringDecoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount;
    public static final int maxPoolSize = corePoolSize * 2;
    public static TaskExecutor instance;
    public static ExecutorService executor;
    /**
     * The queue holds at most corePoolSize tasks. With 4 CPUs, the first 4 concurrent tasks each
     * get a core thread, the next 4 wait in the queue, the next 4 start extra threads up to 8, and
     * a 13th arriving while all are busy is rejected.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(corePoolSize);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Thread names are a decoded prefix followed by 1, 2, 3 and onward from the shared
            // counter.
            return new Thread(r, StringDecoder.decode(new byte[]{}, 101) + counter.getAndIncrement());
        }
    };

    public TaskExecutor() {
        createExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute2(Runnable command) {
        executor.execute(command);
    }

    public final void createExecutor() {
        // Threads beyond the core count end after 60 idle seconds.
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                60,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory,
                new RejectHandler()
        ) {
            // This override only delegates, so behavior matches a plain ThreadPoolExecutor.
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }

    /**
     * 拒绝策略 打印日志
     */
    public static class RejectHandler implements RejectedExecutionHandler {
        public RejectHandler() {
        }

        /**
         * The rejected task is neither run nor requeued; after the log line it is dropped.
         */
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 217));
        }
    }
}
