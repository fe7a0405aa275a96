/*
 * Two-state template image. firstImage and secondImage hold image addresses and are protected so
 * subclasses can fill them, while setBitmaps lets code supply the images.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * 模板中的两态图片（静音与有声）：模板给出两张图的地址，或由代码给出两张图
 */
public class ToggleImageWidget extends ViewBase {
    protected String firstImage;
    protected String secondImage;
    private Bitmap[] bitmaps;
    /**
     * Index of the state shown: 0 after showMuted and 1 after showUnmuted, matching the first or
     * second image.
     */
    private int shown;

    public ToggleImageWidget(VafContext context) {
        super(context);
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getSecondImage() {
        return secondImage;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    /** 显示第一张（静音） */
    public void showMuted() {
        shown = 0;
    }

    /** 显示第二张（有声） */
    public void showUnmuted() {
        shown = 1;
    }
}
