/*
 * A thin wrapper over the Jake Wharton disk LRU cache, with nested Snapshot and Editor types that
 * wrap the library's types one to one. A caller opens the cache, calls get to read through a
 * Snapshot or edit to write through an Editor, and then commits or aborts. getFile is the
 * exception: it bypasses the library and builds the value's file path itself. Every wrapper holds
 * the library object as its only state and forwards each call to it.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘 LRU 缓存，交由 com.jakewharton.disklrucache.DiskLruCache 实现
 */
public final class DiskLruCache implements Closeable {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    /**
     * The constructor is private, so open is the only way to get an instance.
     */
    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * The library creates or restores the cache in the directory. When appVersion changes,
     * existing entries are treated as stale, and maxSize caps the total bytes kept.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** 读取一个条目，不存在时为 null */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        // A missing entry stays null rather than being wrapped, so callers must check the result.
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /** 编辑一个条目，正在被编辑时为 null */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    @Override
    public void close() throws IOException {
        cache.close();
    }

    /** 条目第 index 个值的文件，不存在时为 null */
    public File getFile(String key, int index) {
        // Builds the path by hand as key, a dot and the index, so key "abc" with index 0 maps to
        // "abc.0" in the cache directory. A path is returned only when that file exists.
        File file = new File(cache.getDirectory(), key + "." + index);
        return file.exists() ? file : null;
    }

    /** 关闭快照，忽略错误 */
    public static void closeQuietly(Snapshot snapshot) {
        // Snapshot.close throws no checked exception, so no catch is needed here.
        if (snapshot != null) {
            snapshot.close();
        }
    }

    /**
     * A read view of one entry, whose streams are indexed from 0 up to valueCount minus 1. Close
     * it when done so its streams are released.
     */
    public static final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    /**
     * While this editor is outstanding, the entry counts as being edited, so each edit must end
     * with commit or abort.
     */
    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes value number index of the entry, which becomes visible to readers only after
            // commit.
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
