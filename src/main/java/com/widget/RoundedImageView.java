/*
 * Draws the image view's drawable inside a rounded rectangle. Each onDraw turns the drawable into
 * a bitmap, wraps it in a clamped BitmapShader scaled to cover the view, and fills the view bounds
 * as a round rect with that shader. The radius is read from a styled attribute in the constructor
 * and can be changed later with setCornerRadius.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ex.xxpsd.vivo.R;

public class RoundedImageView extends AppCompatImageView {
    /**
     * The 10 is overwritten in the three-argument constructor, which every constructor reaches,
     * and becomes 0 when the attribute is absent.
     */
    private int cornerRadius = 10;
    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // A drawable with no intrinsic size takes the view's size instead; if the view is still 0
        // wide or high, createBitmap fails.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.peo});
        cornerRadius = ta.getDimensionPixelOffset(0, 0);
    }

    /**
     * Does not invalidate, so the new radius appears only at the next redraw.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // A negative radius is stored back as 0, which gives square corners.
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        // The larger ratio makes the bitmap cover the view: a 100x50 bitmap in a 200x200 view
        // gives max(2, 4) = 4, so it becomes 400x200 and the right part is cut off.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float widthScale = getWidth() * 1.0f / bitmap.getWidth();
            float heightScale = getHeight() * 1.0f / bitmap.getHeight();
            scale = Math.max(widthScale, heightScale);
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }
}
