/*
 * Public fields carry an image load's result, and a caller reads whichever fields the loader
 * filled in. A failed load sets error.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * 一次图片加载的结果：图片、文件或字节，失败时为错误
 */
public class AdResult {
    /**
     * Set when the load failed, and then the other fields are not to be relied on.
     */
    public VivoAdError error;
    public Bitmap bitmap;
    public File file;
    public byte[] bytes;
}
