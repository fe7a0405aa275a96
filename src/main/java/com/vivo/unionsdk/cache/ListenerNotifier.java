package com.vivo.unionsdk.cache;

import java.util.ArrayList;
import java.util.List;

/** Tells the waiting listeners, on the main thread, that the config is there (or that the request ended). */
public class ListenerNotifier implements Runnable {
    public final CacheManager manager;

    public ListenerNotifier(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List listeners = CacheManager.getListeners(manager);
        List waiting = new ArrayList(listeners);
        listeners.removeAll(waiting);
        for (Object listener : waiting) {
            ((CacheManager.Listener) listener).onDone();
        }
    }
}
