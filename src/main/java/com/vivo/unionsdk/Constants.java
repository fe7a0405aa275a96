package com.vivo.unionsdk;

import app.config.ServerSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The union SDK's server addresses (under the project's server setting) and shared keys. */
public final class Constants {
    public static final String CONFIG_URL = ServerSetting.url("/union/config");
    public static final String COOKIE_URL = ServerSetting.url("/union/");
    public static final String PAY_REPORT_URL = ServerSetting.url("/union/pay/report");
    public static final String QUERY_ORDER_URL = ServerSetting.url("/union/order/query");
    public static final String REPORT_COMPLETE_ORDER_URL = ServerSetting.url("/union/order/complete");

    /** The key under which AccountCache keeps the signed-in web account. */
    public static String sAccountKey = "account";

    private Constants() {
    }

    /**
     * The SDK's message for a key (toasts, dialog texts). The message table is not among these files, so the
     * key itself is the message.
     */
    public static String getString(String key) {
        return key;
    }

    /** A value made safe for a cookie or a form field (URL-encoded, "" for null). */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
