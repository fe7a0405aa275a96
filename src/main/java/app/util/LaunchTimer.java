package app.util;

import android.os.SystemClock;

/**
 * Times since the app's first launch (kept in MMKV) and since this session's start.
 */
public final class LaunchTimer {

    private static final LaunchTimer shared = new LaunchTimer();
    private static final String FIRST_LAUNCH_KEY = "launch_timer_first_launch";

    private long firstLaunchMillis;
    private boolean firstLaunch;
    private long sessionStartElapsed = SystemClock.elapsedRealtime();

    public static LaunchTimer getShared() {
        return shared;
    }

    /** Starts the session clock and records the first launch once. */
    public void init() {
        sessionStartElapsed = SystemClock.elapsedRealtime();
        firstLaunchMillis = MmkvStore.getLong(FIRST_LAUNCH_KEY, 0L);
        firstLaunch = firstLaunchMillis == 0L;
        if (firstLaunch) {
            firstLaunchMillis = System.currentTimeMillis();
            MmkvStore.putLong(FIRST_LAUNCH_KEY, firstLaunchMillis);
        }
    }

    /** Whether this run is the app's first (no launch was recorded before it). */
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public long getMillisSinceFirstLaunch() {
        return firstLaunchMillis == 0L ? 0L : System.currentTimeMillis() - firstLaunchMillis;
    }

    public int getSecondsSinceSessionStart() {
        return (int) ((SystemClock.elapsedRealtime() - sessionStartElapsed) / 1000);
    }
}
