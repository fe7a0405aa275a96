/*
 * Shows the download progress of an ad app as an ongoing notification, but only while the app is
 * in the background. The host feeds in progress updates and foreground changes, and each of them
 * shows or cancels the notification. All public methods are synchronized because they share the
 * foreground flag, the progress and the title.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.manager.AdContextHolder;

/**
 * 广告应用下载进度的通知：应用在前台时由广告按钮显示进度，退到后台时改由通知显示
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private static final String CHANNEL_ID = "ad_download";
    private static final int NOTIFICATION_ID = 1;

    private boolean foreground = true;
    /**
     * A value of -1 means no download is in progress, and refresh shows nothing then.
     */
    private long progress = -1;
    private String title;

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateProgress(long progress, String title) {
        this.progress = progress;
        this.title = title;
        // A new progress value shows up at once if the app is already in the background.
        refresh();
    }

    public synchronized void clearProgress() {
        progress = -1;
        title = null;
        cancel();
    }

    public synchronized void onForeground() {
        foreground = true;
        // Back in the foreground, the notification is withdrawn because the ad's button shows
        // progress there.
        cancel();
    }

    public synchronized void onBackground() {
        foreground = false;
        refresh();
    }

    /** 在后台且有下载进度时显示通知 */
    public synchronized void refresh() {
        NotificationManager manager = manager();
        // Returns early when nothing should be shown, or when no context has been set yet.
        if (foreground || progress < 0 || manager == null) {
            return;
        }
        Context context = AdContextHolder.getInstance().getContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward a notification needs a channel. Creating one whose id already
            // exists does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setProgress(100, (int) progress, false)
                .setOngoing(true);
        // Reuses one fixed id, so each update replaces the earlier notification instead of
        // stacking a new one.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** 最后的 Activity 在后台销毁时收起通知 */
    public synchronized void onActivityDestroyed() {
        if (!foreground) {
            cancel();
        }
    }

    private void cancel() {
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private NotificationManager manager() {
        Context context = AdContextHolder.getInstance().getContext();
        // Without a context from AdContextHolder there is no manager, and both showing and
        // cancelling do nothing.
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
