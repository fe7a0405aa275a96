/*
 * A FrameLayout that layers a full-size image beneath a transparent, full-size TextView, so text
 * is drawn over a picture. Both are clipped to a rectangle with four independent corner radii.
 * Most setters forward straight to the text or image child, while the radius setters only store
 * values that draw reads on its next pass. The IView methods let the virtual-view layer drive
 * measure and layout by delegating to the standard View calls.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.LogUtil;

import strguard.runtime.core.decode.impl.ByteStringDecoder;

import java.io.File;

public class RoundCornerTextView extends FrameLayout implements IView {
    private TextView textView;
    private NativeImageImp imageView;
    /**
     * Corner radii, applied as pixels by draw. When all four are 0, no clipping is done.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    private Path clipPath = new Path();
    private RectF bounds = new RectF();

    public RoundCornerTextView(Context context) {
        super(context);

        // The image is added first so it sits beneath the text view, and FIT_XY stretches it to
        // fill the view.
        imageView = new NativeImageImp(context);

        FrameLayout.LayoutParams iconLp =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconLp.gravity = Gravity.CENTER;
        addView(imageView, iconLp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        // Transparent by default so the image shows through; setTvBg replaces this background.
        textView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams tvLp =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvLp.gravity = Gravity.CENTER;
        addView(textView, tvLp);

        // Makes sure the framework calls draw(Canvas) on this group. A ViewGroup marked as not
        // drawing may skip it and draw only its children, which would bypass the corner clipping.
        setWillNotDraw(false);
    }

    public void setTypefaceStyle(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }

    public void setTextSizeAndUnit(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextColor(int colorValue) {
        textView.setTextColor(colorValue);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * The radius setters do not invalidate, so a change appears only when the view is next drawn.
     */
    public void setBorderTopLeftRadius(int value) {
        this.topLeftRadius = value;
    }

    public void setBorderTopRightRadius(int value) {
        this.topRightRadius = value;
    }

    public void setBorderBottomLeftRadius(int value) {
        this.bottomLeftRadius = value;
    }

    public void setBorderBottomRightRadius(int value) {
        this.bottomRightRadius = value;
    }

    public void setText(CharSequence str) {
        textView.setText(str);
    }

    public void setPaintFlags(int flag) {
        textView.setPaintFlags(flag);
    }

    public void setGravity(int gravityValue) {
        textView.setGravity(gravityValue);
    }

    public void setTvBg(int bgColor) {
        textView.setBackgroundColor(bgColor);
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Passes the bytes and the file to NativeImageImp, which handles loading the image.
     */
    public void decodeImage(final byte[] src, File finalFile) {
        imageView.decode2Src(src, finalFile);
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        textView.setEllipsize(ellipsize);
    }

    public void setMaxEms(int maxems) {
        textView.setMaxEms(maxems);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setLineSpacingValues(float add, float multi) {
        textView.setLineSpacing(add, multi);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setMaxLines(int maxlines) {
        textView.setMaxLines(maxlines);
    }

    public void setMaxWidth(int maxpixels) {
        textView.setMaxWidth(maxpixels);
    }

    /**
     * These IView methods let the virtual-view engine run the standard layout and measure passes
     * on this real view.
     */
    @Override
    public void comLayout(int l, int t, int w, int h) {
        layout(l, t, w, h);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int b, int r) {
        onLayout(changed, l, t, b, r);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
                // The clip rectangle uses the measured size, so it matches the view only after
                // measurement has run.
                bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipPath.reset();
                // Path.addRoundRect takes x,y radius pairs clockwise from the top-left corner.
                // That is why bottom-right comes before bottom-left here.
                float[] outerRadius = {
                        topLeftRadius,topLeftRadius,
                        topRightRadius,topRightRadius,
                        bottomRightRadius,bottomRightRadius,
                        bottomLeftRadius,bottomLeftRadius};
                clipPath.addRoundRect(bounds, outerRadius, Path.Direction.CCW);
                canvas.save();
                // The clip is set before super.draw, so both the image and the text are cut to the
                // rounded shape.
                canvas.clipPath(clipPath);
                super.draw(canvas);
            } else {
                super.draw(canvas);
            }
        } catch (Exception e) {
            // A failure while drawing is logged instead of thrown; appending "" keeps a null
            // message from being passed on as null.
            LogUtil.w(ByteStringDecoder.decode(new byte[]{}, 100),e.getMessage()+"");
        }
    }
}
