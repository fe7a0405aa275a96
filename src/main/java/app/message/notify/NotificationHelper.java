/*
 * Keeps one notification per download URL, with its id and builder, from its start through its
 * progress to its end. `showNotification` must come first. `updateProgress` and `showComplete`
 * only act on URLs it registered. `showComplete` forgets the URL.
 */
package app.message.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.HashMap;

/**
 * The notifications of the downloads: one per URL, showing its progress and then its end.
 */
public class NotificationHelper {

    public static final String DEFAULT_CHANNEL = "download";

    private static NotificationHelper instance;

    private final Context context;
    private final NotificationManager manager;
    /**
     * Both maps are keyed by URL; a second start for the same URL replaces its id and builder.
     */
    private final HashMap<String, Integer> ids = new HashMap<>();
    private final HashMap<String, NotificationCompat.Builder> builders = new HashMap<>();

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** Shows the download of url under the id, at 0 %, on the given channel (the app's download channel when null). */
    public synchronized void showNotification(String md5, String channelId, String url, int notificationId, int endBehavior) {
        String channel = channelId == null ? DEFAULT_CHANNEL : channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification needs its channel. Creating one that exists
            // keeps its user settings, so doing this per download is fine.
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_sys_download)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(url)
                .setOngoing(true)
                .setProgress(100, 0, false);
        ids.put(url, notificationId);
        builders.put(url, builder);
        manager.notify(notificationId, builder.build());
    }

    /**
     * Does nothing for a URL that was never shown or has already completed. The percent is out of
     * a maximum of 100.
     */
    public synchronized void updateProgress(int percent, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        if (builder != null) {
            manager.notify(ids.get(url), builder.setProgress(100, percent, false).build());
        }
    }

    /** Shows the download of url as ended in the file. */
    public synchronized void showComplete(File file, String url) {
        // Removing both entries makes later progress calls for this URL do nothing.
        NotificationCompat.Builder builder = builders.remove(url);
        if (builder != null) {
            // Progress 0 of 0 hides the bar, and dropping ongoing lets the user dismiss it.
            manager.notify(ids.remove(url), builder.setProgress(0, 0, false).setOngoing(false)
                    .setContentText(file.getName()).build());
        }
    }
}
