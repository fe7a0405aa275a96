/*
 * Wraps one multi-process MMKV instance as a static key-value store with typed get and put
 * helpers. init must run before any accessor, because it initializes MMKV when no root directory
 * is set and moves older values into the store once. Each accessor reopens the instance by id and
 * delegates directly.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.text.common.base.codec.ByteStringDecoder;
import app.text.common.base.codec.StringDecoder;

/**
 * 基于 MMKV 的键值存储工具类
 */
public final class MmkvStore {
    private MmkvStore() {
        // default constructor
    }

    // MMKV 实例 id
    private static final String mmkvId = new String(xorBytes(new byte[]{}, 29));

    /**
     * 对字节数组做链式异或解码.
     */
    private static byte[] xorBytes(byte[] byteArr, Integer b2) {
        if (byteArr.length == 0) {
            return byteArr;
        }
        // Walks from the last byte down, so each byte is XORed with its predecessor's unchanged
        // value. For {5, 3} with key 29 this yields {24, 6}. The array is changed in place.
        for (int i = byteArr.length - 1; i > 0; i--) {
            byteArr[i] = (byte) (byteArr[i] ^ byteArr[i - 1]);
        }
        byteArr[0] = (byte) (byteArr[0] ^ b2);
        return byteArr;
    }

    public static MMKV getMMKV() {
        // Looks the instance up on every call instead of caching it. Multi-process mode lets other
        // processes share the same file.
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    private static boolean initialized = false;

    public static void init(Context context) {
        // Initialization and migration run only while the flag is unset, but the launch timer is
        // initialized on every call.
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migratePrefs(context); // 确保迁移逻辑在 init 中执行
        }
        LaunchTimer.getShared().init();
        initialized = true;
    }

    /**
     * 迁移
     */
    private static void migratePrefs(Context context) {
        final int launchCount = getInt(ByteStringDecoder.decode(new byte[]{}, 49), 0);
        // Skips migration when a launch count is already stored here or the boolean marker is set.
        if (launchCount != 0 || getBoolean(ByteStringDecoder.decode(new byte[]{}, 0), false)) {
            return;
        }

        int launchCountPositioned = MMKV.defaultMMKV().getInt(ByteStringDecoder.decode(new byte[]{}, 64), 0);
        // A zero in the default instance means copying a single int. Otherwise the whole
        // SharedPreferences file is imported into this store.
        if (launchCountPositioned == 0) {
            // 从默认 MMKV 复制旧值
            int launchCountOld = MMKV.defaultMMKV().getInt(ByteStringDecoder.decode(new byte[]{}, 0), 0);
            putInt(ByteStringDecoder.decode(new byte[]{}, 200), launchCountOld);
        } else {
            // 导入旧 SharedPreferences 数据
            SharedPreferences oldPreferences = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, 157), Context.MODE_PRIVATE);
            getMMKV().importFromSharedPreferences(oldPreferences);
        }
        // Reached after either branch, so an exception during the copy leaves this unset.
        putBoolean(StringDecoder.decode(new byte[]{}, 189), true);
    }

    public static void clear() {
        // Removes every key of this instance only, not of the default instance.
        getMMKV().clearAll();
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

}
