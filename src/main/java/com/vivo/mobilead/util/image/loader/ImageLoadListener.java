/*
 * Holds the callback for image loads: a decoded bitmap, raw bytes or a file for animated images,
 * or an error.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * 图片加载的监听
 */
public class ImageLoadListener {

    /** 在主线程回调：图片加载完成（动图为字节或文件），或失败 */
    public interface Callback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onFileLoaded(String url, byte[] bytes, File file);

        void onError(VivoAdError error);
    }
}
