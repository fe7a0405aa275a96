package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.cookie.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Request parameters and URLs: query strings, common parameters and the request signature. */
public final class MapUtils {
    /** The parameter that carries the request signature. */
    public static final String SIGN_KEY = "sign";

    private MapUtils() {
    }

    /** Adds what every request to vivo's servers carries: package, app and SDK version, device id. */
    public static void appendCommonParams(Context context, Map map) {
        map.put("pkgName", context.getPackageName());
        map.put("appVersion", ContextUtils.getAppVersion(context));
        map.put("sdkVersion", ContextUtils.getSdkVersion());
        map.put("imei", DeviceInfo.getDeviceId(context));
    }

    /** The URL with the parameters appended as its query, URL-encoded. */
    public static String appendParams(String url, Map params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        char separator = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    public static String appendQueryParams(String url, Map params) {
        return appendParams(url, params);
    }

    /** The page address a request is sent from, without its query (which may hold account data). */
    public static String buildHeaderValue(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /** The extra key and value that a request adds to its parameters: the signature over them. */
    public static String[] getExtraPair(Map params) {
        if (params == null || params.isEmpty() || SdkContext.getContext() == null) {
            return new String[0];
        }
        return new String[]{SIGN_KEY, RequestSigner.signParams(SdkContext.getContext(), new HashMap(params))};
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            result.put(name, uri.getQueryParameter(name));
        }
        return result;
    }

    private static String encode(Object value) {
        try {
            return value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
