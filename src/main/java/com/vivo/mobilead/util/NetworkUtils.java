/*
 * Reports connectivity and converts display units. The active NetworkInfo decides the type: none
 * without a context, service, active network or connection; Wi-Fi maps to 100, and any other
 * connected transport counts as mobile. The dp/px helpers round by adding 0.5 after scaling by the
 * display density.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.AdContextHolder;

/**
 * 网络状态
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    /**
     * Callers should compare against these constants; Wi-Fi is 100, not the next value after
     * mobile.
     */
    public static final int TYPE_WIFI = 100;

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** 当前网络：{@link #TYPE_NONE}、{@link #TYPE_WIFI} 或 {@link #TYPE_MOBILE}（其余连接） */
    public static int getNetworkType() {
        // Uses the shared application context held by AdContextHolder.
        return getNetworkType(AdContextHolder.getInstance().getContext());
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Ethernet, VPN or Bluetooth connections also come out as TYPE_MOBILE here.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean isNetworkUnavailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || !info.isConnected();
    }

    public static int dp2px(Context context, float dp) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px; adding 0.5 before truncation
        // rounds positive values to nearest.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Example: 28 px at density 2.75 gives about 10.18 + 0.5, truncated to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕方向：{@link android.content.res.Configuration#ORIENTATION_PORTRAIT} 等 */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
