package app.download.worker;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.UUID;

/**
 * Queues downloads: each task becomes a DownloadWorker job of WorkManager, saving into the app's download folder.
 */
public class DownloadManager2 {

    private static DownloadManager2 instance;

    private final Context context;

    /** One file to download: its address, the notification's text (none: no notification) and its file name. */
    public static class DownloadTask {
        public final String url;
        public String description;
        public String fileName;

        public DownloadTask(String url) {
            this.url = url;
        }

        public DownloadTask setDescription(String description) {
            this.description = description;
            return this;
        }

        public DownloadTask setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
    }

    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /** The folder the downloads go to: the app's external download folder, else its files folder. */
    public File getDirectory() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : context.getFilesDir();
    }

    /** Queues the task and returns the id of its work. */
    public UUID enqueue(DownloadTask task) {
        String name = task.fileName != null ? task.fileName : Uri.parse(task.url).getLastPathSegment();
        if (name == null) {
            name = UUID.randomUUID().toString();
        }
        Data input = new Data.Builder()
                .putString(DownloadWorker.KEY_URL, task.url)
                .putString(DownloadWorker.KEY_SAVE_PATH, new File(getDirectory(), name).getPath())
                .putBoolean(DownloadWorker.KEY_NOTIFY, task.description != null)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(input).build();
        WorkManager.getInstance(context).enqueue(request);
        return request.getId();
    }
}
