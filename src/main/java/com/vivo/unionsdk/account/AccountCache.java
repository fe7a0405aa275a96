/*
 * Holds the signed-in account in a concurrent map under the single key Constants.sAccountKey. Each
 * save therefore replaces the previous account, and lookups may come from any thread.
 */
package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.Constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The signed-in account while the game runs, kept under Constants.sAccountKey. */
public final class AccountCache {
    private static final AccountCache INSTANCE = new AccountCache();
    private final Map<String, PluginDetail> accounts = new ConcurrentHashMap<>();

    private AccountCache() {
    }

    public static AccountCache getInstance() {
        return INSTANCE;
    }

    public void save(PluginDetail account) {
        // A null account is ignored, since ConcurrentHashMap rejects null values; the old account
        // stays in place.
        if (account != null) {
            accounts.put(Constants.sAccountKey, account);
        }
    }

    public static PluginDetail getCachedAccount(String key) {
        // A null key returns null here instead of reaching the map, which would throw on it.
        return key == null ? null : INSTANCE.accounts.get(key);
    }
}
