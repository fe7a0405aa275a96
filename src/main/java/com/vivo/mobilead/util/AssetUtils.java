/*
 * Loads bundled PNG images from the assets folder as bitmaps or drawables, returning null whenever
 * the file is missing or cannot be decoded.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 读取 SDK 自带的图片：assets/vivo_ad/名称.png，没有时为 null
 */
public class AssetUtils {

    public static Bitmap loadBitmap(Context context, String name) {
        // Try-with-resources closes the asset stream on both paths; a missing file throws and
        // becomes null, and decodeStream may itself return null for unreadable data.
        try (InputStream in = context.getAssets().open("vivo_ad/" + name + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        // Wrapping with the context's resources gives the drawable the screen's density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
