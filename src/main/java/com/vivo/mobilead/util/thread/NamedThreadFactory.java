/*
 * Names each new thread with the prefix, a dash and a running number starting at 1, e.g. worker-1,
 * worker-2.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以名称前缀加序号命名线程的工厂
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * Atomic, so concurrent newThread calls never share a number.
     */
    private final AtomicInteger count = new AtomicInteger(1);
    private final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, prefix + "-" + count.getAndIncrement());
    }
}
