/*
 * Draws text that shrinks to fit its width. onMeasure stores the width the parent allows, minus a
 * margin. onDraw measures the text in pixels against that width, scales the size down in
 * proportion if the text overflows, clamps it between minTextSize and maxTextSize, then draws. The
 * bounds and margin start as density-scaled defaults, can be overridden by XML attributes, and can
 * be changed through the setters.
 */
package app.ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ex.xxpsd.vivo.R;

import app.message.toast.DensityUtil;
import app.util.Logger;
import common.stringutils.ByteStringDecoder;
import common.stringutils.StringDecoder;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * Pixels available for text, written by onMeasure.
     */
    public int maxWidth;
    public float minTextSize = 4.0f;
    public float maxTextSize = 10.0f;
    public float margin = 6.0f;

    public AutoSizeTextView(Context context) {
        this(context, null);
        this.initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    /**
     * Each character's width is rounded up before summing, so the total can exceed the exact
     * width: widths 3.2 and 4.1 give 4 + 5 = 9. Null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text) {
        int textWidth = 0;
        if (text != null && text.length() > 0) {
            int length = text.length();
            float[] widths = new float[length];
            paint.getTextWidths(text, widths);
            for (int i = 0; i < length; i++) {
                textWidth += (int) Math.ceil(widths[i]);
            }
        }
        return textWidth;
    }

    public void setMargin(float insets) {
        this.margin = insets;
    }

    public void setMaxTextSize(float maxSize) {
        this.maxTextSize = maxSize;
    }

    /**
     * Replaces the field initializers with 8dp, 14dp and 6dp converted to pixels; XML attributes,
     * when present, then override them.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.minTextSize = DensityUtil.dpToPx(context, 8.0f);
        this.maxTextSize = DensityUtil.dpToPx(context, 14.0f);
        this.margin = DensityUtil.dpToPx(context, 6.0f);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.textMargin, R.attr.maxTextSize, R.attr.minTextSize});
            // Indices follow the order of the requested array: 0 is textMargin, 1 is maxTextSize,
            // 2 is minTextSize.
            this.minTextSize = typedArray.getDimension(2, this.minTextSize);
            this.maxTextSize = typedArray.getDimension(1, this.maxTextSize);
            this.margin = typedArray.getDimension(0, this.margin);
            typedArray.recycle();
        }
    }

    public void setMinTextSize(float minSize) {
        this.minTextSize = minSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Shrink the text so it fits the measured width, then clamp it to the min/max sizes.
        float adjustedSize = this.getTextSize();
        Paint paint = this.getPaint();
        float textWidth = this.measureTextWidth(paint, this.getText().toString());
        float availableWidth = this.maxWidth;
        if (textWidth > availableWidth) {
            // With size 20, measured width 200 and 150 available, the new size is 150 / (200 / 20)
            // = 15.
            adjustedSize = availableWidth / (textWidth / adjustedSize);
        }

        if (adjustedSize < this.minTextSize) {
            adjustedSize = this.minTextSize;
        }

        // This clamp runs last, so it wins if minTextSize exceeds maxTextSize.
        if (adjustedSize > this.maxTextSize) {
            adjustedSize = this.maxTextSize;
        }

        String text_size_info = StringDecoder.decode(new byte[]{}, 5) + adjustedSize;
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 196), text_size_info);
        text_size_info = ByteStringDecoder.decode(new byte[]{}, 64) + this.maxTextSize;
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 212), text_size_info);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel sizes computed above.
        this.setTextSize(0, adjustedSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 300 px spec with a 6.0 margin gives 294; the cast truncates any fraction.
        this.maxWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - this.margin);
    }
}
