/*
 * Closes out the config request that CacheManager starts. On success it merges the parsed
 * key/value map into the manager's store and records the request time. On either outcome it posts
 * the listener notification and clears the loading flag.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import protect.runtime.text.codec.StringUtils.ByteStringDecoder;

import java.util.Map;

public class CacheLoadCallback implements LoadListener {
    public final CacheManager manager;

    public CacheLoadCallback(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 195), ByteStringDecoder.decode(new byte[]{}, 250) + error.toString() );
        // Listeners still get onDone when the load fails, so callers waiting in requestConfig are
        // not left hanging; they see only the values already stored.
        CacheManager.triggerLoad(this.manager);
        CacheManager.setLoading(this.manager, false);
    }

    @Override
    public void onDataLoadSucceeded(ParseResult result) {
        Map values = (Map) result.getData();
        if (values != null) {
            CacheManager.getStore(this.manager).putAll(values);
        }
        CacheManager.triggerLoad(this.manager);

        AccountManager manager = AccountManager.getInstance(CacheManager.getContext(this.manager));
        // The time is recorded only on success, so after a failure the next requestConfig still
        // measures expiry from the older timestamp.
        manager.setLastConfigRequestTime(System.currentTimeMillis());
        CacheManager.setLoading(this.manager, false);
    }
}
