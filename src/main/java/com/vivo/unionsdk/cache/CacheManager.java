/*
 * A singleton that serves string config values from a ConfigStore and decides for each request
 * whether the stored values are enough or a fetch over HTTP is needed. init must run first,
 * because it creates the store, listener list and Handler that every other method uses.
 * requestConfig queues the listener and may post a notification, start fetchConfig, or do both.
 * CacheLoadCallback finishes the fetch through the static accessors.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel2.DeviceInfo;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.utils.ContextUtils;
import com.vivo.unionsdk.utils.Logger;

import protect.runtime.text.codec.StringUtils.ByteStringDecoder;
import protect.runtime.text.codec.StringUtils.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class CacheManager {
    /**
     * The holder class builds INSTANCE on the first getInstance call, and class initialisation
     * makes that creation thread-safe.
     */
    public static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static CacheManager getInstance() {
        return Holder.getInstance();
    }

    private ConfigStore store;
    private Context context;

    private List listeners;

    private Handler handler;
    private boolean loading;
    private static long MILLIS_PER_MINUTE = 60 * 1000;
    private static long DEFAULT_EXPIRE_MINUTES = 60;

    private CacheManager() {
    }

    /**
     * These static accessors give CacheLoadCallback access to private state and to postLoad.
     */
    public static void triggerLoad(CacheManager manager) {
        manager.postLoad();
    }

    public static ConfigStore getStore(CacheManager manager) {
        return manager.store;
    }

    public static Context getContext(CacheManager manager) {
        return manager.context;
    }

    public static List getListeners(CacheManager manager) {
        return manager.listeners;
    }

    public static boolean setLoading(CacheManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    /**
     * Returns defaultConfig when the store has no value for channel.
     */
    public String getConfig(String channel, String defaultConfig) {
        return store.getString(channel, defaultConfig);
    }

    public interface Listener {
        void onDone();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.store = new ConfigStore(this.context);
        this.listeners = new Vector();
        // Binding the Handler to the main looper makes ListenerNotifier run on the main thread,
        // whatever thread called requestConfig.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void requestConfig(String channels, Listener listener) {
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 140) + channels);
        if (listener != null) {
            listeners.add(listener);
        }
        String cachedEntries = store.getString(StringDecoder.decode(new byte[]{}, 60), "");

        boolean storeCached = false;
        String plist = cachedEntries;
        // The test is a plain substring match, so "ab" counts as cached when the stored list holds
        // "abc". Empty or null channels never count as cached.
        if (!TextUtils.isEmpty(channels) && plist.contains(channels)) {
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 251));
            storeCached = true;
        }

        long lastRequestConfigTime = AccountManager.getInstance(context).getLastConfigRequestTime();

        // The stored config is still fresh while the expiry window since the last request has not passed.
        boolean notExpired = false;
        try {
            // The expiry is stored as minutes and defaults to 60. For example, 60 minutes gives
            // 3,600,000 ms, so a request made at time T stays fresh until T+3,600,000. A
            // non-numeric stored value throws, which is caught below and leaves notExpired false,
            // so a fetch follows.
            long expireMinutes = Integer.parseInt(store.getString(StringDecoder.decode(new byte[]{}, 172), String.valueOf(DEFAULT_EXPIRE_MINUTES)));
            long expireMillis = expireMinutes * MILLIS_PER_MINUTE;
            Logger.d(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 66) + expireMillis);
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 22) + lastRequestConfigTime);
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 61) +  System.currentTimeMillis());
            long expectedExpireTimeMillis = expireMillis + lastRequestConfigTime;
            notExpired = expectedExpireTimeMillis > System.currentTimeMillis();
        } catch (Exception e) {
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 229) + e);
        }

        // Fresh and cached values mean the listeners are notified straight from the store with no
        // network call.
        if (notExpired && storeCached) {
            postLoad();
            return;
        }
        // When a request time is recorded, listeners get the stored values at once and are
        // notified again after the fetch. When the time is 0, they wait for the fetch alone.
        if (lastRequestConfigTime != 0L) {
            postLoad();
        }
        fetchConfig(channels);
    }

    private void postLoad() {
        handler.post(new ListenerNotifier(this));
    }

    private void fetchConfig(String channels) {
        // CacheLoadCallback clears this flag on both success and failure.
        this.loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 79));
        params.put(ByteStringDecoder.decode(new byte[]{}, 251), channels);
        params.put(StringDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 67));
        // On API 29 and higher, three more stored values are sent, as empty strings when absent.
        if (Build.VERSION.SDK_INT >= 29) {
            ConfigStore configStore = new ConfigStore(context);
            String firstStoredValue = configStore.getString(ByteStringDecoder.decode(new byte[]{}, 221), "");
            String secondStoredValue = configStore.getString(ByteStringDecoder.decode(new byte[]{}, 45), "");
            String thirdStoredValue = configStore.getString(StringDecoder.decode(new byte[]{}, 215), "");
            params.put(ByteStringDecoder.decode(new byte[]{}, 158), firstStoredValue);
            params.put(StringDecoder.decode(new byte[]{}, 89), secondStoredValue);
            params.put(ByteStringDecoder.decode(new byte[]{}, 22), thirdStoredValue);
        }
        // The encoded identifier is sent only when this default-preferences flag is true.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 252), false)) {
            String contextValue = Constants.encode(ContextUtils.getIdentifier(context));
            params.put(ByteStringDecoder.decode(new byte[]{}, 55), contextValue);
        }
        String deviceId = DeviceInfo.init(context).getDeviceId();
        params.put(ByteStringDecoder.decode(new byte[]{}, 114), deviceId);
        CacheLoadCallback callback = new CacheLoadCallback(this);
        CacheParser dataParser = new CacheParser(this.context);
        // CacheParser turns the response into a map before CacheLoadCallback receives it.
        HttpClient.request(Constants.CONFIG_URL, params, callback, dataParser);

    }
}
