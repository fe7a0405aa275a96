/*
 * Callback for a CacheManager config request. Once the request is done, it checks whether the
 * cached config for its key is non-empty and contains either a fixed marker or this device's
 * model, then saves that boolean in SdkSettings under the same key.
 */
package com.vivo.unionsdk.channel2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.utils.ContextUtils;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;

public class CookieRefreshListener implements CacheManager.Listener {
    public final ConfigHelper helper;
    public final String key;
    public final Context context;

    public CookieRefreshListener(ConfigHelper configHelper, String key, Context context) {
        this.helper = configHelper;
        this.key = key;
        this.context = context;
    }

    @Override
    public void onDone() {
        // An empty default means a missing config counts as no match and stores false.
        String config = CacheManager.getInstance().getConfig(this.key, "");
        boolean matched = !TextUtils.isEmpty(config) && (config.contains(StringDecoder.decode(new byte[0], 203)) || config.contains(ContextUtils.getDeviceModel()));
        SdkSettings.getInstance(this.context).putBoolean(this.key, matched);
    }
}
