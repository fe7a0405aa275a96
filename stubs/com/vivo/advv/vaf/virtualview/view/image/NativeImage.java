/*
 * Stand-in for VirtualView (com.vivo.advv, a renamed fork of a template view engine that can't be had): it builds
 * no views from templates; just the members that the ad SDK calls.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** An image: its template source, or a drawable or bitmap that the code sets. */
public class NativeImage extends ViewBase {
    protected String mSrc;
    private Drawable drawable;
    private Bitmap bitmap;

    public NativeImage(VafContext context) {
        super(context);
    }

    public String getSrc() {
        return mSrc;
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        this.drawable = drawable;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
