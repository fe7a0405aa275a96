/*
 * Single shared manager that downloads a URL to a file path on ThreadManager threads and tracks
 * each download by an increasing id in a concurrent map. Each start, resume, pause or cancel bumps
 * the download's run counter under the manager's lock. A worker writes and sets status only while
 * its own run number is current, so a stale worker stops at its next chunk. Resuming sends a Range
 * header from the current file length, and the file is appended to only on a 206 reply.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import com.vivo.ic.dm.network.ConnectionProvider;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载管理：按下载地址把文件下到保存路径，可暂停、继续（从已下载的长度续传）与取消
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Connect and read timeouts in milliseconds, 10 seconds each.
     */
    private static final int TIMEOUT = 10 * 1000;

    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    /**
     * Ids start at 1, which leaves -1 free to mean none.
     */
    private final AtomicLong nextId = new AtomicLong(1);

    /** 一条下载 */
    private static class DownloadInfo {
        final long id;
        final String uri;
        final String path;
        volatile int status = Downloads.Impl.STATUS_PENDING;
        /** 第几次运行；旧的运行看到它变了就停下 */
        private volatile int run;

        DownloadInfo(long id, String uri, String path) {
            this.id = id;
            this.uri = uri;
            this.path = path;
        }
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** 加入一条下载并开始，返回其 id；没有地址或保存路径时返回 -1 */
    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String path = values.getAsString(Downloads.Impl.COLUMN_DATA);
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(path)) {
            return -1;
        }
        // The download is in the map before its worker starts, so queryId and pause can find it at
        // once.
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), uri, path);
        downloads.put(info.id, info);
        run(info);
        return info.id;
    }

    /** 该地址的下载 id，没有时为 -1 */
    public long queryId(String uri) {
        // If several downloads share a URL, which id is returned depends on the map's iteration
        // order.
        for (DownloadInfo info : downloads.values()) {
            if (info.uri.equals(uri)) {
                return info.id;
            }
        }
        return -1;
    }

    public synchronized void pause(long id) {
        DownloadInfo info = downloads.get(id);
        // A finished download is left as it is; pausing one that is pending, running or failed
        // stops its worker at the next chunk.
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            // Bumping run makes the current worker's run number stale.
            info.run++;
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    /** 继续暂停或出错的下载 */
    public synchronized void resume(long id) {
        DownloadInfo info = downloads.get(id);
        // Only paused or failed downloads restart; a running or finished one is ignored, so resume
        // does not start a second worker.
        if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
            run(info);
        }
    }

    public synchronized void cancel(long id) {
        // Removing it from the map first means later pause, resume and queryId calls no longer see
        // it.
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            info.run++;
            info.status = Downloads.Impl.STATUS_CANCELED;
            // The partly written file is deleted, so a later start with the same path begins from
            // zero bytes.
            new File(info.path).delete();
        }
    }

    private synchronized void run(final DownloadInfo info) {
        // The pre-increment gives this worker the new run number. For example, start sets run to
        // 1, pause bumps it to 2, and resume then runs with 3.
        final int run = ++info.run;
        info.status = Downloads.Impl.STATUS_RUNNING;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(info, run);
            }
        });
    }

    private void download(DownloadInfo info, int run) {
        HttpURLConnection conn = null;
        try {
            File file = new File(info.path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // The bytes already on disk set the resume point; a new or missing file gives 0, so no
            // Range header is sent.
            long done = file.length();
            conn = (HttpURLConnection) ConnectionProvider.getInstance().openConnection(new URL(info.uri), null, 0);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // Any reply other than 200 or 206 marks this run as failed.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(info, run);
                return;
            }
            // 服务端不支持续传时从头下载
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The check and the write share the manager's lock with pause and cancel, so
                    // no chunk is written after the run counter moves.
                    synchronized (this) {
                        if (info.run != run) {
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                }
            }
            // A stream that ends while this run is still current marks success; a stale run leaves
            // the status set by pause or cancel.
            if (info.run == run) {
                info.status = Downloads.Impl.STATUS_SUCCESS;
            }
        } catch (Exception e) {
            // Errors, including timeouts, mark failure only if this run is still current.
            fail(info, run);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Checking the run number keeps a stale worker from overwriting a pause or cancel status with
     * an error.
     */
    private static void fail(DownloadInfo info, int run) {
        if (info.run == run) {
            info.status = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
        }
    }
}
