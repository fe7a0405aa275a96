/*
 * Runs a repeating upload of the stored events. `start` arms a chain of delayed posts. Each post
 * uploads and then posts the next, reading the send interval again each round.
 */
package app.config.remote2;

import app.analytics.bridge.device.net.AppConfigManager;
import app.database.EventReporter;
import app.util.MainThread;

/**
 * Uploads the in-house pipeline's stored events every send interval, and on demand.
 */
public class AdManager {

    private static AdManager instance;

    private boolean started;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized void start() {
        // Later calls return here, so only one chain of posts ever runs.
        if (started) {
            return;
        }
        started = true;
        schedule();
    }

    private void schedule() {
        int interval = AppConfigManager.getInstance().getSendInterval();
        // An interval of 0 or below ends the chain. `started` stays true, so `start` won't arm it
        // again. An interval of 30 waits 30 * 1000 = 30000 ms.
        if (interval > 0) {
            MainThread.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    flush();
                    schedule();
                }
            }, interval * 1000L);
        }
    }

    public void flush() {
        EventReporter.getInstance().uploadCachedEvents();
    }
}
