/*
 * Counts started Activities to tell whether the app is in the foreground. The callback fires when
 * the count rises from 0 to 1 and again when it drops from 1 back to 0. Start and stop calls are
 * expected to come in matching pairs.
 */
package com.vivo.mobilead.manager;

/**
 * 按已启动的 Activity 数判断应用是否在前台，前后台切换时回调
 */
public class ForegroundMonitor {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    /**
     * Guarded by the synchronized start and stop methods.
     */
    private int startedCount;
    private ForegroundCallback callback;

    public interface ForegroundCallback {
        void onForegroundChanged(boolean foreground);
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(ForegroundCallback callback) {
        this.callback = callback;
    }

    public synchronized void onActivityStarted(String activityName) {
        startedCount++;
        // Fires only on the first start, so switching between Activities does not report
        // foreground again.
        if (startedCount == 1 && callback != null) {
            callback.onForegroundChanged(true);
        }
    }

    public synchronized void onActivityStopped() {
        // A stop with no matching start is ignored, so the count never goes below zero.
        if (startedCount == 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0 && callback != null) {
            callback.onForegroundChanged(false);
        }
    }
}
