/*
 * Keeps ad images and files on disk in three size-capped DiskLruCache stores, plus a directory of
 * unzipped folders tracked by an in-memory LruCache, all reached through one singleton. init must
 * run before any other method, because the stores, the folder map and the folder directory stay
 * null until it does. Callers pass raw keys such as URLs, and every method maps them through
 * hashKey so that the same key names the same entry in each store. Image reads go to the primary
 * store: header-only decodes for size and sample ratio, then full or sampled bitmaps from value 0.
 * saveStream and getFilePath manage the unzipped folders through the map.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.ImageLoadCallback;
import com.vivo.mobilead.util.AsyncLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadUtils;

import textcodec.runtime.decode.internal.impl.ByteStringDecoder;
import textcodec.runtime.decode.internal.impl.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 图片及文件缓存
 */
public class FileCache {

    /**
     * Shared log tag; getTag exposes it so the folder map's eviction callback can log under the
     * same tag.
     */
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 20);

    /**
     * Primary store with a 20 MiB cap (20 * 1024 * 1024 = 20,971,520 bytes). It is the only store
     * that the bitmap, size, getFile and readBytes paths read.
     */
    private DiskLruCache primaryCache;
    /**
     * Secondary store with a 10 MiB cap, used only through putInSecondary, containsSecondary and
     * getSecondaryPath.
     */
    private DiskLruCache secondaryCache;
    /**
     * Tertiary store with a 10 MiB cap, used only through putInTertiary, containsTertiary and
     * getTertiaryPath.
     */
    private DiskLruCache tertiaryCache;
    /**
     * Maps a hashed key to the absolute path of its unzipped folder. Capacity counts entries, not
     * bytes, because sizeOf is not overridden and each entry therefore weighs 1.
     */
    private LruCache<String, String> mLruCache;
    /**
     * Parent directory of the unzipped folders; saveStream and getFilePath build child paths as
     * this path plus a separator plus the hashed key.
     */
    private File mCacheDir;

    /**
     * Private so that the holder's INSTANCE is the only object; it opens nothing, which is why
     * init is a separate step.
     */
    private FileCache() {
    }

    /**
     * 初始化各缓存目录
     * @param context 上下文
     */
    public void init(Context context) {
        // Index selects which field openCache fills. appVersion 1 and valueCount 1 give each entry
        // a single value, which every read below takes as stream 0.
        openCache(1, context, StringDecoder.decode(new byte[]{}, 191), 1, 1, 20 * 1024 * 1024);
        openCache(2, context, ByteStringDecoder.decode(new byte[]{}, 187), 1, 1, 10 * 1024 * 1024);
        openCache(3, context, ByteStringDecoder.decode(new byte[]{}, 70), 1, 1, 10 * 1024 * 1024);
        // 此目录的size为LruCache的条目数
        openCache(4, context, ByteStringDecoder.decode(new byte[]{}, 141), 1, 1, 50);
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first call to get, and class
     * initialization makes that creation thread-safe.
     */
    public static class SingletonHolder {
        private static final FileCache INSTANCE = new FileCache();

        public static FileCache get() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static FileCache getInstance() {
        return SingletonHolder.get();
    }


    /**
     * Turns a caller key into an on-disk entry name by running it through a MessageDigest and
     * hex-encoding the result, so any URL becomes a fixed-length string of hex characters. A null
     * or empty key yields an empty name.
     */
    private String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 227));
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback when the digest is unavailable: the decimal String.hashCode, which may be
            // negative, so the name can start with '-'.
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * 写入一级缓存
     * @param key 唯一键
     * @param inputStream 输入流
     * @return 是否成功放入缓存
     */
    public boolean putInPrimary(String key, InputStream inputStream) {
        // Delegates to writeToCache. A false result covers an unopened store, a null editor and
        // any failed copy.
        return writeToCache(primaryCache, key, inputStream);
    }

    /**
     * 写入二级缓存
     * @param key 唯一键
     * @param inputStream 输入流
     * @return 是否成功放入缓存
     */
    public boolean putInSecondary(String key, InputStream inputStream) {
        return writeToCache(secondaryCache, key, inputStream);

    }

    /**
     * 写入三级缓存
     * @param key 唯一键
     * @param inputStream 输入流
     * @return 是否成功放入缓存
     */
    public boolean putInTertiary(String key, InputStream inputStream) {
        return writeToCache(tertiaryCache, key, inputStream);

    }

    /**
     * 二级缓存中是否包含
     * @param cacheKey 唯一键
     * @return 是否包含
     */
    public boolean containsSecondary(String cacheKey) {
        return hasEntry(secondaryCache, cacheKey);
    }

    /**
     * 一级缓存中是否包含
     * @param cacheKey 唯一键
     * @return 是否包含
     */
    public boolean containsPrimary(String cacheKey) {
        return hasEntry(primaryCache, cacheKey);
    }

    public boolean containsTertiary(String cacheKey) {
        return hasEntry(tertiaryCache, cacheKey);

    }

    /**
     * 过滤已经在缓存中的key
     * @param keys key列表
     * @return 未缓存的key列表，列表为空时返回null
     */
    public ArrayList<String> filterMissing(ArrayList<String> keys) {
        // Null or empty input returns null, not an empty list. Otherwise order and duplicates are
        // kept: for example, [a, b, a] with only b cached gives [a, a].
        if (keys == null || keys.isEmpty()) return null;
        ArrayList<String> missKeys = new ArrayList<String>();
        for (String key : keys) {
            if (!containsPrimary(key)) {
                missKeys.add(key);
            }
        }
        return missKeys;
    }

    /**
     * Decodes only the image header with inJustDecodeBounds, so no pixel memory is allocated, and
     * returns {width, height}. Returns null for an empty key, an unopened store, a missing entry
     * or any exception.
     */
    public int[] readImageSize(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        if (primaryCache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 72));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapShot = null;
        int[] wh;
        try {
            String filename = hashKey(cacheKey);
            snapShot = primaryCache.get(filename);
            if (snapShot == null) {
                return null;
            }
            inputStream = snapShot.getInputStream(0);

            //这里设置为true，但实际返回的image为null
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            // If the stored bytes are not a decodable image, BitmapFactory leaves outWidth and
            // outHeight at -1, so the result can be {-1, -1} rather than null.
            wh = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 111) + e.getMessage());
            return null;
        } finally {
            // The stream is closed before the snapshot, and each close has its own try, so a
            // failure closing one still lets the other run.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 52) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 16) + e.getMessage());
                }
            }
        }
        return wh;
    }

    /**
     * Appends cacheDir directly to getCacheDir's path, so the suffix must begin with its own
     * separator to land inside the cache directory. Any open failure is logged and leaves the
     * field null, which the read and write methods then report as an unopened store.
     */
    private void openCache(int index, Context context, String cacheDir, int appVesion, int valueCount, long size) {
        final String dirPath = context.getCacheDir().getAbsolutePath() + cacheDir;  // 尝试/data/data/<app>/cache/${cacheDir}
        final File cacheDirFile = new File(dirPath);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdir();
        }
        // Checked again after mkdir: if the directory could not be created, nothing is opened and
        // the field stays null.
        if (cacheDirFile.exists()) {
            try {
                if (index == 1) {
                    primaryCache = DiskLruCache.open(cacheDirFile, appVesion, valueCount, size);
                } else if (index == 2) {
                    secondaryCache = DiskLruCache.open(cacheDirFile, appVesion, valueCount, size);
                } else if (index == 3) {
                    tertiaryCache = DiskLruCache.open(cacheDirFile, appVesion, valueCount, size);
                } else if (index == 4) {
                    mCacheDir = cacheDirFile;
                    // The long size is cast to the entry capacity, which is 50 for index 4.
                    mLruCache = new LruCache<String, String>((int) size) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.log(getTag(), key + ByteStringDecoder.decode(new byte[]{}, 89) + oldValue + ByteStringDecoder.decode(new byte[]{}, 205) + newValue);
                            // evicted is true only when capacity pushes an entry out. Replacing or
                            // removing a key leaves that folder on disk, and only capacity
                            // eviction deletes it.
                            if (evicted) {
                                ZipUtils.deleteDirAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the map from folders left by earlier runs; their names are the
                    // hashed keys that saveStream used, so lookups still match. listFiles order is
                    // unspecified, so with 60 old folders the first 10 inserted, whichever they
                    // are, are evicted at once and deleted.
                    File[] oldFiles = cacheDirFile.listFiles();
                    for (File oldFile : oldFiles) {
                        mLruCache.put(oldFile.getName(), oldFile.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 214) + e.getMessage());
            } catch (Exception e) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 170) + e.getMessage());
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 加载图片
     * @param key 在一级缓存中寻找的key
     * @return 加载成功的返回bitmap，否则返回null
     */
    public Bitmap loadBitmap(String key) {
        // Full-resolution decode of the primary entry. Null for an empty key, an unopened store, a
        // missing entry, undecodable data or any exception.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (primaryCache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 177));
            return null;
        }
        Bitmap btp = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapShot = null;
        try {
            String filename = hashKey(key);
            snapShot = primaryCache.get(filename);
            if (snapShot != null) {
                inputStream = snapShot.getInputStream(0);
                btp = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 64) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 229) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 180) + e.getMessage());
                }
            }
        }
        return btp;
    }

    /**
     * Chooses an inSampleSize for loadBitmapSampled from the stored image's header. Each axis
     * gives floor(original / target), and the smaller ratio wins so neither side falls below its
     * target. Example: a 1080x1920 image with target 300x400 gives dw = 3 and dh = 4, so the
     * result is 3.
     */
    public int calculateSampleSize(String key, float width, float height) {
        if (TextUtils.isEmpty(key)) {
            return 1;
        }
        // Both targets at zero means no constraint. With only one at zero, that axis counts as
        // ratio 1, so min is at most 1 and the method returns 1.
        if (width == 0 && height == 0) return 1;
        if (primaryCache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 26));
            return 1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapShot = null;
        try {
            String filename = hashKey(key);
            snapShot = primaryCache.get(filename);
            if (snapShot != null) {
                inputStream = snapShot.getInputStream(0);
                //这里设置为true，但实际返回的image为null
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                //原图片宽高
                int ow = options.outWidth;
                int oh = options.outHeight;
                // If the header read failed, ow is -1; for a width of 300 that gives
                // floor(-0.0033) = -1, which is not > 1, so the method falls through to 1.
                int dw = width == 0 ? 1 : (int) Math.floor(ow / width);
                int dh = height == 0 ? 1 : (int) Math.floor(oh / height);
                int sampleSize = Math.min(dw, dh);
                if (sampleSize > 1) {
                    return sampleSize;
                }
            }
        } catch (Exception e) {
            LogUtil.log(getTag(), ByteStringDecoder.decode(new byte[]{}, 108) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.log(getTag(), ByteStringDecoder.decode(new byte[]{}, 214) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    LogUtil.log(getTag(), StringDecoder.decode(new byte[]{}, 12) + e.getMessage());
                }
            }
        }

        // Reached for any ratio of 1 or less, a missing entry or an exception; 1 means decode at
        // full size.
        return 1;
    }

    /**
     * A sample > 1 decodes with inSampleSize, shrinking each side by about that factor; 1 or less
     * decodes at full size. calculateSampleSize's result can therefore be passed straight in. The
     * null cases match loadBitmap.
     */
    public Bitmap loadBitmapSampled(String key, int sample) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (primaryCache == null) {
            LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 53));
            return null;
        }
        Bitmap btp = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapShot = null;

        try {
            String filename = hashKey(key);
            snapShot = primaryCache.get(filename);
            if (snapShot != null) {
                if (sample > 1) {
                    inputStream = snapShot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    btp = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapShot.getInputStream(0);
                    btp = BitmapFactory.decodeStream(inputStream);
                }
            }

        } catch (Exception e) {
            LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 178) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 224) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 225) + e.getMessage());
                }
            }
        }
        return btp;
    }

    /**
     * Unzips an archive into a folder named by the hashed key and records it in the folder map. A
     * key already mapped returns true without reading the stream, and the lookup also marks that
     * entry as recently used. Any exception, including one raised because init has not run,
     * returns false.
     */
    public boolean saveStream(String strUrl, InputStream inputStream) {
        try {
            String filename = hashKey(strUrl);
            String existDir = this.mLruCache.get(filename);
            if (!TextUtils.isEmpty(existDir)) {
                return true;
            }
            String saveDir = this.mCacheDir.getAbsolutePath() + File.separator + filename;
            //保存到以key哈希命名的目录下，成功后记录到缓存中
            boolean isSuccess = ZipUtils.unzip(saveDir, inputStream);
            if (isSuccess) {
                // Recorded only after a successful unzip, so the map lists only completed folders.
                // This put may evict the least recently used folder and start its async deletion.
                this.mLruCache.put(filename, saveDir);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A map hit returns the path at once and refreshes its recency. On a miss, a folder that
     * exists on disk under the hashed name is put back into the map before it is returned. With
     * neither, the result is an empty string.
     */
    public String getFilePath(String key) {
        String filename = hashKey(key);
        String dirPath = this.mLruCache.get(filename);
        if (!TextUtils.isEmpty(dirPath)) {
            return dirPath;
        }
        String saveDir = this.mCacheDir.getAbsolutePath() + File.separator + filename;
        File file = new File(saveDir);
        if (file.exists()) {
            dirPath = file.getAbsolutePath();
            this.mLruCache.put(filename, dirPath);
            return dirPath;
        }
        return "";
    }

    /**
     * An empty key or an unopened store calls back at once on the caller's thread with a null
     * bitmap. Otherwise the work goes to AsyncLoadTask on the thread pool, and the callback comes
     * from that task.
     */
    public void loadBitmapAsync(String key, int sample, ImageLoadCallback listener) {
        if (TextUtils.isEmpty(key) || primaryCache == null) {
            if (listener != null) {
                listener.onLoaded(key, null);
            }
            return;
        }
        ThreadUtils.executeOnPool(new AsyncLoadTask(key, sample, listener));
    }

    /**
     * 字节数组转十六进制字符串
     * @param src 字节数组
     * @return 十六进制字符串
     */
    private String bytesToHex(byte[] src) {
        // A null array gives an empty string, so hashKey would then produce an empty name.
        if (src == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // & 0xFF maps the signed byte to 0–255 before hex conversion, and single digits get a
            // leading '0' so each byte is two characters: byte -1 gives "ff", and byte 10 gives
            // "0a".
            String hv = Integer.toHexString(src[i] & 0xFF);
            if (hv.length() == 1) {
                sb.append('0');
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * 写入缓存
     * @param cache 具体写入哪个目录
     * @param key 唯一标识
     * @param inputStream 流
     * @return 是否写入成功
     */
    public boolean writeToCache(DiskLruCache cache, String key, InputStream inputStream) {
        // Copies the stream into value 0 of the entry named hashKey(key), then commits. A null
        // editor writes nothing and returns false, and cache.flush still runs. On IOException the
        // editor is aborted and the result stays false. Other exceptions are logged without an
        // abort.
        if (cache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 204));
            return false;
        }
        final String filename = hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        boolean success = false;
        try {
            editor = cache.edit(filename);
            if (editor != null) {
                final OutputStream outputStream = editor.newOutputStream(0);
                out = new BufferedOutputStream(outputStream, 8 * 1024);
                in = new BufferedInputStream(inputStream, 8 * 1024);
                int b;
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
                // Flushed before commit so that the buffered bytes reach the entry's stream before
                // the edit is committed.
                out.flush();
                editor.commit();
                success = true;
            }
            cache.flush();
        } catch (IOException e) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 235) + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 238) + e.getMessage());
                }
            }
        } catch (Exception ee) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 218) + ee.getMessage());
        } finally {
            try {
                IoUtils.close(out);
                IoUtils.close(in);
            } catch (Exception e) {
                LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 45) + e.getMessage());
            }

        }
        return success;
    }

    /**
     * Presence test only: it takes a snapshot and closes it in finally, so no entry stream stays
     * open. An empty key, an unopened store or any exception reports false.
     */
    public boolean hasEntry(DiskLruCache cache, String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }

        if (cache == null) {
            LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 225));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(cacheKey);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            snapshot = cache.get(key);
            return snapshot != null;
        } catch (IOException e) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 65) + e.getMessage());
        } catch (Exception ee) {
            LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 42) + ee.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 123) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * 获取二级缓存的本地文件路径
     * @param context 上下文
     * @param url 缓存键
     * @return 本地文件路径
     */
    public String getSecondaryPath(Context context, String url) {
        // The path is built from the cache directory, two path pieces and hashKey(url), and only
        // when the secondary store holds the entry; otherwise the result is empty. The pieces must
        // name the same directory that openCache used for index 2.
        String filePath = "";
        if (containsSecondary(url)) { //在二级缓存中
            try {
                filePath = context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 224) + ByteStringDecoder.decode(new byte[]{}, 46) + hashKey(url) + StringDecoder.decode(new byte[]{}, 229);
            } catch (Exception e) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 206) + e.getMessage());
            }
        }
        return filePath;
    }

    /**
     * Same as getSecondaryPath, but for the tertiary store and the directory opened with index 3.
     */
    public String getTertiaryPath(Context context, String url) {
        String filePath = "";
        if (containsTertiary(url)) {
            try {
                filePath = context.getCacheDir().getAbsolutePath() + ByteStringDecoder.decode(new byte[]{}, 88) + StringDecoder.decode(new byte[]{}, 77) + hashKey(url) + ByteStringDecoder.decode(new byte[]{}, 158);
            } catch (Exception mE) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 189) + mE.getMessage());
            }
        }
        return filePath;
    }

    /**
     * Asks the primary store for the file behind value 0 of the hashed entry without first
     * checking that the entry exists. Exceptions, including one raised because init has not run,
     * are logged and give null.
     */
    public File getFile(String url) {
        File file = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String filename = hashKey(url);
            file = primaryCache.getFile(filename, 0);
        } catch (Exception e) {
            LogUtil.log(TAG, ByteStringDecoder.decode(new byte[]{}, 62) + e.getMessage());
        } finally {
            DiskLruCache.closeQuietly(snapshot);
        }
        return file;
    }

    /**
     * Reads a whole primary entry into memory. The buffer is sized to the stored length of value
     * 0, and the loop stops when read returns 0 or -1, so an empty entry yields a zero-length
     * array. A missing entry or an unopened store ends in a caught exception and null.
     */
    public byte[] readBytes(String url) {

        ByteArrayOutputStream os = null;
        InputStream is = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String filename = hashKey(url);
            snapshot = primaryCache.get(filename);
            is = snapshot.getInputStream(0);
            if (is != null) {
                os = new ByteArrayOutputStream();
                final byte[] buffer = new byte[(int) snapshot.getLength(0)];
                is.mark(buffer.length);
                int readBytes;
                while ((readBytes = is.read(buffer, 0, buffer.length)) > 0) {
                    os.write(buffer, 0, readBytes);
                }
                os.flush();
                final byte[] ret = os.toByteArray();
                return ret;
            }
        } catch (Exception e) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 138) + e.getMessage());
        } finally {
            // The snapshot is released first; the byte buffer and the stream are then closed
            // separately, each under its own try.
            DiskLruCache.closeQuietly(snapshot);
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 109) + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 1) + e.getMessage());
                }
            }
        }
        return null;
    }
}
