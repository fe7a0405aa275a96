/*
 * Keeps ad records in a SQLite table through one shared DatabaseManager. insert, delete and update
 * are posted to a single background HandlerThread, so they run one at a time in the order they
 * were posted, while queryAll reads on the calling thread. Each operation wraps its work in
 * openDatabase and closeDatabase. Those two share a counter, so the one SQLiteDatabase stays open
 * while any operation holds it and closes when the last one lets go. init must run first: before
 * it, writes are dropped and queryAll finds no database.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.codec.decode.impl.ByteStringDecoder;
import app.strings.codec.decode.impl.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    // Number of callers currently holding the shared database open
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Background thread whose looper runs every posted write; it is created and started in init.
     */
    private HandlerThread handlerThread;
    /**
     * Handler on handlerThread's looper. It stays null until init, and the write methods check
     * that to decide whether to post at all.
     */
    private Handler handler;
    /**
     * Opens the database. When it is null, openDatabase returns null and closeDatabase only logs.
     */
    private DatabaseHelper helper;
    /**
     * The shared connection. It is set when the counter goes from 0 to 1 and cleared when it drops
     * back to 0.
     */
    private SQLiteDatabase database;
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DatabaseManager instance;

    /**
     * Creates the single instance lazily. The lock is taken only while instance is still null, and
     * the second null check stops two racing threads from each building one.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the row written by insert, storing each record getter under its own key from the
     * decoders. The getters return boxed Integer and Long, so a null field is written as a null
     * value.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues contentValues = new ContentValues();
        String url = record.getUrl();
        contentValues.put(StringDecoder.decode(new byte[]{}, 151), url);
        Integer type = record.getType();
        contentValues.put(ByteStringDecoder.decode(new byte[]{}, 106), type);
        Long time = record.getCreateTime();
        contentValues.put(StringDecoder.decode(new byte[]{}, 65), time);
        Integer mode = record.getMode();
        contentValues.put(ByteStringDecoder.decode(new byte[]{}, 6), mode);
        String source = record.getSource();
        contentValues.put(ByteStringDecoder.decode(new byte[]{}, 151), source);
        String channel = record.getChannel();
        contentValues.put(ByteStringDecoder.decode(new byte[]{}, 208), channel);
        String title = record.getTitle();
        contentValues.put(StringDecoder.decode(new byte[]{}, 252), title);
        Integer count = record.getCount();
        contentValues.put(StringDecoder.decode(new byte[]{}, 208), count);
        Integer status = record.getStatus();
        contentValues.put(StringDecoder.decode(new byte[]{}, 62), status);
        // An empty or null cover URL is left out entirely, so this insert does not write that
        // column.
        if (!TextUtils.isEmpty(record.getCoverUrl())) {
            String coverUrl = record.getCoverUrl();
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, 39), coverUrl);
        }
        return contentValues;
    }

    /**
     * Queues the insert and returns at once. Without init there is no handler and the record is
     * silently dropped.
     */
    public void insert(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String message = ByteStringDecoder.decode(new byte[]{}, 173) + System.currentTimeMillis();
                LogUtil.info(ByteStringDecoder.decode(new byte[]{}, 136), message);
                // The null check runs on the worker thread, after the start has already been
                // logged.
                if (record == null) {
                    return;
                }
                String tag2 = ByteStringDecoder.decode(new byte[]{}, 169);
                try {
                    LogUtil.info(tag2, new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, 214)).append(record.getUrl())
                            .append(StringDecoder.decode(new byte[]{}, 126)).append(record.getSource())
                            .append(ByteStringDecoder.decode(new byte[]{}, 223)).append(record.getCoverUrl())
                            .toString());
                    SQLiteDatabase database = openDatabase();
                    String table = ByteStringDecoder.decode(new byte[]{}, 35);
                    // SQLiteDatabase.insert returns the new row id, or -1 on a constraint or write
                    // error.
                    long rowId = database.insert(table, null, toContentValues(record));
                    // The row id is kept in the record's timeout field; delete and update later
                    // find the row by it. A failed insert leaves -1, which matches no row.
                    record.setTimeout(rowId);
                    String tag3 = ByteStringDecoder.decode(new byte[]{}, 161);
                    LogUtil.info(tag3, ByteStringDecoder.decode(new byte[]{}, 58) + System.currentTimeMillis());
                } catch (Exception e) {
                    String tag4 = ByteStringDecoder.decode(new byte[]{}, 87);
                    LogUtil.error(tag4, StringDecoder.decode(new byte[]{}, 208) + e);
                } finally {
                    // Runs even when openDatabase or insert throws, so every open is paired with a
                    // release and the counter stays balanced.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Wraps the context in its application context so the helper does not hold an Activity. Each
     * call starts a new HandlerThread and replaces the handler and helper.
     */
    public synchronized void init(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 216));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Releases one hold on the shared database. synchronized with openDatabase, so the counter and
     * the field change together.
     */
    private synchronized void closeDatabase() {
        if (helper == null) {
            String tag = StringDecoder.decode(new byte[]{}, 107);
            String msg = ByteStringDecoder.decode(new byte[]{}, 195);
            LogUtil.info(tag, msg);
            return;
        }
        // With no open database there is nothing to release, and the counter is left as it is.
        // This is what happens after getWritableDatabase failed and openDatabase had already
        // undone its increment.
        if (database == null) {
            String tag2 = StringDecoder.decode(new byte[]{}, 242);
            String msg2 = StringDecoder.decode(new byte[]{}, 10);
            LogUtil.info(tag2, msg2);
            return;
        }
        try {
            int i = openCount.decrementAndGet();
            // Only the last holder closes the connection. For example, an insert on the worker and
            // a queryAll overlap: the counter goes 1 to 2, the first release takes it to 1 and
            // keeps the database open, and the second takes it to 0 and closes it.
            if (i == 0) {
                database.close();
                database = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Queues removal of the row whose id is held in record.getTimeout(), the id that insert
     * stored.
     */
    public void delete(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                String tag = ByteStringDecoder.decode(new byte[]{}, 68);
                try {
                    String url = record.getUrl();
                    String source = record.getSource();
                    long timeout = record.getTimeout();
                    int mode = record.getMode();
                    String msg = ByteStringDecoder.decode(new byte[]{}, 48) + url + ByteStringDecoder.decode(new byte[]{}, 108) + source + StringDecoder.decode(new byte[]{}, 62) + timeout + StringDecoder.decode(new byte[]{}, 65) + mode;
                    LogUtil.debug(tag, msg);
                    SQLiteDatabase database = openDatabase();
                    ContentValues value = new ContentValues();
                    String timeoutStr = ByteStringDecoder.decode(new byte[]{}, 101);
                    value.put(timeoutStr, 2);
                    // The row id is joined straight onto the where clause with no bound arguments;
                    // it is a long, so it goes in as plain digits.
                    String whereClause = StringDecoder.decode(new byte[]{}, 169) + timeout;
                    // delete returns the number of rows removed; the log line reduces it to
                    // whether any row matched.
                    int result = database.delete(ByteStringDecoder.decode(new byte[]{}, 205), whereClause, null);
                    String tag2 = ByteStringDecoder.decode(new byte[]{}, 217);
                    LogUtil.debug(tag2, ByteStringDecoder.decode(new byte[]{}, 17) + timeout + ByteStringDecoder.decode(new byte[]{}, 183) + (result > 0));
                } catch (Exception e) {
                    String tag3 = ByteStringDecoder.decode(new byte[]{}, 15);
                    LogUtil.error(tag3, StringDecoder.decode(new byte[]{}, 212) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Queues a change to one row: only the mode column is rewritten, and the row is the one with
     * the id held in record.getTimeout().
     */
    public void update(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                String tag = ByteStringDecoder.decode(new byte[]{}, 146);
                try {
                    LogUtil.debug(tag, ByteStringDecoder.decode(new byte[]{}, 57) + record.getUrl() + StringDecoder.decode(new byte[]{}, 162) + record.getSource() + StringDecoder.decode(new byte[]{}, 247) + record.getTimeout() + ByteStringDecoder.decode(new byte[]{}, 155) + record.getMode());
                    SQLiteDatabase database = openDatabase();
                    ContentValues value = new ContentValues();
                    String mode = StringDecoder.decode(new byte[]{}, 68);
                    value.put(mode, record.getMode());
                    String whereClause = ByteStringDecoder.decode(new byte[]{}, 252) + record.getTimeout();
                    // update returns the number of rows changed, so 0 means no row had that id.
                    int result = database.update(ByteStringDecoder.decode(new byte[]{}, 223), value, whereClause, null);
                    String tag2 = StringDecoder.decode(new byte[]{}, 132);
                    LogUtil.debug(tag2, ByteStringDecoder.decode(new byte[]{}, 103) + record.getTimeout() + StringDecoder.decode(new byte[]{}, 140) + (result > 0));
                } catch (Exception e) {
                    String tag3 = ByteStringDecoder.decode(new byte[]{}, 100);
                    LogUtil.error(tag3, ByteStringDecoder.decode(new byte[]{}, 220) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Reads every matching row on the calling thread, not the worker. An Exception is logged and
     * the rows read so far are returned; before init this gives an empty list.
     */
    public List<AdRecord> queryAll() {
        Cursor cursor = null;
        List<AdRecord> list = new ArrayList<AdRecord>();
        try {
            SQLiteDatabase database = openDatabase();
            cursor = queryCursor(database);
            if (cursor == null) {
                String tag = ByteStringDecoder.decode(new byte[]{}, 8);
                String msg = ByteStringDecoder.decode(new byte[]{}, 52);
                LogUtil.error(tag, msg);
            } else {
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
                    // The catch below handles it, and the list stays as it was before that row.
                    int modeIndex = cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, 162));
                    int mode = cursor.getInt(modeIndex);
                    // Negative stored values are first set to 5, then every value has 1 added.
                    // Stored 0 becomes 1, stored 3 becomes 4, and stored -2 becomes 6.
                    if (mode < 0) {
                        mode = 5;
                    }
                    mode = mode + 1;
                    int timeIndex = cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, 77));
                    long createTime = cursor.getLong(timeIndex);
                    int urlIndex = cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, 180));
                    String url = cursor.getString(urlIndex);
                    int typeIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 237));
                    String type = cursor.getString(typeIndex);
                    int timeoutIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 98));
                    long timeout = cursor.getLong(timeoutIndex);
                    int paramModeIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 239));
                    int paramMode = cursor.getInt(paramModeIndex);
                    int channelIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 238));
                    String channel = cursor.getString(channelIndex);
                    int titleIndex = cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, 127));
                    String title = cursor.getString(titleIndex);
                    int coverUrlIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 16));
                    String coverUrl = cursor.getString(coverUrlIndex);
                    int countIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 234));
                    int count = cursor.getInt(countIndex);
                    int statusIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 62));
                    int status = cursor.getInt(statusIndex);
                    // The adjusted mode goes in as the fifth argument and the stored timeout, the
                    // row id, as the last. The other fields are set one by one below.
                    AdRecord record = new AdRecord(url, type, createTime, paramMode, mode, timeout);
                    record.setChannel(channel);
                    record.setTitle(title);
                    record.setCoverUrl(coverUrl);
                    record.setCount(count);
                    record.setStatus(status);
                    list.add(record);
                }
            }
        } catch (Exception e) {
            String tag = ByteStringDecoder.decode(new byte[]{}, 16);
            LogUtil.error(tag, StringDecoder.decode(new byte[]{}, 122), e);
        } catch (Throwable t) {
            // Errors still release the cursor and the database before propagating
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 144), e);
                }
            closeDatabase();
            throw t;
        }
        // Reached after a normal loop or a caught Exception, so the cursor and the hold on the
        // database are released on both paths.
        if (cursor != null)
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 70), ByteStringDecoder.decode(new byte[]{}, 11), e);
            }
        closeDatabase();
        String tag2 = StringDecoder.decode(new byte[]{}, 178);
        // The count is logged after the release, so it covers every row added, including a partial
        // list.
        String msg2 = StringDecoder.decode(new byte[]{}, 247) + list.size();
        LogUtil.debug(tag2, msg2);
        return list;
    }

    /**
     * Takes one hold on the shared database. Only the caller that moves the counter from 0 to 1
     * asks the helper for a connection; later callers share the same one.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            String tag = ByteStringDecoder.decode(new byte[]{}, 32);
            String msg = StringDecoder.decode(new byte[]{}, 231);
            LogUtil.info(tag, msg);
            // Returns null without touching the counter, so the matching closeDatabase also sees
            // no helper and does nothing.
            return null;
        }
        int i = openCount.incrementAndGet();
        if (i == 1) {
            try {
                database = helper.getWritableDatabase();
            } catch (RuntimeException e) {
                // If opening fails, the increment is undone, so a hold that never got a database
                // is not counted. The exception still reaches the caller.
                openCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    /**
     * Queries the table with every column (null projection), using a selection string built by
     * joining three decoded parts. It has no arguments and no ordering, so rows come back in
     * whatever order SQLite returns them.
     */
    private Cursor queryCursor(SQLiteDatabase database) {
        StringBuffer sb = new StringBuffer()
                .append(StringDecoder.decode(new byte[]{}, 216)).append(StringDecoder.decode(new byte[]{}, 14))
                .append(ByteStringDecoder.decode(new byte[]{}, 152));
        return database.query(StringDecoder.decode(new byte[]{}, 47), null, sb.toString(), null, null, null, null);
    }
}
