/*
 * Resolves string settings for a package by asking a preferences-backed source and then a
 * file-backed source, and falls back to the caller's default when neither has a non-empty value.
 * One shared instance comes from getInstance, and setContext must run before lookups, since
 * getString returns the default while no context is set. The sources for each package are built on
 * first use and cached in a map for the life of the store. Both sources read raw bytes through
 * readBytes and turn them into a key/value map with parseConfig. The preferences source also
 * checks a CRC32 carried in the file name and copies the checked entries into SharedPreferences.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import stringguard.runtime.codec.core.impl.ByteStringDecoder;
import stringguard.runtime.codec.core.impl.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 68);

    private static final String ENCODED_TEXT = StringDecoder.decode(new byte[]{}, 206);

    private static final String PLACEHOLDER = null;

    private static final String RESERVED_TEXT = ByteStringDecoder.decode(new byte[]{}, 74);

    private static final String SPARE_TEXT =
        ByteStringDecoder.decode(new byte[]{}, 220);

    private static final String EXTRA_TEXT = StringDecoder.decode(new byte[]{}, 241);

    private static final String ALTERNATE_TEXT = ByteStringDecoder.decode(new byte[]{}, 245);

    private static final String NULL_CONTEXT_MESSAGE =
        StringDecoder.decode(new byte[]{}, 220);

    private static final String SECONDARY_TEXT =
        StringDecoder.decode(new byte[]{}, 60);

    /**
     * Created on first getInstance call and kept for the process lifetime.
     */
    private static ConfigStore instance;
    private Context context;
    /**
     * Cache keyed by package name, null until the first getString; each list holds PrefsSource
     * before FileSource, and that order sets lookup priority.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private ConfigStore() {}

    /**
     * Used by PrefsSource to open SharedPreferences; yields null until setContext has stored a
     * context.
     */
    public static Context getContext(ConfigStore configStore) {
        return configStore.context;
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from each building one.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public static byte[] readBytes(ConfigStore configStore, File file) {
        return configStore.readBytes(file);
    }

    public static Map<String, String> parseConfig(ConfigStore configStore, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return configStore.parseConfig(bytes);
    }

    /**
     * Keeps the application context so the long-lived singleton does not pin a shorter-lived one;
     * a null argument is logged and leaves any earlier context in place.
     */
    public void setContext(Context context) {
        if (context == null) {
            Log.e(TAG, NULL_CONTEXT_MESSAGE);
            return;
        }
        this.context = context.getApplicationContext();
    }

    public String getString(String key, String defaultValue) {
        return getString(key, defaultValue, ByteStringDecoder.decode(new byte[]{}, 136));
    }

    /**
     * Synchronized so the lazy cache, source creation and one-time loading are not raced by
     * parallel callers. A null packageName falls back to the app's own package.
     */
    public synchronized String getString(String key, String defaultValue, String packageName) {
        if (context == null) {
            Log.e(TAG, ByteStringDecoder.decode(new byte[]{}, 119));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 184));
            return defaultValue;
        }
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<ConfigSource>>();
        }
        Log.d(TAG, ByteStringDecoder.decode(new byte[]{}, 155) + sourcesByPackage.size());
        List<ConfigSource> sources = sourcesByPackage.get(packageName);
        // First lookup for a package builds and caches its two sources, so loading work happens
        // once per package.
        if (sources == null) {
            sources = new ArrayList<ConfigSource>();
            sources.add(new PrefsSource(packageName));
            sources.add(new FileSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }
        String value = findValue(key, sources);
        // findValue never returns null, and an empty result from every source gives defaultValue,
        // so callers never receive an empty string.
        return TextUtils.isEmpty(value) || "".equals(value) ? defaultValue : value;
    }

    /**
     * Walks the sources in list order, skips any that report unavailable, and stops at the first
     * non-empty value; for example, prefs giving "" and file giving "5" yields "5", and all empty
     * yields "".
     */
    private String findValue(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource configSource : sources) {
            if (!configSource.isAvailable()) {
                continue;
            }
            value = configSource.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * Decodes and trims the bytes, then parses a JSON object whose array holds objects with a key
     * member and a value member. Returns null when the checked member is absent. A missing key or
     * value member in an element throws JSONException. Pairs with an empty key or value are
     * dropped, and a repeated key keeps its last value.
     */
    private Map<String, String> parseConfig(byte[] bytes) throws UnsupportedEncodingException, JSONException {
        String string = new String(bytes, StringDecoder.decode(new byte[]{}, 218)).trim();
        JSONObject json = new JSONObject(string);
        if (!json.has(StringDecoder.decode(new byte[]{}, 242))) {
            return null;
        }
        JSONArray array = json.getJSONArray(StringDecoder.decode(new byte[]{}, 189));
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String key = object.getString(ByteStringDecoder.decode(new byte[]{}, 204));
            String value = object.getString(ByteStringDecoder.decode(new byte[]{}, 248));
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Holds the package name that both source types use to find their data.
     */
    public abstract class BaseSource implements ConfigSource {
        public String packageName;

        public BaseSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * getString calls isAvailable before getValue on each source; both shown implementations
     * return "" rather than null from getValue.
     */
    public interface ConfigSource {
        boolean isAvailable();

        String getValue(String key);
    }

    public class PrefsSource extends BaseSource implements ConfigSource {
        /**
         * Set before any work, so load runs at most once per instance even when it returns early
         * or throws.
         */
        private boolean loaded = false;
        /**
         * Snapshot of all preferences taken on the first getValue; later writes are not seen by
         * this instance.
         */
        private Map<String, ?> prefs;

        public PrefsSource(String packageName) {
            super(packageName);
        }

        private void load() {
            if (loaded) {
                return;
            }
            loaded = true;
            File dir = new File(StringDecoder.decode(new byte[]{}, 195));
            File confFile = null;
            if (dir.exists()) {
                // Keeps entries whose path ends with the package name; only the first match is
                // used, and listFiles gives no fixed order.
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) { return false; }
                        String path = pathname.getPath();
                        return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                    }
                });
                if (files != null && files.length > 0) { confFile = files[0]; }
            }
            if (confFile == null || !confFile.exists()) { return; }
            String fileName = confFile.getName();
            int extPos = fileName.lastIndexOf(packageName);
            // The file name is expected to be checksum text followed by the package name; with no
            // prefix there is nothing to verify, so nothing is imported.
            if (extPos <= 0) { return; }
            try {
                String key1 = ByteStringDecoder.decode(new byte[]{}, 104);
                SharedPreferences prefs = getContext(ConfigStore.this).getSharedPreferences(key1, Context.MODE_PRIVATE);
                String crcStr = fileName.substring(0, extPos);
                String key2 = ByteStringDecoder.decode(new byte[]{}, 116) + packageName;
                // A stored checksum equal to the name prefix means this content was already
                // imported, so the file is not read again.
                if (prefs.getString(key2, "").equals(crcStr)) {
                    String tagMsg = ByteStringDecoder.decode(new byte[]{}, 68);
                    Log.i(TAG, tagMsg);
                    return;
                }
                byte[] bytes = readBytes(confFile);
                if (bytes == null) {
                    String tagMsg = StringDecoder.decode(new byte[]{}, 150);
                    Log.e(TAG, tagMsg);
                    return;
                }
                String crcFormat = ByteStringDecoder.decode(new byte[]{}, 181);
                CRC32 crc32 = new CRC32();
                crc32.update(bytes);
                // CRC32.getValue is an unsigned 32-bit value in a long; after formatting, it must
                // equal the name prefix exactly, otherwise nothing is written.
                String format = String.format(crcFormat, crc32.getValue());
                if (!crcStr.equals(format)) {
                    String tagMsg = StringDecoder.decode(new byte[]{}, 1);
                    Log.e(TAG, tagMsg);
                    return;
                }
                Map<String, String> newOnes = parseConfig(bytes);
                if (newOnes == null || newOnes.size() <= 0) { return; }
                SharedPreferences.Editor edit = prefs.edit();
                String key3 = StringDecoder.decode(new byte[]{}, 52) + packageName;
                // The checksum and all entries go into one editor, so they are committed together.
                edit.putString(key3, format);
                Iterator<Map.Entry<String, String>> newOneItr = newOnes.entrySet().iterator();
                while (newOneItr.hasNext()) {
                    Map.Entry<String, String> newOne = newOneItr.next();
                    edit.putString(newOne.getKey(), newOne.getValue());
                }
                // commit writes synchronously and returns false on failure, which is only logged;
                // the checksum is then not stored and the next fresh instance retries.
                if (!edit.commit()) {
                    String tagMsg = ByteStringDecoder.decode(new byte[]{}, 172);
                    Log.e(TAG, tagMsg);
                }
            } catch (Exception e) {
                String tagMsg = ByteStringDecoder.decode(new byte[]{}, 182);
                Log.e(TAG, tagMsg, e); return; }
        }

        /**
         * Always reports available; calling load here makes the import happen before the first
         * getValue reads preferences.
         */
        public boolean isAvailable() {
            load();
            return true;
        }

        public String getValue(String key) {
            String value = null;
            SharedPreferences prefs = getContext(ConfigStore.this).getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, 108), Context.MODE_PRIVATE);
            if (this.prefs == null) { this.prefs = prefs.getAll(); }
            Object obj = this.prefs.get(key);
            // Non-String preference values are treated as absent.
            if (obj != null) { if (obj instanceof String) { value = (String) obj; } }
            if (value == null) { value = ""; }
            return value;
        }

    }

    /**
     * Reads one per-package file lazily and serves lookups from the parsed map.
     */
    public class FileSource extends BaseSource implements ConfigSource {
        private Map<String, String> values;

        public FileSource(String packageName) {
            super(packageName);
        }

        /**
         * values is set to an empty map before reading, so a missing or unparsable file is not
         * retried and every lookup then returns "".
         */
        private void loadProps() {
            if (values == null) {
                values = new HashMap<String, String>();
                File file = new File(StringDecoder.decode(new byte[]{}, 215) + packageName);
                byte[] bytes = readBytes(file);
                if (bytes == null) {
                    String tagMsg = StringDecoder.decode(new byte[]{}, 122);
                    Log.e(ConfigStore.getTag(), tagMsg); return; }
                try {
                    Map<String, String> originSource = parseConfig(bytes);
                    if (originSource != null) { values.putAll(originSource); }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }

        public boolean isAvailable() {
            // Available once loaded, or while the per-package file currently exists.
            return values != null || new File(ByteStringDecoder.decode(new byte[]{}, 187) + packageName).exists();
        }

        public String getValue(String key) {
            loadProps();
            String value = values.get(key);
            if (TextUtils.isEmpty(value)) { value = ""; }
            return value;
        }

    }

    /**
     * Reads the whole file in 1024-byte chunks and returns null on any exception, such as a
     * missing or unreadable file; the input stream is closed in finally on every path.
     */
    private byte[] readBytes(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream(1024);
            int length = -1;
            byte[] buffer = new byte[1024];
            while ((length = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 108), e);
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
