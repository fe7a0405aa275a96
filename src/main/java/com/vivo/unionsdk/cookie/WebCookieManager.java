/*
 * Moves device and app data between the app and the WebView cookie store. saveDeviceCookies and
 * refreshCookie build parameter maps, with refreshCookie reusing two values already stored as
 * cookies. collectParams adds encoded device identifiers and a RequestSigner signature, and
 * setCookies writes each entry as its own cookie. In the other direction, parseCookies reads the
 * cookie header for a URL into a map, which parseCookieInfo and parseCookieBean turn into
 * PluginDetail and PayCredentials. Both writers check TrustedUrlChecker first and do nothing for a
 * null context.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.pay.PayCredentials;
import com.vivo.unionsdk.utils.ContextUtils;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.util.HashMap;
import java.util.Map;

public class WebCookieManager {
    public static PluginDetail parseCookieInfo(String url) {
        Map<String, String> cookies = parseCookies(url);
        // Each field is null when its cookie is absent, and the debug log then shows the text null
        // for it.
        String pluginName = cookies.get(iIIiIiIi_2.II11i(new byte[]{}, 224));
        String pluginSize = cookies.get(II11i_2.II11i(new byte[]{}, 143));
        String gameName = cookies.get(II11i_2.II11i(new byte[]{}, 9));
        String pluginUrl = cookies.get(iIIiIiIi_2.II11i(new byte[]{}, 145));
        String gamePackage = cookies.get(iIIiIiIi_2.II11i(new byte[]{}, 176));
        StringBuilder sb = new StringBuilder();
        sb.append(iIIiIiIi_2.II11i(new byte[]{}, 102));
        sb.append(gameName);
        sb.append(iIIiIiIi_2.II11i(new byte[]{}, 48));
        sb.append(pluginSize);
        sb.append(II11i_2.II11i(new byte[]{}, 231));
        sb.append(pluginUrl);
        sb.append(iIIiIiIi_2.II11i(new byte[]{}, 51));
        sb.append(pluginName);
        Logger.debug(II11i_2.II11i(new byte[]{}, 127), sb.toString());
        PluginDetail pluginDetail = new PluginDetail();
        pluginDetail.setPluginUrl(pluginUrl);
        pluginDetail.setGameName(gameName);
        pluginDetail.setPluginSize(pluginSize);
        pluginDetail.setPluginName(pluginName);
        pluginDetail.setGamePackage(gamePackage);
        return pluginDetail;
    }
    public static void saveDeviceCookies(Context context, String url) {
        String gamePackage;
        if (context != null && TrustedUrlChecker.isTrustedUrl(url)) {
            Map<String, String> params = new HashMap<>();
            // When refreshCookie succeeds it has already written the signed parameters for this
            // URL, so only the fields below go into a fresh empty map. Otherwise the signed set is
            // collected here with null stored values.
            if (!refreshCookie(context, url)) {
                params = collectParams(context, null, null);
            }
            String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 181), sdkInt);
            String osVersion = Build.VERSION.RELEASE;
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 46), osVersion);
            String packageName = context.getPackageName();
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 94), packageName);
            // Only URLs containing a marker are parsed for query parameters. If the checked key is
            // present, a query value is copied into the map.
            if (!TextUtils.isEmpty(url) && url.contains(II11i_2.II11i(new byte[]{}, 147))) {
                Map<String, String> urlParams =  MapUtils.parseQueryParams(url);
                if (urlParams != null && urlParams.containsKey(II11i_2.II11i(new byte[]{}, 116))) {
                    gamePackage = urlParams.get(II11i_2.II11i(new byte[]{}, 134));
                    params.put(iIIiIiIi_2.II11i(new byte[]{}, 68), gamePackage);
                }
            }
            String iv = String.valueOf(0);
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 30), iv);
            String androidId =  DeviceInfo.getAndroidId(context);
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 226), androidId);
            String channelId = ChannelManager.getInstance().getChannel();
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 72), channelId);
            // The gamePackage variable is reused here to hold one of two constants, chosen by
            // DeviceInfo.isTargetDevice.
            gamePackage =  DeviceInfo.isTargetDevice() ? iIIiIiIi_2.II11i(new byte[]{}, 249) : iIIiIiIi_2.II11i(new byte[]{}, 21);
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 58), gamePackage);
            // This uses the same key as the OS release put above, so the release value is replaced
            // by this constant.
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 46), II11i_2.II11i(new byte[]{}, 75));
            // The cookies are written to a fixed URL, not to the URL passed in.
            setCookies(iIIiIiIi_2.II11i(new byte[]{}, 141), params);
        }
    }
    public static String getCookie2(String url) {
        // CookieManager returns the whole cookie header stored for the URL, or null when none is
        // stored.
        return CookieManager.getInstance().getCookie(url);
    }
    private static Map<String, String> parseCookies(String url) {
        String cookieUrl = getCookie2(url);
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieUrl)) {
            return cookieMap;
        }
        // String.split takes a regular expression. Each piece is split again into key and value,
        // and only pieces with exactly two parts are kept, with the key trimmed and the value left
        // as is. A later duplicate key replaces an earlier one.
        String[] cookies = cookieUrl.split(iIIiIiIi_2.II11i(new byte[]{}, 185));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] kv = cookie.split(iIIiIiIi_2.II11i(new byte[]{}, 27));
                if (kv.length == 2) {
                    cookieMap.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return cookieMap;
    }
    public static PayCredentials parseCookieBean(String url) {
        Map<String, String> cookies = parseCookies(url);
        String account = cookies.get(II11i_2.II11i(new byte[]{}, 74));
        String gamePackage = cookies.get(iIIiIiIi_2.II11i(new byte[]{}, 176));
        String token = cookies.get(iIIiIiIi_2.II11i(new byte[]{}, 69));
        // Any missing cookie reaches the PayCredentials constructor as null.
        return new PayCredentials(account, gamePackage, token);
    }
    /**
     * imei and oaid can be null, as when saveDeviceCookies calls this after refreshCookie fails.
     */
    private static HashMap<String, String> collectParams(Context context, String imei, String oaid) {
        HashMap<String, String> params = new HashMap<>();
        putDeviceInfo(params, context);
        String systemInfo = Constants.encode( ContextUtils.getSystemInfo());
        params.put(iIIiIiIi_2.II11i(new byte[]{}, 196), systemInfo);
        String buildInfo = Constants.encode( ContextUtils.getBuildInfo());
        params.put(iIIiIiIi_2.II11i(new byte[]{}, 175), buildInfo);
        String encodedOaid = Constants.encode(oaid);
        params.put(II11i_2.II11i(new byte[]{}, 234), encodedOaid);
        String encodedImei = Constants.encode(imei);
        params.put(II11i_2.II11i(new byte[]{}, 0), encodedImei);
        // The timestamp is milliseconds since boot from SystemClock.elapsedRealtime, not
        // wall-clock time.
        String timestamp = Constants.encode(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(II11i_2.II11i(new byte[]{}, 36), timestamp);
        // The signature must be computed after all other entries are in the map, because it covers
        // every value present at that point. The sign entry itself is added afterwards and is not
        // covered.
        String sign = RequestSigner.signParams(context, params);
        params.put(iIIiIiIi_2.II11i(new byte[]{}, 245), sign);
        return params;
    }
    @TargetApi(21)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, removal runs asynchronously with no callback. The older branch
            // uses the deprecated synchronous call.
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }
    private static void setCookies(String url, Map<String,String> values) {
        // A null URL, a null map or an empty map writes nothing.
        if (url != null && values != null && values.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String,String> entry :values.entrySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append(entry.getKey()) ;
                // Each entry becomes key, separator, value and a terminator, and is set as a
                // separate cookie on the same URL.
                sb.append(II11i_2.II11i(new byte[]{}, 9));
                sb.append(entry.getValue());
                sb.append(iIIiIiIi_2.II11i(new byte[]{}, 39));
                String cookie = sb.toString();
                cookieManager.setCookie(url,cookie);
            }
        }
    }
    private static void putDeviceInfo(HashMap<String, String> map, Context context) {
        // The OAID, VAID and AAID from ContextUtils.getMiitIds are collected only on API 28 and
        // later. When the ids object is null, three keys are filled with empty strings instead.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.DeviceIds iDGet = ContextUtils.getMiitIds(context);
            String tmpEncode;
            if (iDGet != null) {
                tmpEncode = Constants.encode(iDGet.getOaid());
                map.put(iIIiIiIi_2.II11i(new byte[]{}, 133), tmpEncode);
                tmpEncode = Constants.encode(iDGet.getVaid());
                map.put(II11i_2.II11i(new byte[]{}, 16), tmpEncode);
                tmpEncode = Constants.encode(iDGet.getAaid());
                map.put(II11i_2.II11i(new byte[]{}, 229), tmpEncode);
            } else {
                map.put(iIIiIiIi_2.II11i(new byte[]{}, 23), "");
                map.put(iIIiIiIi_2.II11i(new byte[]{}, 55), "");
                map.put(II11i_2.II11i(new byte[]{}, 133), "");
            }
        }
        // The device ID is added only when a boolean in the default shared preferences is true. If
        // that key was never stored, it counts as false.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(iIIiIiIi_2.II11i(new byte[]{}, 6), false)) {
            String tmpEncode = Constants.encode( ContextUtils.getDeviceId(context));
            map.put(iIIiIiIi_2.II11i(new byte[]{}, 224), tmpEncode);
        }
    }
    public static boolean refreshCookie(Context context, String url) {
        if (context == null || !TrustedUrlChecker.isTrustedUrl(url)) {
            return false;
        }
        String cookie = getCookie2(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // Scans the stored cookie header for two keys. A later match replaces an earlier one, and
        // the values keep any surrounding spaces because only keys are trimmed.
        String[] cookies = cookie.split(iIIiIiIi_2.II11i(new byte[]{}, 163));
        String imei = "";
        String oaid = "";
        for (String pair : cookies) {
            if (!TextUtils.isEmpty(pair)) {
                String[] kv = pair.split(II11i_2.II11i(new byte[]{}, 204));
                if (kv.length == 2) {
                    if (TextUtils.equals(kv[0].trim(), II11i_2.II11i(new byte[]{}, 114))) {
                        imei = kv[1];
                    } else {
                        if (TextUtils.equals(kv[0].trim(), iIIiIiIi_2.II11i(new byte[]{}, 232))) {
                            oaid = kv[1];
                        }
                    }
                }
            }
        }
        HashMap<String, String> params = collectParams(context, imei, oaid);
        String cookieUrl = url;
        // For URLs containing a marker, the cookies are written to a fixed URL instead of the URL
        // itself.
        if (url.contains(II11i_2.II11i(new byte[]{}, 15))) {
            cookieUrl = iIIiIiIi_2.II11i(new byte[]{}, 49);
        }
        setCookies(cookieUrl, params);
        // Returning true means cookies were written, which tells saveDeviceCookies not to collect
        // the signed set a second time.
        return true;
    }
}
