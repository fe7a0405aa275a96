/*
 * Builds an AdSize from the current screen size in pixels, returning null when no context is
 * given.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdSize;

/**
 * 广告请求携带的尺寸：当前屏幕的像素宽高
 */
public class AdInfoManager {
    private static final AdInfoManager INSTANCE = new AdInfoManager();

    public static AdInfoManager getInstance() {
        return INSTANCE;
    }

    public AdSize getAdSize(Context context) {
        if (context == null) {
            return null;
        }
        // Reads the current display metrics, so width and height swap when the device is rotated.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize(metrics.widthPixels, metrics.heightPixels);
    }
}
