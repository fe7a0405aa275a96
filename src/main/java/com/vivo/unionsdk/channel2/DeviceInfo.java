/*
 * Provides the device ID and moves stored cookies into the platform WebView CookieManager. init
 * saves the application context in a static field that every method reads, so init must be called
 * before the other methods. syncCookies finds an identifier, loads its cookie string, splits it
 * with parseMap and writes each pair. verifyCookie checks a value for a given identifier and then
 * refreshes it.
 */
package com.vivo.unionsdk.channel2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.cookie.WebCookieManager;
import com.vivo.unionsdk.utils.CookieUtils;
import com.vivo.unionsdk.utils.Logger;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;
import obfuscation.strings.runtime.codec.decoder.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private static Context appContext;

    private DeviceInfo() {
    }

    public static DeviceInfo init(Context context) {
        appContext = context.getApplicationContext();
        return Holder.getInstance();
    }

    // Splits the string into entries and keeps only those made of exactly one key and one value
    private static Map<String, String> parseMap(String str) {
        // Keys are trimmed and values are not. A later duplicate key replaces the earlier one. An
        // entry with no separator, more than one separator, or an empty value does not split into
        // exactly two parts and is dropped.
        HashMap hashMap = new HashMap();

        if (TextUtils.isEmpty(str)) {
            return hashMap;
        }
        for (String pair : str.split(StringDecoder.decode(new byte[0], 66))) {
            if (!TextUtils.isEmpty(pair)) {
                String[] parts = pair.split(ByteStringDecoder.decode(new byte[0], 172));
                if (parts.length == 2) {
                    hashMap.put(parts[0].trim(), parts[1]);
                }
            }
        }
        return hashMap;
    }

    public String getDeviceId() {
        return CookieUtils.getDeviceId(appContext);
    }

    /**
     * The callback runs exactly once on every path after the null check: either at the early
     * return or in the finally block, even when writing cookies throws.
     */
    public void syncCookies(CookieSyncCallback callback) {
        if (callback == null) {
            return;
        }
        PluginDetail pluginDetail = WebCookieManager.parseCookieInfo(ByteStringDecoder.decode(new byte[0], 215));
        String identifier = null;
        // With no plugin detail the identifier stays null and no cookies are synced. With a detail
        // but no identifier, the device ID is used instead and reported as the login name.
        if (pluginDetail != null) {
            identifier = pluginDetail.getIdentifier();
            if (TextUtils.isEmpty(identifier)) {
                identifier = CookieUtils.getDeviceId(appContext);
                String message = StringDecoder.decode(new byte[0], 77) + identifier;
                Logger.debug(StringDecoder.decode(new byte[0], 228), message);
                AccountManager.getInstance().reportLoginName(identifier);
            }
        }
        if (TextUtils.isEmpty(identifier)) {
            Logger.debug(StringDecoder.decode(new byte[0], 240), ByteStringDecoder.decode(new byte[0], 247));
            callback.onComplete();
            return;
        }
        try {
            String cookieString = CookieUtils.getCookies(appContext, identifier);
            if (!TextUtils.isEmpty(cookieString)) {
                CookieManager.getInstance().setAcceptCookie(true);
                for (Map.Entry<String, String> entry : parseMap(cookieString).entrySet()) {
                    CookieManager.getInstance().setCookie(ByteStringDecoder.decode(new byte[0], 254), entry.getKey() + ByteStringDecoder.decode(new byte[0], 101) + entry.getValue());
                }
                // CookieManager.flush exists only from API 21, so older devices skip the explicit
                // save to storage.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[0], 4), ByteStringDecoder.decode(new byte[0], 65) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    /**
     * Returns false when the identifier or the value is empty, or when either call throws. The
     * refresh runs whether or not the check passes, but only if verify itself does not throw.
     */
    public boolean verifyCookie(PluginDetail pluginDetail, String str) {
        String identifier = pluginDetail != null ? pluginDetail.getIdentifier() : null;
        boolean result = false;
        if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(str)) {
            try {
                boolean verified = CookieUtils.verify(appContext, identifier, str);
                CookieUtils.refresh(appContext, identifier);
                result = verified;
            } catch (Exception e) {
                Logger.debug(ByteStringDecoder.decode(new byte[0], 147), ByteStringDecoder.decode(new byte[0], 201) + e.toString());
            }
        }
        return result;
    }

    public static final class Holder {
        private static final DeviceInfo INSTANCE = new DeviceInfo();

        public static DeviceInfo getInstance() {
            return INSTANCE;
        }
    }
}
