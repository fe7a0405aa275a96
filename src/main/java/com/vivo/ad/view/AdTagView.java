/*
 * Horizontal ad tag row with a small icon, a title and a description, centered vertically with 4
 * dp padding. Callers set its background and text style, then setTagInfo fills the parts and hides
 * those that have no content.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.NetworkUtils;

/**
 * 广告标签：广告主头像、标题与说明
 */
public class AdTagView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = NetworkUtils.dp2px(context, 4);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        int iconSize = NetworkUtils.dp2px(context, 16);
        // The icon is fixed at 16 dp square, converted to pixels for the device.
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        addView(titleView);
        descView = new TextView(context);
        addView(descView);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * Applies the same sp size and color to both the title and the description.
     */
    public void setTextStyle(int sizeSp, int color) {
        for (TextView view : new TextView[]{titleView, descView}) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setTextColor(color);
        }
    }

    /** 设置头像、标题与说明；没有的项隐藏 */
    public void setTagInfo(Bitmap icon, String title, String desc, boolean showDesc) {
        iconView.setImageBitmap(icon);
        // A null icon hides the image view, so it takes no space.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        descView.setText(desc);
        // The description shows only when showDesc is true and its text is non-empty; the title
        // needs only non-empty text.
        descView.setVisibility(showDesc && !TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
    }
}
