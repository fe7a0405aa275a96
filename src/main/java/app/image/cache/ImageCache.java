/*
 * Loads images by URL, downloads them with OkHttp, stores either a re-encoded or a raw copy on
 * disk, and hands bitmaps to callbacks on the main thread. Two maps hold the shared state:
 * pathCache maps a URL to the absolute path of its stored file, and callbackMap holds the
 * callbacks waiting on a URL whose download is in flight. loadBitmap takes one of three routes: a
 * disk read through DiskLoadTask, joining an in-flight request, or a new request whose response
 * handler samples, stores and decodes the image. notifyBitmapLoaded and notifyError drain the
 * waiting set for a URL on the main thread and then remove its entry.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import app.core.singleton.SingletonBase;
import app.message.task.ExecutorManager;
import app.util.Digests;
import app.util.Logger;
import app.util.MainThread;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import common.StringUtils.ByteStringDecoder;
import common.StringUtils.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * Obtained through shared(), which returns the instance kept by SingletonBase.
 */
public class ImageCache extends SingletonBase {
    /**
     * A single client reused for every download request.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Keyed by the original, unencoded URL. An entry is put when a download starts and removed
     * after its callbacks are notified; while it is present, later loadBitmap calls for that URL
     * join it instead of starting another request.
     */
    public ConcurrentHashMap<String, Set<ImageCallback>> callbackMap;
    /**
     * Maps a URL to the absolute path of its stored file and is filled only by writeToDisk.
     * Capacity is 500 entries, because LruCache's default sizeOf counts each entry as 1; once a
     * URL is evicted, isCachedOnDisk fails for it and it is downloaded again.
     */
    public LruCache<String, String> pathCache;

