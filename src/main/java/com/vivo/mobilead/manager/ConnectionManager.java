/*
 * Resends report URLs queued in the database and removes each one once it gets through or has been
 * retried too often. start runs one pass on a small thread pool, and stop ends that pass before
 * its next record.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.net.UrlChecker;
import com.vivo.mobilead.net.UrlHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 上报链接的补发：网络可用时把数据库队列中的链接逐条重发，成功或重试次数用尽后删除，失败时记下次数
 */
public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    /** 队列记录的重试次数（读出时已加一）超过此值即放弃 */
    private static final int MAX_RETRY = 5;

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    /**
     * Volatile, so a stop called on another thread is seen by the loop on the pool thread.
     */
    private volatile boolean running;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /** 开始补发队列中的链接 */
    public void start() {
        running = true;
        ThreadUtils.executeOnSmallPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                sendPending();
            }
        });
    }

    /** 停止补发，正在发送的一条发完为止 */
    public void stop() {
        running = false;
    }

    private void sendPending() {
        DatabaseManager database = DatabaseManager.getInstance();
        // Works through a snapshot of the queue taken at the start, so records added during the
        // pass wait for the next start.
        for (AdRecord record : database.queryAll()) {
            // Checked before each record, so a stop skips the records that remain but never
            // interrupts one in flight.
            if (!running) {
                return;
            }
            // A record is dropped when it gets through or when its count exceeds MAX_RETRY. A
            // count of 6 is dropped even if unreachable, while 5 is kept for another try.
            if (new UrlChecker().isUrlReachable(record.getUrl()) || record.getMode() > MAX_RETRY) {
                database.delete(record);
            } else {
                // Failed records are written back through update, so they stay queued for the next
                // pass.
                database.update(record);
            }
        }
    }

    public void reportException(Throwable throwable) {
        LogUtil.error(TAG, String.valueOf(throwable), throwable);
    }

    /** 把链接中的占位符 key 替换为编码后的 value */
    public static String replaceParam(String url, String key, String value) {
        if (url == null || key == null || value == null) {
            return url;
        }
        // Every occurrence of the key is replaced, and the value is URL-encoded first. A null url,
        // key or value leaves the url unchanged.
        return url.replace(key, UrlHelper.urlEncode(value));
    }
}
