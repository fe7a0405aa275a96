/*
 * Reads device identifiers on vivo phones through a single ProviderClient shared by every query.
 * The client is created lazily from the application context. Each public getter passes its own
 * query type to one private query method.
 */
package com.vivo.mobilead.deviceid.provider;

import android.content.Context;

/**
 * vivo 手机上经系统的标识提供者读取设备标识（{@link ProviderClient}）
 */
public class DeviceInfoUtil {
    /** ProviderClient 的查询类型 */
    private static final int FLAG_OAID = 0;
    private static final int FLAG_VAID = 1;
    private static final int FLAG_STATUS = 4;

    /**
     * Created at most once, by init, and then reused by every query.
     */
    private static ProviderClient client;

    /**
     * Synchronized so that concurrent first calls create only one client. Later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (client == null && context != null) {
            client = new ProviderClient(context.getApplicationContext());
        }
    }

    public static String getOaid(Context context) {
        return query(context, FLAG_OAID);
    }

    public static String getVaid(Context context) {
        return query(context, FLAG_VAID);
    }

    /** 标识的支持状态 */
    public static String getSupportState(Context context) {
        return query(context, FLAG_STATUS);
    }

    private static String query(Context context, int flag) {
        if (context == null) {
            return null;
        }
        // Each query runs init itself, so callers do not have to call init first.
        init(context);
        // Passes the caller's package name along with the query type. A null client gives null.
        return client == null ? null : client.query2(flag, context.getPackageName());
    }
}