    /**
     * Receives the outcome of a load. Outcomes from the download path are posted to the main
     * thread, while loadFromDisk and DiskLoadTask can report errors on the calling thread.
     */
    public interface ImageCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String error);
    }

    @Deprecated
    public ImageCache() {
        pathCache = new LruCache<>(500);
        callbackMap = new ConcurrentHashMap<>();
        new LruCache<String, Bitmap>(500);

    }

    public static ImageCache shared() {
        return (ImageCache) SingletonBase.getInstance(ImageCache.class);
    }

    /**
     * Entry point for every load. The disk check fully decodes the stored file on the caller's
     * thread just to confirm that it is readable, and DiskLoadTask then decodes it again.
     */
    public void loadBitmap(final Context context, final String url, ImageCallback imageCallback) {
        if (isCachedOnDisk(url)) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 143));
            sb.append(url);
            String sb2 = sb.toString();
            String tag = StringDecoder.decode(new byte[]{}, 199);
            Logger.logDebugAlt(tag, sb2);
            loadFromDisk(url, imageCallback);
        } else if (callbackMap.containsKey(url)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoder.decode(new byte[]{}, 98));
            sb3.append(url);
            String sb4 = sb3.toString();
            String pendingTag = StringDecoder.decode(new byte[]{}, 24);
            Logger.logDebugAlt(pendingTag, sb4);
            Set<ImageCallback> callbacks = callbackMap.get(url);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            // The set is a HashSet, so adding the same callback object twice still yields one
            // notification.
            callbacks.add(imageCallback);
        } else {
            String url2 = url;
            try {
                // Only the part after the last occurrence of this separator string is checked and
                // URL-encoded; the prefix is kept verbatim.
                final int lastIndexOf = url2.lastIndexOf(StringDecoder.decode(new byte[]{}, 133));
                int i = lastIndexOf + 1;
                // i is 0 only when the separator is absent, and in that case the URL is requested
                // exactly as given.
                if (i > 0) {
                    String substring = url2.substring(i);
                    if (needsUrlEncoding(substring)) {
                        // URLEncoder.encode throws on an unknown charset name, and that exception
                        // is handled by the outer catch.
                        substring = URLEncoder.encode(substring, ByteStringDecoder.decode(new byte[]{}, 73));
                    }
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(url2.substring(0, lastIndexOf + 1));
                    sb5.append(substring);
                    url2 = sb5.toString();
                }
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.get();
                requestBuilder.url(url2);
                Request requestWrap = requestBuilder.build();
                String str2 = ByteStringDecoder.decode(new byte[]{}, 88);
                StringBuilder sb6 = new StringBuilder();
                sb6.append(StringDecoder.decode(new byte[]{}, 44));
                sb6.append(url);
                Logger.logDebugAlt(str2, sb6.toString());
                String requestTag = ByteStringDecoder.decode(new byte[]{}, 193);
                StringBuilder sb7 = new StringBuilder();
                sb7.append(ByteStringDecoder.decode(new byte[]{}, 21));
                sb7.append(url2);
                Logger.logDebugAlt(requestTag, sb7.toString());
                // The pending set is registered under the original url before enqueueing. This
                // lets concurrent loadBitmap calls join it and lets the response handler find it;
                // put replaces any existing set.
                Set<ImageCallback> callbacks2 = new HashSet<>();
                callbacks2.add(imageCallback);
                callbackMap.put(url, callbacks2);
                // enqueue runs this callback on OkHttp's dispatcher threads, so decoding, disk
                // writes and Glide's blocking get all happen off the main thread.
                httpClient.newCall(requestWrap).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException iOException) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(new byte[]{}, 222));
                        sb.append(iOException.getMessage());
                        String sb2 = sb.toString();
                        // On a network failure, every waiting callback receives the error and the
                        // pending entry is cleared.
                        deliverError(ImageCache.this, url, sb2);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory once and then decoded from this
                            // array more than once below.
                            byte[] bytes = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels, which is what roundedSampleSize needs.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(bais, null, options);
                            bais.close();
                            // Measures the payload in 80 KB units minus one: the result is -1
                            // below 81,920 bytes and 0 up to 163,839. Example: 200,000 / 81,920 =
                            // 2, so lengthCalc is 1.
                            int lengthCalc = (bytes.length / (80 * 1024)) - 1;
                            // Targets about 262,144 pixels. Example: a 2000x1500 image has
                            // 3,000,000 pixels; sqrt(3,000,000 / 262,144) ≈ 3.38, which rounds up
                            // to 4, and the power-of-two rounding keeps 4.
                            options.inSampleSize = roundedSampleSize(options, -1, 256 * 1024);
                            if (options.inSampleSize > 1) {
                                // Divides by the sample size squared because the sampled image has
                                // that many times fewer pixels. Example: 2,000,000 bytes at
                                // inSampleSize 4 gives 125,000 / 81,920 = 1, minus 1 = 0.
                                lengthCalc = (bytes.length / (options.inSampleSize * options.inSampleSize)) / (80 * 1024) - 1;
                            }
                            String sizeTag = StringDecoder.decode(new byte[]{}, 28);
                            StringBuilder szSb = new StringBuilder();
                            szSb.append(StringDecoder.decode(new byte[]{}, 248));
                            szSb.append(ImageCache.formatSize(bytes.length));
                            String sbStr = szSb.toString();
                            Logger.logDebugAlt(sizeTag, sbStr);
                            if (lengthCalc > 1) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(StringDecoder.decode(new byte[]{}, 122));
                                sb.append(options.inSampleSize);
                                String sb2 = sb.toString();
                                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 41), sb2);
                            }
                            // This must be reset before the real decode, because with it still
                            // true decodeStream returns no bitmap.
                            options.inJustDecodeBounds = false;
                            // Large or downsampled images are re-encoded before caching; small ones are stored as downloaded
                            if (lengthCalc >= 0 || options.inSampleSize >= 2) {
                                // Example: a 100 KB image needing no sampling has lengthCalc 0 and
                                // comes here, while a 50 KB image at inSampleSize 1 has lengthCalc
                                // -1 and is stored raw.
                                ByteArrayInputStream bais2 = new ByteArrayInputStream(bytes);
                                // Uses the sample size chosen above, so the stored and delivered
                                // bitmap is the reduced one; a null result falls through to the
                                // generic error below.
                                Bitmap bitmap = BitmapFactory.decodeStream(bais2, null, options);
                                bais2.close();
                                if (bitmap != null) {
                                    String compressTag = ByteStringDecoder.decode(new byte[]{}, 249);
                                    Logger.logDebugAlt(compressTag, ByteStringDecoder.decode(new byte[]{}, 125));
                                    // The return value is ignored, so the sampled bitmap is what
                                    // gets delivered, even when compressAndStore re-decoded a
                                    // smaller PNG for storage.
                                    compressAndSave(ImageCache.this, context, 90, url, bitmap);
                                    if (bitmap != null) {
                                        deliverBitmap(ImageCache.this, url, bitmap);
                                        return;
                                    }
                                }
                            } else {
                                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 46));
                                // Bytes are stored exactly as downloaded. The path lookups that
                                // follow rely on writeToDisk having recorded the path, and any
                                // exception from them is reported by the catch below.
                                saveToDisk(ImageCache.this, context, url, bytes);
                                String pathTag = ByteStringDecoder.decode(new byte[]{}, 249);
                                StringBuilder szSb2 = new StringBuilder();
                                szSb2.append(StringDecoder.decode(new byte[]{}, 104));
                                szSb2.append((String) pathCache.get(url));
                                String pathMessage = szSb2.toString();
                                Logger.logDebugAlt(pathTag, pathMessage);
                                File cacheFile = new File((String) pathCache.get(url));
                                String fileTag = ByteStringDecoder.decode(new byte[]{}, 34);
                                String sbStr2 = cacheFile.exists() + StringDecoder.decode(new byte[]{}, 157) + ((String) pathCache.get(url)) + ByteStringDecoder.decode(new byte[]{}, 197) + cacheFile.getTotalSpace();
                                Logger.logDebugAlt(fileTag, sbStr2);
                                if (BitmapFactory.decodeFile((String) pathCache.get(url)) == null) {
                                    Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 98));
                                    decodeBytes(bytes);
                                }
                                ByteArrayInputStream bais3 = new ByteArrayInputStream(bytes);
                                // Decoded without options, so the bitmap delivered on this branch
                                // is full size.
                                Bitmap bitmap2 = BitmapFactory.decodeStream(bais3);
                                bais3.close();
                                if (bitmap2 != null) {
                                    deliverBitmap(ImageCache.this, url, bitmap2);
                                    return;
                                }
                                // Fallback when BitmapFactory cannot decode the bytes: Glide
                                // fetches the URL itself, and get() blocks this OkHttp thread
                                // until it finishes; a failure leaves gb null.
                                Future<Bitmap> futureTarget = Glide.with(context)
                                        .asBitmap()
                                        .load(url)
                                        .submit();
                                Bitmap gb = null;
                                try {
                                    gb = futureTarget.get();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                if (gb != null) {
                                    deliverBitmap(ImageCache.this, url, gb);
                                    return;
                                }
                            }
                            // Reached when no branch delivered a bitmap, such as when the sampled
                            // decode returned null.
                            deliverError(ImageCache.this, url, StringDecoder.decode(new byte[]{}, 119));
                        } catch (Throwable th2) {
                            // Any exception in the handler, including one thrown while reading the
                            // body, becomes an error for every waiting callback.
                            th2.printStackTrace();
                            String sb3 = StringDecoder.decode(new byte[]{}, 99) +
                                    th2.getMessage();
                            deliverError(ImageCache.this, url, sb3);
                        }
                    }
                });
            } catch (Throwable th) {
                // Failures while building the request end here, for example a URL that
                // Request.Builder.url rejects.
                StringBuilder sb = new StringBuilder();
                sb.append(ByteStringDecoder.decode(new byte[]{}, 31));
                sb.append(th.getMessage());
                notifyError(url, sb.toString());
            }
        }
    }

    /**
     * After removal, the next loadBitmap for this URL either reads the disk copy or starts a fresh
     * request.
     */
    public final void removePending(String url) {
        callbackMap.remove(url);
    }

    /**
     * True only when a path is recorded and the file at it decodes; this does a full decode on the
     * calling thread and discards the result.
     */
    public final boolean isCachedOnDisk(String url) {
        return pathCache.get(url) != null && BitmapFactory.decodeFile((String) pathCache.get(url)) != null;
    }

    /**
     * The error for a missing entry is delivered synchronously on the caller's thread. With an
     * entry present, decoding moves to a worker through ExecutorManager.executeCached.
     */
    public final void loadFromDisk(String url, ImageCallback imageCallback) {
        if (pathCache == null || pathCache.get(url) == null) {
            imageCallback.onError(url, StringDecoder.decode(new byte[]{}, 37));
        } else {
            ExecutorManager.getInstance().executeCached(new DiskLoadTask(this, url, imageCallback));
        }
    }

    /**
     * Does nothing unless a download for url is pending. The set is read inside the posted
     * runnable, so callbacks that join before it runs are notified too; the set is then emptied
     * and the entry removed.
     */
    public final void notifyError(String url, String error) {
        if (callbackMap.containsKey(url)) {
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = (Set<ImageCallback>) callbackMap.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            callback.onError(url, error);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * Decodes at full size with inSampleSize 1 and returns null when BitmapFactory cannot decode
     * the bytes.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream bais = new ByteArrayInputStream(bytes);
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(bais, null, options)).get();
        try {
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Opaque bitmaps are encoded as JPEG and bitmaps with alpha as PNG; the bytes are written
     * under url by writeToDisk. Returns the bitmap that was last encoded, and prints I/O errors
     * while still returning source.
     */
    public final Bitmap compressAndStore(Context context, int quality, String url, Bitmap source) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (!source.hasAlpha()) {
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 55));
                // The first pass runs at quality 90; later passes lower the quality while the JPEG exceeds 80 KB
                while (baos.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    // With the 90 passed by the download path: the first pass encodes at 90 and
                    // leaves quality at 85. If that output is 120 KB, the loop re-encodes at 85,
                    // then 80, and so on, stopping once the output is at most 80 KB or after the
                    // pass at 10.
                    baos.reset();
                    source.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 5;
                }
            } else {
                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 134), ByteStringDecoder.decode(new byte[]{}, 152));
                // PNG is lossless, so Bitmap.compress ignores the quality value here, and size is
                // reduced by sampling instead.
                source.compress(Bitmap.CompressFormat.PNG, quality, baos);
                if (baos.toByteArray().length > 80 * 1024) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(new byte[]{}, 5));
                    sb.append(formatFileSize((long) baos.toByteArray().length));
                    Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 110), sb.toString());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Reads the encoded PNG's bounds so sampling can target about 65,536 pixels;
                    // for example, 1024x1024 gives sqrt(16) = 4 and decodes at 256x256. RGB_565
                    // has no alpha channel.
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    options.inSampleSize = roundedSampleSize(options, -1, 64 * 1024);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // source is replaced by the smaller decode, which is what the method then
                    // returns.
                    source = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    baos.reset();
                    source.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }
            }
            writeToDisk(context, url, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return source;
    }

    public final void writeToDisk(Context context, String url, byte[] bytes) {
        // Uses an app-private directory from getDir with mode 0 (MODE_PRIVATE); each file is named
        // by Digests.digestHex of the url.
        File dir = context.getDir(StringDecoder.decode(new byte[]{}, 87), 0);
        // May first delete stale files; see prepareDirectory.
        prepareDirectory(dir);
        try {
            String dirName = Digests.digestHex(url);
            File target = new File(dir.getAbsolutePath(), dirName);
            StringBuilder sb = new StringBuilder();
            sb.append(ByteStringDecoder.decode(new byte[]{}, 67));
            sb.append(target.getAbsolutePath());
            String sb2 = sb.toString();
            String pathTag = StringDecoder.decode(new byte[]{}, 28);
            Logger.logDebugAlt(pathTag, sb2);
            // FileOutputStream truncates any existing file with the same name.
            FileOutputStream fos = new FileOutputStream(target);
            fos.write(bytes);
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoder.decode(new byte[]{}, 28));
            sb3.append(formatFileSize(target.length()));
            String sb4 = sb3.toString();
            String sizeTag = StringDecoder.decode(new byte[]{}, 162);
            Logger.logDebugAlt(sizeTag, sb4);
            fos.flush();
            fos.close();
            // The path is recorded only after flush and close succeed, so a failed write leaves no
            // entry for the url.
            pathCache.put(url, target.getAbsolutePath());
        } catch (IOException e) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(ByteStringDecoder.decode(new byte[]{}, 180));
            sb5.append(e.getMessage());
            String sb6 = sb5.toString();
            String errorTag = ByteStringDecoder.decode(new byte[]{}, 5);
            Logger.logDebugAlt(errorTag, sb6);
        }
    }

    public boolean needsUrlEncoding(String str) {
        // Uses find, so a match anywhere in str counts, not only a match of the whole string.
        if (Pattern.compile(StringDecoder.decode(new byte[]{}, 124)).matcher(str).find()) {
            return true;
        }
        return false;
    }

    public static void saveToDisk(ImageCache cache, Context context, String url, byte[] bytes) {
        cache.writeToDisk(context, url, bytes);
    }

    /**
     * Creates the directory on first use. If the directory exists while pathCache is empty, as in
     * a fresh instance, every file in it is deleted, because without recorded paths those files
     * cannot be looked up.
     */
    public final void prepareDirectory(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (pathCache.size() == 0) {
            File[] cached = cacheDir.listFiles();
            if (cached != null && cached.length > 0) {
                for (File f : cached) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Static forwarders to instance members; DiskLoadTask reaches pathCache through getPathCache.
     */
    public static void deliverBitmap(ImageCache cache, String str, Bitmap bitmap) {
        cache.notifyBitmapLoaded(str, bitmap);
    }

    public static void deliverError(ImageCache cache, String str, String str2) {
        cache.notifyError(str, str2);
    }

    public static Bitmap compressAndSave(ImageCache cache, Context context, int quality, String url, Bitmap bitmap) {
        return cache.compressAndStore(context, quality, url, bitmap);
    }

    public static ConcurrentHashMap<String, Set<ImageCallback>> getCallbackMap(ImageCache cache) {
        return cache.callbackMap;
    }

    public static LruCache<String, String> getPathCache(ImageCache cache) {
        return cache.pathCache;
    }

    public static void clearPending(ImageCache cache, String url) {
        cache.removePending(url);
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    /**
     * A value of -1 turns off either limit. With a pixel limit, initialSize = ceil(sqrt(pixels /
     * limit)). Example: 4000x3000 at 262,144 gives sqrt(45.8) ≈ 6.77, so 7; with no side limit,
     * roundedSize is 128 and 7 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = 1;
        if (maxNumOfPixels != -1) {
            initialSize = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / maxNumOfPixels));
        }
        int roundedSize = minSideLength == -1 ? 128 : (int) Math.min(Math.floor((double) options.outWidth / minSideLength), Math.floor((double) options.outHeight / minSideLength));
        // The larger of the pixel-derived and side-derived sizes wins.
        if (roundedSize < initialSize) {
            return initialSize;
        }
        // With both limits off, no sampling is applied.
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return initialSize;
        }
        return roundedSize;
    }

    public void loadBitmapDefault(Context context, String url, ImageCallback imageCallback) {
        loadBitmapWithMode(context, url, 2, imageCallback);
    }

    public void loadBitmapWithMode(Context context, String url, int mode, ImageCallback imageCallback) {
        loadBitmap(context, url, imageCallback);
    }

    /**
     * Each waiting callback gets its own mutable RGB_565 copy, which drops any alpha. A null copy
     * or an exception becomes onError for that callback only.
     */
    public final void notifyBitmapLoaded(String url, Bitmap bitmap) {
        if (callbackMap.containsKey(url)) {
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = (Set<ImageCallback>) callbackMap.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            try {
                                Bitmap newBmp = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (newBmp != null) {
                                    callback.onSuccess(url, newBmp);
                                } else {
                                    callback.onError(url, StringDecoder.decode(new byte[]{}, 44));
                                }
                            } catch (Exception e) {
                                callback.onError(url, StringDecoder.decode(new byte[]{}, 131));
                            }
                        }
                        callbacks.clear();
                        // The shared source bitmap is recycled only when callbacks were present,
                        // after every copy has been made.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * Rounds up to a power of two for values up to 8 and to a multiple of 8 above that. Examples:
     * 3 → 4, 7 → 8, 9 → 16, 17 → 24.
     */
    public static int roundedSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (((initialSize + 7) / 8) * 8);
        }
        return roundedSize;
    }

    /**
     * Scales by 1024 per step across four ranges, formats the number with the DecimalFormat
     * pattern, and appends that range's suffix. Example: 1536 becomes 1.5 in the second range.
     * Zero returns a fixed string, and negative sizes fall into the first range.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(ByteStringDecoder.decode(new byte[]{}, 190));
        if (size == 0) {
            return StringDecoder.decode(new byte[]{}, 38);
        }
        StringBuilder result = new StringBuilder();
        String suffix;
        if (size < 1024) {
            result.append(df.format((double) size));
            suffix = StringDecoder.decode(new byte[]{}, 249);
        } else if (size < 1048576) {
            result.append(df.format(((double) size) / 1024.0d));
            suffix = StringDecoder.decode(new byte[]{}, 241);
        } else if (size < 1073741824) {
            result.append(df.format(((double) size) / 1048576.0d));
            suffix = ByteStringDecoder.decode(new byte[]{}, 80);
        } else {
            result.append(df.format(((double) size) / 1.073741824E9d));
            suffix = ByteStringDecoder.decode(new byte[]{}, 221);
        }
        result.append(suffix);
        return result.toString();
    }
}
