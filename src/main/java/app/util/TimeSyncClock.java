package app.util;

import android.net.Uri;
import android.os.SystemClock;

import app.config.ServerSetting;
import app.message.task.ExecutorManager;

import java.util.Date;

/**
 * The app's clock, set right by one NTP exchange with the time server (the host of the server setting).
 */
public final class TimeSyncClock {

    public static final String TAG = "TimeSyncClock";

    private static final TimeSyncClock instance = new TimeSyncClock();

    private final NtpClient client = new NtpClient();
    public volatile boolean synced;

    public static TimeSyncClock getInstance() {
        return instance;
    }

    /** Now: the server's time carried on since the sync, or the device's time before one. */
    public Date getCurrentTime() {
        if (!synced) {
            return new Date();
        }
        return new Date(client.getNtpTime() + SystemClock.elapsedRealtime() - client.getElapsedAtSync());
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Syncs once in the background; without a server setting there is nothing to sync with. */
    public void syncTime() {
        final String host = Uri.parse(ServerSetting.baseUrl()).getHost();
        if (synced || host == null) {
            return;
        }
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synced = client.syncWithServer(host, 3000);
            }
        });
    }
}
