package com.vivo.unionsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.unionsdk.Constants;

/** The web account cookies kept per account, so that they can be put back into the WebView later. */
public final class CookieUtils {
    private static final String PREFS = "union_cookies";

    private CookieUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getCookies(Context context, String identifier) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(identifier, "");
    }

    /** Whether the cookies kept for the account are the given ones. */
    public static boolean verify(Context context, String identifier, String cookies) {
        String kept = getCookies(context, identifier);
        return !TextUtils.isEmpty(kept) && kept.equals(cookies);
    }

    /** Keeps the WebView's current account cookies for the account. */
    public static void refresh(Context context, String identifier) {
        String cookies = CookieManager.getInstance().getCookie(Constants.COOKIE_URL);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(identifier, cookies).apply();
    }
}
