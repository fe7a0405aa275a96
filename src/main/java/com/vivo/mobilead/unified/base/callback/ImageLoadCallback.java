package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * 缓存图片加载完成（失败时 bitmap 为 null），在主线程回调
 */
public interface ImageLoadCallback {
    void onLoaded(String key, Bitmap bitmap);
}
