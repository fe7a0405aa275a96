/*
 * Drives one ad's app download from first click to install and tracks its state in a single status
 * code, using Downloads.Impl to tell whether that code means paused, running, error or success.
 * Clicks, lifecycle calls and progress callbacks move the status, hand pause, resume, start and
 * cancel to the DownloadManager on a pool thread, and redraw every attached AdView on the main
 * thread. A failed check of the finished file goes to cancelDownload, which schedules timeoutTask
 * to start the download again after 15 seconds. After install is launched, a package receiver
 * waits for its broadcast, then resets the task and deletes the file.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.provider.AdFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.unified.base.view.AdView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import strings.codec.runtime.decode.impl.StringDecoder;
import strings.codec.runtime.decode.impl.ByteStringDecoder;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDownloadTask {

    private AdItem adModel;
    private String packageName;
    private String title;
    private String downloadUrl;
    private String appName;
    private long downloadId;
    /**
     * Views are read on the main thread while other threads add or remove them, so a copy-on-write
     * list lets loops run without locking.
     */
    private final CopyOnWriteArrayList<AdView> views = new CopyOnWriteArrayList<>();
    /**
     * Counts timeoutTask runs; cancel2 sets it back to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    // 下载状态
    private int status = 190;
    /**
     * Stays 0 or 1: registerPackageReceiver raises it only from 0, and reset lowers it only from
     * 1, so the receiver is registered at most once.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);
    /**
     * The four flags below block a repeated click from running the same action again;
     * setStatusAndRefresh clears the pause, downloading and start flags.
     */
    private final AtomicBoolean successHandled = new AtomicBoolean(false);
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean downloadingHandled = new AtomicBoolean(false);
    private final AtomicBoolean startHandled = new AtomicBoolean(false);
    /**
     * True while a retry from cancelDownload is waiting; suspend and onResume use it to cancel or
     * repost that retry.
     */
    private boolean timeoutPending = false;

    /**
     * Set while the host is suspended; onProgress then pauses instead of drawing progress.
     */
    private boolean suspended = false;

    /**
     * Marks a download that was already paused when suspend ran, so onResume leaves it paused.
     */
    private boolean pausedByUser = false;

    /**
     * A null ad, or an ad without a banner config, leaves the ad fields null, and every later call
     * then works with null values.
     */
    public AppDownloadTask(AdItem videoAd) {
        if (videoAd == null) {
            return;
        }

        this.adModel = videoAd;

        AppDetailInfo appConfig = videoAd.getBannerConfig();
        if (appConfig != null) {
            packageName = appConfig.getTitle();
            title = appConfig.getName();
            appName = appConfig.getMd5();
            downloadUrl = appConfig.getUrl();
        }
    }

    private PackageReceiver packageReceiver;

    // Retries the download up to four times, then gives up and reports the failure.
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // For example, the fifth run makes attempts 5, skips the restart and gives up; the
            // counter stays at that value until cancel2 sets it to zero.
            int attempts = retryCount.incrementAndGet();
            if (attempts <= 4) {
                restartDownload();
                return;
            }

            ThreadUtils.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdView view : views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 181));
                    }
                    showToast(appName);
                }
            });
            // Giving up puts the task back to 190, the value isInitial treats as the start, and
            // cancel2 drops the manager entry and clears the retry state.
            status = 190;
            cancel2();
            AdReporter.reportDownloadResult(adModel, 0, status, "");
        }
    };

    // Enqueues a new download request with the download manager.
    private void startDownload() {
        // Any failure is swallowed, so downloadId keeps its earlier value and no error reaches the
        // caller.
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 78), packageName);
            values.put(ByteStringDecoder.decode(new byte[]{}, 91),
                    StringDecoder.decode(new byte[]{}, 37));
            values.put(StringDecoder.decode(new byte[]{}, 236), DownloadUtils.getSavePath(downloadUrl));
            values.put(ByteStringDecoder.decode(new byte[]{}, 63), 3);
            values.put(ByteStringDecoder.decode(new byte[]{}, 250), downloadUrl);
            // The id returned here is the one every later pause, resume and cancel call uses.
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on a pool thread. If the manager already knows this package and URL (id not -1), it
     * resumes that entry and shows status 192; otherwise it enqueues a new request and shows
     * showErrorToast with the app name.
     */
    public void prepareDownload() {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadUtils.init();
                    AdReporter.reportDownloadStart(adModel);
                    downloadId = DownloadUtils.queryDownloadId(packageName, downloadUrl);
                    if (downloadId != -1) {
                        resume2();
                        setStatusAndRefresh(192);
                    } else {
                        startDownload();
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorToast(appName);
                            }
                        });
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * A download that is already paused is only marked as paused by the user; a running one is set
     * to 193 and paused; a pending retry or an error cancels the queued background tasks.
     */
    public void suspend() {
        suspended = true;
        if (Downloads.Impl.isStatusPause(status)) {
            pausedByUser = true;
            return;
        }
        if (Downloads.Impl.isDownloading(status)) {
            status = 193;
            pause2();
        } else if (timeoutPending || Downloads.Impl.isStatusError(status)) {
            ThreadUtils.cancelBackgroundTasks();
        }
    }

    /**
     * Undoes suspend: a retry that was pending or an error reposts timeoutTask with the same 15
     * second delay, and a paused download is resumed unless it was paused before the suspend.
     */
    public void onResume() {
        suspended = false;
        if (pausedByUser) {
            return;
        }
        if (timeoutPending || Downloads.Impl.isStatusError(status)) {
            ThreadUtils.postBackgroundDelayed(timeoutTask, 15 * 1000);
        } else if (Downloads.Impl.isStatusPause(status)) {
            resume2();
        }
    }

    /**
     * Does nothing unless the receiver was registered. It unregisters from the application
     * context, the same context registerPackageReceiver used, and redraws each view from the ad.
     */
    public void reset() {
        if (registerCount.get() == 0) {
            return;
        }

        registerCount.decrementAndGet();
        status = 190;
        try {
            if (AdContextHolder.getInstance().getContext() != null && AdContextHolder.getInstance().getContext().getApplicationContext() != null) {
                if (packageReceiver != null) {
                    AdContextHolder.getInstance().getContext().getApplicationContext().getApplicationContext().unregisterReceiver(packageReceiver);
                    packageReceiver = null;
                }
            }
        } catch (Exception ignored) {
        }

        for (AdView view : views) {
            view.setText(adModel);
        }
    }

    /**
     * Picks the action from the current status: install on success, resume on pause, pause while
     * running, an error label on error, otherwise start.
     */
    public void onClick() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!successHandled.get()) {
                successHandled.set(true);
                install();
                // The flag is cleared as soon as install returns, so it blocks clicks only while
                // install is running.
                successHandled.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                resume2();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (!downloadingHandled.get()) {
                downloadingHandled.set(true);
                pause2();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdView view : views) {
                        view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 10));
                    }
                }
            });
        } else {
            if (!startHandled.get()) {
                startHandled.set(true);
                prepareDownload();
            }
        }
    }

    /**
     * True for 190, any pause status and success.
     */
    public boolean isIdle() {
        return status == 190
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * If the ad has a banner config and checkApk rejects the file for its version code, it cancels
     * with 495, which schedules a retry. Otherwise it stores the status, launches install, drops
     * the manager entry and reports a success result.
     */
    public void updateStatus(int newStatus) {
        if (adModel != null) {
            AppDetailInfo appInfo = adModel.getBannerConfig();
            if (appInfo != null
                    && !DownloadUtils.checkApk(AdContextHolder.getInstance().getContext(), downloadUrl, appInfo.getVersionCode())) {
                cancelDownload(495);
                return;
            }
        }
        status = newStatus;
        install();
        cancel2();
        AdReporter.reportDownloadResult(adModel, 1, -1, "");
    }

    /**
     * True for any status other than success and 190, so paused and error codes count as in
     * progress.
     */
    public boolean isInProgress() {
        return !Downloads.Impl.isStatusSuccess(status) && status != 190;
    }

    public boolean isInitial() {
        return status == 190;
    }

    /**
     * A finished download is left alone. The pause itself runs on a pool thread and swallows
     * errors.
     */
    public void pause2() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        // Clearing the flag means onResume may later resume this download.
        pausedByUser = false;
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.getInstance().pause(downloadId);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Enqueues a new request through startDownload on a pool thread.
     */
    public void restartDownload() {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                startDownload();
            }
        });
    }

    /**
     * Registering a second time is skipped while the count is 1, so one receiver is active at a
     * time.
     */
    public void registerPackageReceiver() {
        if (registerCount.get() == 1) {
            return;
        }

        registerCount.incrementAndGet();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 141));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 228));
        packageReceiver = new PackageReceiver();
        try {
            if (AdContextHolder.getInstance().getContext() != null && AdContextHolder.getInstance().getContext().getApplicationContext() != null) {
                AdContextHolder.getInstance().getContext().getApplicationContext().registerReceiver(packageReceiver, intentFilter);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Like pause2, it skips a finished download, clears pausedByUser and calls the manager on a
     * pool thread.
     */
    public void resume2() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        pausedByUser = false;
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.getInstance().resume(downloadId);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Null and an already attached view are ignored, so each view is redrawn once per update.
     */
    public void addView(AdView videoItemView) {
        if (videoItemView == null) {
            return;
        }
        if (views.contains(videoItemView)) {
            return;
        }

        views.add(videoItemView);
    }

    /**
     * Clears the click flags so the next click can act again before the new status is applied.
     */
    public void setStatusAndRefresh(int status) {
        startHandled.set(false);
        pauseHandled.set(false);
        downloadingHandled.set(false);
        this.status = status;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // This check reads the parameter passed to the method, while the branch below
                // reads the field when the runnable runs, which another call may have changed in
                // between.
                if (status == 192) {
                    for (AdView view : views) {
                        view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 175));
                    }
                } else if (Downloads.Impl.isStatusPause(AppDownloadTask.this.status)) {
                    for (AdView view : views) {
                        view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 169));
                    }
                }
            }
        });
    }

    /**
     * Clears the retry counter, the pending retry and the pause marker at once, then cancels the
     * manager entry on a pool thread and clears shown progress on the main thread.
     */
    public void cancel2() {
        retryCount.set(0);
        timeoutPending = false;
        pausedByUser = false;
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdCacheManager.getInstance().clearProgress();
            }
        });
    }

    /**
     * Sets each view's label, reports the install start, opens the package installer and registers
     * the receiver that waits for the install; any exception ends the attempt without a message.
     */
    public void install() {
        try {
            final String appPath = DownloadUtils.getApkPath(AdContextHolder.getInstance().getContext(), downloadUrl);
            ThreadUtils.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdView view : views) {
                        view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 176));
                    }
                }
            });
            AdReporter.reportInstallStart(adModel);
            // Since Android N, passing a file URI to another app throws, so those versions use a
            // content URI from the file provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdContextHolder.getInstance().getContext(), appPath);
            } else {
                openApk(AdContextHolder.getInstance().getContext(), appPath);
            }
            registerPackageReceiver();
        } catch (Exception ignored) {
        }
    }

    /**
     * Progress while suspended pauses the download instead of drawing it.
     */
    public void onProgress(final long progress, final long length) {
        if (suspended) {
            pause2();
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdView view : views) {
                        // Views whose label already equals the compared text keep it; the rest are
                        // switched.
                        String btnText = view.getText().toString();
                        if (!StringDecoder.decode(new byte[]{}, 42).equals(btnText)) {
                            view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 160));
                        }
                    }

                    // Skipped when the length is zero so the percentage never divides by zero; for
                    // example 50 of 200 bytes gives 50*100/200 = 25.
                    if (length == 0) {
                        return;
                    }
                    AdCacheManager.getInstance().updateProgress(progress * 100L / length, title);
                }
            });
        }
    }

    /**
     * Stores the reason as the status, redraws the views, cancels the manager entry and deletes
     * the file. When not suspended it queues timeoutTask after 15 seconds.
     */
    public void cancelDownload(int reason) {
        status = reason;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdView view : views) {
                    view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 48));
                }
                AdCacheManager.getInstance().clearProgress();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        DownloadUtils.deleteApk(downloadUrl);
        if (suspended) {
            return;
        }
        ThreadUtils.postBackgroundDelayed(timeoutTask, 15 * 1000);
        // The flag is set after posting, so suspend and onResume can cancel or repost this retry.
        timeoutPending = true;
    }

    public void removeView(AdView videoItemView) {
        if (videoItemView == null) {
            return;
        }

        views.remove(videoItemView);
    }

    /**
     * Stores the given status and gives every view the same label, whatever the status is.
     */
    public void applyStatus(int newStatus) {
        status = newStatus;
        ThreadUtils.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 20));
                }
            }
        });
    }

    /**
     * Registered by registerPackageReceiver; when a broadcast with the matching action arrives, it
     * sets the task back to 190, unregisters itself through reset, updates the labels, deletes the
     * file on a pool thread and reports the install.
     */
    public class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(ByteStringDecoder.decode(new byte[]{}, 21))) {
                status = 190;

                reset();

                ThreadUtils.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdView view : views) {
                            view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 36));
                        }
                    }
                });

                ThreadUtils.executeOnPool(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadUtils.deleteApk(downloadUrl);
                    }
                });

                AdReporter.reportInstalled(adModel);
            }
        }
    }

    /**
     * Used before Android N: builds a URI by adding a fixed prefix to the file path and starts the
     * viewer in a new task, because the context may not be an activity.
     */
    private void openApk(final Context context, final String appPath) {
        Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 234));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 87) + appPath),
                ByteStringDecoder.decode(new byte[]{}, 215));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The provider authority is the host package name plus a fixed suffix; the read grant lets the
     * installer open the content URI.
     */
    public void installApk(final Context context, final String appPath) {
        Uri apkUri = AdFileProvider.getUriForFile(
                context,
                context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, 169),
                new File(appPath)
        );
        Intent install = new Intent(ByteStringDecoder.decode(new byte[]{}, 25));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri,
                StringDecoder.decode(new byte[]{}, 46));
        context.startActivity(install);
    }

    /**
     * Nothing is shown when the name is empty or no context is held.
     */
    public void showToast(final String name) {
        Context context = AdContextHolder.getInstance().getContext();
        if (TextUtils.isEmpty(name) || context == null) return;

        Toast.makeText(context, name + StringDecoder.decode(new byte[]{}, 67),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Same guard as showToast, but the fixed text comes before the name.
     */
    public void showErrorToast(final String name) {
        Context context = AdContextHolder.getInstance().getContext();
        if (TextUtils.isEmpty(name) || context == null) return;

        Toast.makeText(context, ByteStringDecoder.decode(new byte[]{}, 130) + name,
                Toast.LENGTH_SHORT).show();
    }
}
